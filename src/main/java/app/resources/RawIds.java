/*
 * Holds ten mutable static integer identifiers between 2131755008 and 2131755019, and paired names
 * sit one apart, as press 2131755018 and release 2131755019.
 */
package app.resources;

/**
 * <h1>Wrapperklasse für Ressourcen-IDs.</h1><br/>
 */
public abstract class RawIds {

    public static int delete = 2131755013;

    public static int blob = 2131755011;
    public static int add = 2131755009;

    public static int enter = 2131755014;
    public static int leave = 2131755016;

    public static int legal = 2131755017;

    public static int activate = 2131755008;
    public static int deactivate = 2131755012;

    public static int press = 2131755018;
    public static int release = 2131755019;
}
