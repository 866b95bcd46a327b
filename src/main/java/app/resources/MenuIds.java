/*
 * Holds four consecutive integer identifiers, 2131558400 to 2131558403, in mutable public static
 * fields read by name.
 */
package app.resources;

/**
 * <h1>Wrapperklasse für die XML-Menu-Dokumentenstruktur.</h1><br/>
 */
public abstract class MenuIds {

    public static int main = 2131558400;

    public static int settings = 2131558401;
    public static int stationpicker = 2131558402;

    public static int youtubepicker = 2131558403;
}
