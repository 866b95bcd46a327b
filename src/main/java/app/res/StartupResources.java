package app.res;

/**
 * Holds one static int resource identifier under a fixed name.
 */
public abstract class StartupResources {
    public static int androidx_startup = 2131820593;
}
