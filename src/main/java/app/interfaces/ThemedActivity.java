package app.interfaces;

/**
 * An activity that ThemeHelper can restyle; Activity.setTheme already fulfils it.
 */
public interface ThemedActivity {
    void setTheme(int resId);
}
