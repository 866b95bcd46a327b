/*
 * Holds named int identifiers for string resources as public static fields of an abstract class,
 * so callers read them as StringResources.name without creating an instance. There are no methods;
 * the fields are the only state, and every reader shares them through the class. None of the
 * fields is final, so code can reassign one at run time, and none is a compile-time constant that
 * a switch case label could use. Declared values rise strictly from the first field to the last,
 * so no two names share an identifier.
 */
package app.resources;

// Identifiers of the app's string resources.
public abstract class StringResources {
    /**
     * The seven abbrev_2dig fields take the consecutive values 2131820544 through 2131820550 in
     * alphabetical order of their names, not in week order. Friday gets the lowest value and
     * monday is friday plus 1, although Monday comes first in the week. Code that maps a day to
     * its identifier should therefore name each field rather than add a day offset to one of them.
     */
    public static int abbrev_2dig_friday = 2131820544;
    public static int abbrev_2dig_monday = 2131820545;
    public static int abbrev_2dig_saturday = 2131820546;
    public static int abbrev_2dig_sunday = 2131820547;
    public static int abbrev_2dig_thursday = 2131820548;
    public static int abbrev_2dig_tuesday = 2131820549;
    public static int abbrev_2dig_wednesday = 2131820550;
    /**
     * The meridiem pair continues the same run at 2131820551 and 2131820552. The run then breaks:
     * action_about starts at 2131820580, 28 higher, and no field here holds the values in between.
     */
    public static int abbrev_ante_meridiem = 2131820551;
    public static int abbrev_post_meridiem = 2131820552;
    /**
     * The nine action_ fields hold the unbroken range 2131820580 through 2131820588, one step per
     * field in alphabetical order.
     */
    public static int action_about = 2131820580;
    public static int action_clear_history = 2131820581;
    public static int action_dirble_share = 2131820582;
    public static int action_invite = 2131820583;
    public static int action_privacy = 2131820584;
    public static int action_rate = 2131820585;
    public static int action_refresh = 2131820586;
    public static int action_settings = 2131820587;
    public static int action_upgrade = 2131820588;
    /**
     * The alarm_ fields run from 2131820589 to 2131820592. app_name is 2131820594, two above
     * alarm_skipped_once, so no field in this class holds 2131820593.
     */
    public static int alarm_action_off = 2131820589;
    public static int alarm_action_snooze = 2131820590;
    public static int alarm_buffering = 2131820591;
    public static int alarm_skipped_once = 2131820592;
    public static int app_name = 2131820594;
    public static int app_picker_no_apps = 2131820595;
    public static int app_picker_title = 2131820596;
    /**
     * The free and pro version entries are adjacent values, 2131820597 and 2131820598, with free
     * first because it sorts first.
     */
    public static int app_version_free = 2131820597;
    public static int app_version_pro = 2131820598;
    /**
     * The eleven button_ fields fill 2131820606 through 2131820616 without gaps, from
     * button_accept to button_yes.
     */
    public static int button_accept = 2131820606;
    public static int button_cancel = 2131820607;
    public static int button_delete = 2131820608;
    public static int button_edit_permission = 2131820609;
    public static int button_edit_settings = 2131820610;
    public static int button_edit_settings_default = 2131820611;
    public static int button_ignore = 2131820612;
    public static int button_install = 2131820613;
    public static int button_no = 2131820614;
    public static int button_retry = 2131820615;
    public static int button_yes = 2131820616;
    /**
     * decimal_separator stands alone at 2131820639, between button_yes at 2131820616 and the
     * dialog_ run starting at 2131820640. Only the int identifier appears here, not the separator
     * text itself.
     */
    public static int decimal_separator = 2131820639;
    /**
     * The dialog_ fields fill 2131820640 through 2131820667 without gaps: 28 fields on 28
     * consecutive values.
     */
    public static int dialog_about_copyright = 2131820640;
    public static int dialog_about_done = 2131820641;
    public static int dialog_about_title = 2131820642;
    public static int dialog_about_version = 2131820643;
    public static int dialog_about_weblink = 2131820644;
    public static int dialog_dirble_share_button = 2131820645;
    public static int dialog_dirble_share_hint = 2131820646;
    public static int dialog_dirble_share_title = 2131820647;
    /**
     * The three dialog_message_*_permission_missing fields (2131820648 to 2131820650) and the
     * three dialog_title_*_permission_missing fields (2131820656 to 2131820658) list bluetooth,
     * exact_alarm and notification in the same order. As declared, each title is its message plus
     * 8, for example 2131820648 + 8 = 2131820656. That offset is only a result of the alphabetical
     * layout, so code should not derive one identifier from the other.
     */
    public static int dialog_message_bluetooth_permission_missing = 2131820648;
    public static int dialog_message_exact_alarm_permission_missing = 2131820649;
    public static int dialog_message_notification_permission_missing = 2131820650;
    public static int dialog_rating_button_later = 2131820651;
    public static int dialog_rating_button_no = 2131820652;
    public static int dialog_rating_button_yes = 2131820653;
    public static int dialog_rating_message = 2131820654;
    public static int dialog_rating_title = 2131820655;
    public static int dialog_title_bluetooth_permission_missing = 2131820656;
    public static int dialog_title_exact_alarm_permission_missing = 2131820657;
    public static int dialog_title_notification_permission_missing = 2131820658;
    /**
     * Each _uom field sits one above its base field: alarm duration 2131820659 and 2131820660,
     * snooze duration 2131820663 and 2131820664.
     */
    public static int dialog_upgrade_alarm_duration = 2131820659;
    public static int dialog_upgrade_alarm_duration_uom = 2131820660;
    public static int dialog_upgrade_button = 2131820661;
    public static int dialog_upgrade_hint = 2131820662;
    public static int dialog_upgrade_snooze_duration = 2131820663;
    public static int dialog_upgrade_snooze_duration_uom = 2131820664;
    public static int dialog_upgrade_title = 2131820665;
    public static int dialog_youtube_missing_message = 2131820666;
    public static int dialog_youtube_missing_title = 2131820667;
    /**
     * The full weekday names are spread across the class with no arithmetic pattern: friday
     * 2131820682, monday 2131820741, saturday 2131820924, sunday 2131820951, thursday 2131820952,
     * tuesday 2131820978, wednesday 2131820979.
     */
    public static int friday = 2131820682;
    /**
     * gcm_defaultSenderId and the four google_ fields take five consecutive values from 2131820683
     * to 2131820687. The mixed-case name is kept exactly as declared, because callers refer to it
     * by that spelling.
     */
    public static int gcm_defaultSenderId = 2131820683;
    public static int google_api_key = 2131820684;
    public static int google_app_id = 2131820685;
    public static int google_crash_reporting_api_key = 2131820686;
    public static int google_storage_bucket = 2131820687;
    /**
     * The two intent_chooser_ fields are 2131820690 and 2131820691, leaving 2131820688 and
     * 2131820689 unused here.
     */
    public static int intent_chooser_audiofile = 2131820690;
    public static int intent_chooser_audiofile_invalid = 2131820691;
    public static int invitation_error_obsolete = 2131820692;
    public static int invitation_message = 2131820693;
    public static int invitation_title = 2131820694;
    /**
     * The twelve main_ fields fill 2131820707 through 2131820718 without gaps.
     */
    public static int main_alarm_title = 2131820707;
    public static int main_next_alarms_hint = 2131820708;
    public static int main_no_alarms_hint = 2131820709;
    public static int main_settings_button_autostart = 2131820710;
    public static int main_settings_button_autostart_delete = 2131820711;
    public static int main_settings_title_autostart = 2131820712;
    public static int main_settings_title_post_alarm_audio = 2131820713;
    public static int main_settings_title_post_alarm_bt = 2131820714;
    public static int main_settings_title_post_alarm_wifi = 2131820715;
    public static int main_timer_start = 2131820716;
    public static int main_timer_stop = 2131820717;
    public static int main_title_post_alarm_switch = 2131820718;
    public static int monday = 2131820741;
    /**
     * The notification_ fields fill 2131820804 through 2131820826: 23 fields on 23 consecutive
     * values.
     */
    public static int notification_action_deactivate = 2131820804;
    public static int notification_action_resume = 2131820805;
    public static int notification_action_skip = 2131820806;
    public static int notification_action_snooze = 2131820807;
    public static int notification_action_snooze_off = 2131820808;
    public static int notification_action_stop = 2131820809;
    /**
     * In each channel pair the description sorts before the title, so the title is the description
     * plus 1. The alarm channel uses 2131820810 and 2131820811, and the event channel uses
     * 2131820812 and 2131820813.
     */
    public static int notification_channel_alarm_description = 2131820810;
    public static int notification_channel_alarm_title = 2131820811;
    public static int notification_channel_event_description = 2131820812;
    public static int notification_channel_event_title = 2131820813;
    public static int notification_content_active_alarm = 2131820814;
    public static int notification_content_scheduler_init = 2131820815;
    public static int notification_daily_alarm = 2131820816;
    public static int notification_onetime_alarm = 2131820817;
    public static int notification_repeated_alarm = 2131820818;
    public static int notification_ticker_prefix = 2131820819;
    public static int notification_title_active_alarm = 2131820820;
    public static int notification_title_active_demo_alarm = 2131820821;
    public static int notification_title_music = 2131820822;
    public static int notification_title_prefix = 2131820823;
    public static int notification_title_scheduler_init = 2131820824;
    public static int notification_weekday_alarm = 2131820825;
    public static int notification_weekend_alarm = 2131820826;
    /**
     * The five post_alarm_pref_ fields hold 2131820832 through 2131820836. They sort ahead of the
     * pref_ block, which continues directly at 2131820837.
     */
    public static int post_alarm_pref_audio_on = 2131820832;
    public static int post_alarm_pref_audio_silent = 2131820833;
    public static int post_alarm_pref_off = 2131820834;
    public static int post_alarm_pref_on = 2131820835;
    public static int post_alarm_pref_unchanged = 2131820836;
    /**
     * The pref_ fields run without gaps from 2131820837 to 2131820922: 86 fields on 86 consecutive
     * values.
     */
    public static int pref_alarm_duration_upper_bound_caption = 2131820837;
    public static int pref_alarm_duration_upper_hint = 2131820838;
    public static int pref_button_demo_alarm = 2131820839;
    public static int pref_color_scheme_blue = 2131820840;
    public static int pref_color_scheme_green = 2131820841;
    public static int pref_color_scheme_pink = 2131820842;
    public static int pref_lower_bound_caption = 2131820843;
    public static int pref_lower_bound_caption_none = 2131820844;
    public static int pref_notifications_hide = 2131820845;
    public static int pref_notifications_off = 2131820846;
    public static int pref_notifications_on = 2131820847;
    public static int pref_pro_version_only_setting = 2131820848;
    public static int pref_sound_button_audiofiles = 2131820849;
    public static int pref_sound_button_radiostations = 2131820850;
    public static int pref_sound_button_ringtones = 2131820851;
    public static int pref_sound_button_youtube = 2131820852;
    public static int pref_subscreen_title_more = 2131820853;
    public static int pref_subscreen_title_motion_detection = 2131820854;
    public static int pref_subscreen_title_quit_snooze = 2131820855;
    /**
     * The pref_summary_ fields (29, from 2131820856 to 2131820884) and the pref_title_ fields (32,
     * from 2131820885 to 2131820916) do not pair one to one. The distance between a matching title
     * and summary therefore varies: 12h_format is 2131820885 − 2131820856 = 29 apart, while
     * use_fallback_player is 2131820912 − 2131820884 = 28 apart. Look up each field by name
     * instead of shifting by an offset.
     */
    public static int pref_summary_12h_format = 2131820856;
    public static int pref_summary_acoustic_feedback = 2131820857;
    public static int pref_summary_exit_after_dismiss = 2131820858;
    public static int pref_summary_flip_device_reaction = 2131820859;
    public static int pref_summary_force_alarm = 2131820860;
    public static int pref_summary_force_bluetooth = 2131820861;
    public static int pref_summary_force_wifi = 2131820862;
    public static int pref_summary_haptic_feedback = 2131820863;
    public static int pref_summary_hide_notifications = 2131820864;
    public static int pref_summary_ignore_system_volume = 2131820865;
    public static int pref_summary_max_alarm_duration = 2131820866;
    public static int pref_summary_minute_grid = 2131820867;
    public static int pref_summary_mobile_data_streaming = 2131820868;
    public static int pref_summary_music_stream = 2131820869;
    public static int pref_summary_night_mode = 2131820870;
    public static int pref_summary_no_notifications = 2131820871;
    public static int pref_summary_quick_stop_none = 2131820872;
    public static int pref_summary_quick_stop_off = 2131820873;
    public static int pref_summary_quick_stop_snooze = 2131820874;
    public static int pref_summary_reduce_screen_brightness = 2131820875;
    public static int pref_summary_shake_device_reaction = 2131820876;
    public static int pref_summary_show_notifications = 2131820877;
    public static int pref_summary_snooze_on_dismiss = 2131820878;
    public static int pref_summary_snooze_time = 2131820879;
    public static int pref_summary_sound = 2131820880;
    public static int pref_summary_sound_fallback = 2131820881;
    public static int pref_summary_system_alarm_notification = 2131820882;
    public static int pref_summary_touch_device_reaction = 2131820883;
    public static int pref_summary_use_fallback_player = 2131820884;
    /**
     * Several titles have no summary with the same suffix, for example camera_key_reaction,
     * color_scheme, fade_in, vibrate and the volume entries.
     */
    public static int pref_title_12h_format = 2131820885;
    public static int pref_title_acoustic_feedback = 2131820886;
    public static int pref_title_camera_key_reaction = 2131820887;
    public static int pref_title_color_scheme = 2131820888;
    public static int pref_title_exit_after_dismiss = 2131820889;
    public static int pref_title_fade_in = 2131820890;
    public static int pref_title_flip_device_reaction = 2131820891;
    public static int pref_title_force_alarm = 2131820892;
    public static int pref_title_force_bluetooth = 2131820893;
    public static int pref_title_force_wifi = 2131820894;
    public static int pref_title_haptic_feedback = 2131820895;
    public static int pref_title_ignore_system_volume = 2131820896;
    public static int pref_title_max_alarm_duration = 2131820897;
    public static int pref_title_minute_grid = 2131820898;
    public static int pref_title_mobile_data_streaming = 2131820899;
    public static int pref_title_music_stream = 2131820900;
    public static int pref_title_night_mode = 2131820901;
    public static int pref_title_quick_stop_action = 2131820902;
    public static int pref_title_reduce_screen_brightness = 2131820903;
    public static int pref_title_shake_device_reaction = 2131820904;
    public static int pref_title_show_notifications = 2131820905;
    public static int pref_title_snooze_on_dismiss = 2131820906;
    public static int pref_title_snooze_time = 2131820907;
    public static int pref_title_sound = 2131820908;
    public static int pref_title_sound_fallback = 2131820909;
    public static int pref_title_system_alarm_notification = 2131820910;
    public static int pref_title_touch_device_reaction = 2131820911;
    public static int pref_title_use_fallback_player = 2131820912;
    public static int pref_title_vibrate = 2131820913;
    public static int pref_title_volume = 2131820914;
    public static int pref_title_volume_minus_reaction = 2131820915;
    public static int pref_title_volume_plus_reaction = 2131820916;
    /**
     * The pref_tripplestate_ names keep their spelling as declared, and their four values run from
     * 2131820917 to 2131820920.
     */
    public static int pref_tripplestate_ignore = 2131820917;
    public static int pref_tripplestate_off = 2131820918;
    public static int pref_tripplestate_silence = 2131820919;
    public static int pref_tripplestate_snooze = 2131820920;
    /**
     * The minutes and seconds unit entries are adjacent at 2131820921 and 2131820922. They close
     * the unbroken pref_ run.
     */
    public static int pref_uom_minutes = 2131820921;
    public static int pref_uom_seconds = 2131820922;
    /**
     * project_id at 2131820923 falls between the pref_ run and saturday at 2131820924, purely by
     * alphabetical order.
     */
    public static int project_id = 2131820923;
    public static int saturday = 2131820924;
    /**
     * settings_title is 2131820929, so no field here holds 2131820925 through 2131820928.
     */
    public static int settings_title = 2131820929;
    /**
     * The four simple_dismiss_ fields hold 2131820932 through 2131820935, with each summary sorted
     * before its title.
     */
    public static int simple_dismiss_summary_hold = 2131820932;
    public static int simple_dismiss_summary_touch = 2131820933;
    public static int simple_dismiss_title_hold = 2131820934;
    public static int simple_dismiss_title_touch = 2131820935;
    public static int snack_bar_action_details = 2131820936;
    /**
     * The thirteen station_picker_ fields fill 2131820937 through 2131820949. sunday follows at
     * 2131820951, skipping 2131820950.
     */
    public static int station_picker_country_search_hint = 2131820937;
    public static int station_picker_drawer_opened_title = 2131820938;
    public static int station_picker_favorites = 2131820939;
    public static int station_picker_name_hint = 2131820940;
    public static int station_picker_no_stations_hint = 2131820941;
    public static int station_picker_search_hint = 2131820942;
    public static int station_picker_searching = 2131820943;
    public static int station_picker_station_added = 2131820944;
    public static int station_picker_station_adjusted = 2131820945;
    public static int station_picker_title = 2131820946;
    public static int station_picker_updating_hint = 2131820947;
    public static int station_picker_url_hint = 2131820948;
    public static int station_picker_volume = 2131820949;
    public static int sunday = 2131820951;
    public static int thursday = 2131820952;
    /**
     * The 23 toast_ fields fill 2131820953 through 2131820975 without gaps.
     */
    public static int toast_already_pro_version = 2131820953;
    public static int toast_billing_service_not_ready = 2131820954;
    public static int toast_buffering_error = 2131820955;
    public static int toast_motion_detection_flip_not_possible = 2131820956;
    public static int toast_motion_detection_flip_off_toast = 2131820957;
    public static int toast_motion_detection_flip_snooze_toast = 2131820958;
    public static int toast_motion_detection_lift_off_toast = 2131820959;
    public static int toast_motion_detection_lift_silent_toast = 2131820960;
    public static int toast_motion_detection_shake_off_toast = 2131820961;
    public static int toast_motion_detection_shake_snooze_toast = 2131820962;
    public static int toast_motion_detection_touch_not_possible = 2131820963;
    public static int toast_no_bluetooth = 2131820964;
    public static int toast_no_network = 2131820965;
    public static int toast_no_ringtone_activity = 2131820966;
    public static int toast_no_wifi = 2131820967;
    public static int toast_purchase_canceled = 2131820968;
    public static int toast_purchase_success = 2131820969;
    public static int toast_ringer_volume_silence = 2131820970;
    public static int toast_stationname_validation = 2131820971;
    public static int toast_timeout = 2131820972;
    public static int toast_unsupported_file_location = 2131820973;
    public static int toast_url_validation = 2131820974;
    public static int toast_webbrowser_not_found = 2131820975;
    /**
     * today and tomorrow take 2131820976 and 2131820977, between the toast_ run and tuesday.
     */
    public static int today = 2131820976;
    public static int tomorrow = 2131820977;
    public static int tuesday = 2131820978;
    public static int wednesday = 2131820979;
    /**
     * The 12-hour and 24-hour weekday time formats are adjacent at 2131820980 and 2131820981, with
     * 12 first.
     */
    public static int weekday_time_format_12_mode = 2131820980;
    public static int weekday_time_format_24_mode = 2131820981;
    /**
     * The widget_monitor_ fields fill 2131820982 through 2131820992 (eleven values), and the
     * widget_radio_ fields continue directly from 2131820993 to 2131821001.
     */
    public static int widget_monitor_countdown_hour_abbrev = 2131820982;
    public static int widget_monitor_countdown_minute_abbrev = 2131820983;
    public static int widget_monitor_countdown_second_abbrev = 2131820984;
    public static int widget_monitor_first_alarms = 2131820985;
    public static int widget_monitor_name = 2131820986;
    public static int widget_monitor_no_active_alarms = 2131820987;
    public static int widget_monitor_statebar_caption = 2131820988;
    public static int widget_monitor_toolbar_tab_countdown = 2131820989;
    public static int widget_monitor_toolbar_tab_nextalarm = 2131820990;
    public static int widget_monitor_vibration_only = 2131820991;
    public static int widget_monitor_visual_only = 2131820992;
    public static int widget_radio_name = 2131820993;
    public static int widget_radio_no_selection_hint = 2131820994;
    public static int widget_radio_state_idle = 2131820995;
    public static int widget_radio_state_playing = 2131820996;
    public static int widget_radio_statebar_caption = 2131820997;
    public static int widget_radio_timer_disabled_hint = 2131820998;
    public static int widget_radio_timer_enabled_hint = 2131820999;
    public static int widget_radio_toolbar_tab_station = 2131821000;
    public static int widget_radio_toolbar_tab_timer = 2131821001;
    /**
     * The youtube_picker_ fields close the class at 2131821002 through 2131821006.
     */
    public static int youtube_picker_no_history = 2131821002;
    public static int youtube_picker_no_search_results = 2131821003;
    public static int youtube_picker_search_hint = 2131821004;
    public static int youtube_picker_subtitle_recently_used = 2131821005;
    /**
     * This is the highest identifier in the class. The span from 2131820544 to 2131821006 covers
     * 463 values, of which the 282 fields use 282, so other numbers in that span belong to no
     * field here.
     */
    public static int youtube_picker_title = 2131821006;
}
