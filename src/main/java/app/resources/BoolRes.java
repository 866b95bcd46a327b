/*
 * Holds two int identifiers; allowWindowIsTranslucent is five below portrait_only.
 */
package app.resources;

public abstract class BoolRes {

    public static int portrait_only = 2130968583;
    public static int allowWindowIsTranslucent = 2130968578;
}
