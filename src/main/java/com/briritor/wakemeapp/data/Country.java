/*
 * Holds a country's name and code; sorting compares by name only, so the code is ignored.
 */
package com.briritor.wakemeapp.data;

public class Country implements Comparable
{
    public String Name;
    public String CountryCode;

    @Override public int compareTo(Object o)
    {
        Country c = (Country)o;
        return  Name.compareTo(c.Name);
    }
}
