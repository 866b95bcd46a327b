/*
 * Holds int identifiers for transition animations as public static fields in labelled groups; no
 * code here computes or changes them.
 */
package app.resources;

public abstract class AnimRes {

    /**
     * Regular transitions
     */
    public static int fade_out = 2130771997;
    /**
     * In the fade, state bar and detail pairs, each in value sits one below its out partner, such
     * as 2130771996 against 2130771997.
     */
    public static int fade_in = 2130771996;

    /**
     * State bar item transitions
     */
    public static int statebar_item_fade_out = 2130772019;
    public static int statebar_item_fade_in = 2130772018;
    public static int statebar_item_swipe_out = 2130772021;
    public static int statebar_item_swipe_in = 2130772020;

    /**
     * Settings transitions
     */
    public static int main_transition_settings_from_right = 2130772012;
    /**
     * The settings values run 2130772011 to 2130772014 in the order from_left, from_right,
     * to_left, to_right, not in declaration order.
     */
    public static int main_transition_settings_to_right = 2130772014;
    public static int main_transition_settings_from_left = 2130772011;
    public static int main_transition_settings_to_left = 2130772013;

    /**
     * Detail transitions
     */
    public static int main_transition_detail_in = 2130772009;
    public static int main_transition_detail_out = 2130772010;
}
