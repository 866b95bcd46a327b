package resources;

/**
 * The class holds only static int fields and declares no methods or constructors, and being
 * abstract it cannot be created with new, so its values are read as DrawableIds.name. None of the
 * fields is final, so each is one mutable static shared by the whole program: any code may
 * reassign it, and every later reader sees the new value. Because they are not compile-time
 * constants, other classes read the field at run time instead of copying the literal, and they
 * cannot serve as switch case labels.
 */
public abstract class DrawableIds {
    /**
     * Fields are declared in name order and their values rise strictly with that order, so no two
     * share a value and an equality test on a value matches at most one field; reassigning any
     * field at run time can break both properties. From here through abc_vector_test the values
     * run without gaps, one apart, from 2131165224 to 2131165302, which is 79 fields (2131165224 +
     * 78).
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131165224;
    public static int abc_action_bar_item_background_material = 2131165225;
    public static int abc_btn_borderless_material = 2131165226;
    public static int abc_btn_check_material = 2131165227;
    public static int abc_btn_check_material_anim = 2131165228;
    /**
     * Digit suffixes such as _000 and _015 are part of the identifier only; the two fields still
     * hold consecutive values, 2131165229 and 2131165230, and the digits play no part in either
     * value.
     */
    public static int abc_btn_check_to_on_mtrl_000 = 2131165229;
    public static int abc_btn_check_to_on_mtrl_015 = 2131165230;
    public static int abc_btn_colored_material = 2131165231;
    public static int abc_btn_default_mtrl_shape = 2131165232;
    public static int abc_btn_radio_material = 2131165233;
    public static int abc_btn_radio_material_anim = 2131165234;
    public static int abc_btn_radio_to_on_mtrl_000 = 2131165235;
    public static int abc_btn_radio_to_on_mtrl_015 = 2131165236;
    /**
     * Here too the numbers in the names differ by eleven, yet the values 2131165237 and 2131165238
     * differ by one, so nothing about a value can be read from the digits in its name.
     */
    public static int abc_btn_switch_to_on_mtrl_00001 = 2131165237;
    public static int abc_btn_switch_to_on_mtrl_00012 = 2131165238;
    public static int abc_cab_background_internal_bg = 2131165239;
    public static int abc_cab_background_top_material = 2131165240;
    public static int abc_cab_background_top_mtrl_alpha = 2131165241;
    public static int abc_control_background_material = 2131165242;
    public static int abc_dialog_material_background = 2131165243;
    public static int abc_edit_text_material = 2131165244;
    public static int abc_ic_ab_back_material = 2131165245;
    public static int abc_ic_arrow_drop_right_black_24dp = 2131165246;
    public static int abc_ic_clear_material = 2131165247;
    public static int abc_ic_commit_search_api_mtrl_alpha = 2131165248;
    public static int abc_ic_go_search_api_material = 2131165249;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131165250;
    public static int abc_ic_menu_cut_mtrl_alpha = 2131165251;
    public static int abc_ic_menu_overflow_material = 2131165252;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131165253;
    public static int abc_ic_menu_selectall_mtrl_alpha = 2131165254;
    public static int abc_ic_menu_share_mtrl_alpha = 2131165255;
    public static int abc_ic_search_api_material = 2131165256;
    public static int abc_ic_voice_search_api_material = 2131165257;
    public static int abc_item_background_holo_dark = 2131165258;
    public static int abc_item_background_holo_light = 2131165259;
    public static int abc_list_divider_material = 2131165260;
    public static int abc_list_divider_mtrl_alpha = 2131165261;
    public static int abc_list_focused_holo = 2131165262;
    public static int abc_list_longpressed_holo = 2131165263;
    public static int abc_list_pressed_holo_dark = 2131165264;
    public static int abc_list_pressed_holo_light = 2131165265;
    public static int abc_list_selector_background_transition_holo_dark = 2131165266;
    public static int abc_list_selector_background_transition_holo_light = 2131165267;
    public static int abc_list_selector_disabled_holo_dark = 2131165268;
    public static int abc_list_selector_disabled_holo_light = 2131165269;
    public static int abc_list_selector_holo_dark = 2131165270;
    public static int abc_list_selector_holo_light = 2131165271;
    public static int abc_menu_hardkey_panel_mtrl_mult = 2131165272;
    public static int abc_popup_background_mtrl_mult = 2131165273;
    public static int abc_ratingbar_indicator_material = 2131165274;
    public static int abc_ratingbar_material = 2131165275;
    public static int abc_ratingbar_small_material = 2131165276;
    public static int abc_scrubber_control_off_mtrl_alpha = 2131165277;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131165278;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131165279;
    public static int abc_scrubber_primary_mtrl_alpha = 2131165280;
    public static int abc_scrubber_track_mtrl_alpha = 2131165281;
    public static int abc_seekbar_thumb_material = 2131165282;
    public static int abc_seekbar_tick_mark_material = 2131165283;
    public static int abc_seekbar_track_material = 2131165284;
    public static int abc_spinner_mtrl_am_alpha = 2131165285;
    public static int abc_spinner_textfield_background_material = 2131165286;
    public static int abc_star_black_48dp = 2131165287;
    public static int abc_star_half_black_48dp = 2131165288;
    public static int abc_switch_thumb_material = 2131165289;
    public static int abc_switch_track_mtrl_alpha = 2131165290;
    public static int abc_tab_indicator_material = 2131165291;
    public static int abc_tab_indicator_mtrl_alpha = 2131165292;
    public static int abc_text_cursor_material = 2131165293;
    public static int abc_text_select_handle_left_mtrl = 2131165294;
    public static int abc_text_select_handle_middle_mtrl = 2131165295;
    public static int abc_text_select_handle_right_mtrl = 2131165296;
    public static int abc_textfield_activated_mtrl_alpha = 2131165297;
    public static int abc_textfield_default_mtrl_alpha = 2131165298;
    public static int abc_textfield_search_activated_mtrl_alpha = 2131165299;
    public static int abc_textfield_search_default_mtrl_alpha = 2131165300;
    public static int abc_textfield_search_material = 2131165301;
    public static int abc_vector_test = 2131165302;
    /**
     * The unbroken run ends here: avd_hide_password is 2131165388, which is 86 above
     * abc_vector_test at 2131165302. Adding one to a field gives the next field only inside an
     * unbroken run; across a gap like this one the arithmetic lands on a value that no field here
     * holds.
     */
    public static int avd_hide_password = 2131165388;
    public static int avd_show_password = 2131165389;
    /**
     * Another gap: btn_checkbox_checked_mtrl is 2131165419, 30 above avd_show_password at
     * 2131165389. From here the eight btn_ fields run one apart up to 2131165426.
     */
    public static int btn_checkbox_checked_mtrl = 2131165419;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165420;
    public static int btn_checkbox_unchecked_mtrl = 2131165421;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165422;
    public static int btn_radio_off_mtrl = 2131165423;
    public static int btn_radio_off_to_on_mtrl_animation = 2131165424;
    public static int btn_radio_on_mtrl = 2131165425;
    public static int btn_radio_on_to_off_mtrl_animation = 2131165426;
    /**
     * The five design_ fields are consecutive, 2131165447 through 2131165451, 21 above the last
     * btn_ value.
     */
    public static int design_fab_background = 2131165447;
    public static int design_ic_visibility = 2131165448;
    public static int design_ic_visibility_off = 2131165449;
    public static int design_password_eye = 2131165450;
    public static int design_snackbar_background = 2131165451;
    /**
     * Fields that share the ic_ prefix are not evenly spaced: the values go 2131165494,
     * 2131165507, 2131165509, 2131165533, then 2131165554, so the distance between two neighbours
     * has to be read from both fields rather than assumed.
     */
    public static int ic_arrow_back_black_24 = 2131165494;
    public static int ic_clear_black_24 = 2131165507;
    public static int ic_clock_black_24dp = 2131165509;
    public static int ic_keyboard_black_24dp = 2131165533;
    /**
     * The three ic_m3_ fields are consecutive (2131165554 to 2131165556), and the next four
     * ic_mtrl_ fields form their own consecutive block starting 7 higher, at 2131165563.
     */
    public static int ic_m3_chip_check = 2131165554;
    public static int ic_m3_chip_checked_circle = 2131165555;
    public static int ic_m3_chip_close = 2131165556;
    public static int ic_mtrl_checked_circle = 2131165563;
    public static int ic_mtrl_chip_checked_black = 2131165564;
    public static int ic_mtrl_chip_checked_circle = 2131165565;
    public static int ic_mtrl_chip_close_circle = 2131165566;
    public static int ic_search_black_24 = 2131165595;
    /**
     * The eleven m3_ fields hold consecutive values from 2131165649 to 2131165659, that is
     * 2131165649 + 10.
     */
    public static int m3_appbar_background = 2131165649;
    public static int m3_avd_hide_password = 2131165650;
    public static int m3_avd_show_password = 2131165651;
    public static int m3_password_eye = 2131165652;
    public static int m3_popupmenu_background_overlay = 2131165653;
    public static int m3_radiobutton_ripple = 2131165654;
    public static int m3_selection_control_ripple = 2131165655;
    public static int m3_tabs_background = 2131165656;
    public static int m3_tabs_line_indicator = 2131165657;
    public static int m3_tabs_rounded_line_indicator = 2131165658;
    public static int m3_tabs_transparent_background = 2131165659;
    /**
     * Two values are skipped after m3_tabs_transparent_background; the ten material_ fields then
     * run one apart from 2131165662 to 2131165671.
     */
    public static int material_cursor_drawable = 2131165662;
    public static int material_ic_calendar_black_24dp = 2131165663;
    public static int material_ic_clear_black_24dp = 2131165664;
    public static int material_ic_edit_black_24dp = 2131165665;
    public static int material_ic_keyboard_arrow_left_black_24dp = 2131165666;
    public static int material_ic_keyboard_arrow_next_black_24dp = 2131165667;
    public static int material_ic_keyboard_arrow_previous_black_24dp = 2131165668;
    public static int material_ic_keyboard_arrow_right_black_24dp = 2131165669;
    public static int material_ic_menu_arrow_down_black_24dp = 2131165670;
    public static int material_ic_menu_arrow_up_black_24dp = 2131165671;
    /**
     * From here to navigation_empty_icon, 38 fields run without a gap from 2131165673 to
     * 2131165710 (2131165673 + 37), the longest run after the opening abc_ block.
     */
    public static int mtrl_bottomsheet_drag_handle = 2131165673;
    public static int mtrl_checkbox_button = 2131165674;
    public static int mtrl_checkbox_button_checked_unchecked = 2131165675;
    public static int mtrl_checkbox_button_icon = 2131165676;
    public static int mtrl_checkbox_button_icon_checked_indeterminate = 2131165677;
    public static int mtrl_checkbox_button_icon_checked_unchecked = 2131165678;
    public static int mtrl_checkbox_button_icon_indeterminate_checked = 2131165679;
    public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131165680;
    public static int mtrl_checkbox_button_icon_unchecked_checked = 2131165681;
    public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131165682;
    public static int mtrl_checkbox_button_unchecked_checked = 2131165683;
    public static int mtrl_dialog_background = 2131165684;
    public static int mtrl_dropdown_arrow = 2131165685;
    public static int mtrl_ic_arrow_drop_down = 2131165686;
    public static int mtrl_ic_arrow_drop_up = 2131165687;
    public static int mtrl_ic_cancel = 2131165688;
    public static int mtrl_ic_check_mark = 2131165689;
    public static int mtrl_ic_checkbox_checked = 2131165690;
    public static int mtrl_ic_checkbox_unchecked = 2131165691;
    public static int mtrl_ic_error = 2131165692;
    public static int mtrl_ic_indeterminate = 2131165693;
    public static int mtrl_navigation_bar_item_background = 2131165694;
    public static int mtrl_popupmenu_background = 2131165695;
    public static int mtrl_popupmenu_background_overlay = 2131165696;
    /**
     * The ten mtrl_switch_thumb fields occupy 2131165697 through 2131165706; their suffixes follow
     * name order, not any ordering of the words within them, so a checked/pressed pairing cannot
     * be turned into an offset from this first field.
     */
    public static int mtrl_switch_thumb = 2131165697;
    public static int mtrl_switch_thumb_checked = 2131165698;
    public static int mtrl_switch_thumb_checked_pressed = 2131165699;
    public static int mtrl_switch_thumb_checked_unchecked = 2131165700;
    public static int mtrl_switch_thumb_pressed = 2131165701;
    public static int mtrl_switch_thumb_pressed_checked = 2131165702;
    public static int mtrl_switch_thumb_pressed_unchecked = 2131165703;
    public static int mtrl_switch_thumb_unchecked = 2131165704;
    public static int mtrl_switch_thumb_unchecked_checked = 2131165705;
    public static int mtrl_switch_thumb_unchecked_pressed = 2131165706;
    public static int mtrl_switch_track = 2131165707;
    public static int mtrl_switch_track_decoration = 2131165708;
    public static int mtrl_tabs_default_indicator = 2131165709;
    public static int navigation_empty_icon = 2131165710;
    /**
     * After one skipped value, the twelve notification and notify fields run one apart from
     * 2131165712 to 2131165723.
     */
    public static int notification_action_background = 2131165712;
    public static int notification_bg = 2131165713;
    public static int notification_bg_low = 2131165714;
    public static int notification_bg_low_normal = 2131165715;
    public static int notification_bg_low_pressed = 2131165716;
    public static int notification_bg_normal = 2131165717;
    public static int notification_bg_normal_pressed = 2131165718;
    public static int notification_icon_background = 2131165719;
    public static int notification_template_icon_bg = 2131165720;
    public static int notification_template_icon_low_bg = 2131165721;
    public static int notification_tile_bg = 2131165722;
    public static int notify_panel_notification_icon_bg = 2131165723;
    /**
     * test_level_drawable, at 2131165763, sits 40 above notify_panel_notification_icon_bg, so it
     * stands alone rather than extending the notification block.
     */
    public static int test_level_drawable = 2131165763;
    public static int tooltip_frame_dark = 2131165781;
    /**
     * This is the largest value in the class, so every field lies in the range 2131165224 to
     * 2131165782 inclusive, yet because of the gaps most values in that range belong to no field,
     * and a range check alone cannot show that a value is one of these.
     */
    public static int tooltip_frame_light = 2131165782;
}
