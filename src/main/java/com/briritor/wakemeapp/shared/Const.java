/*
 * Collects app-wide constants in one static holder: request codes, notification IDs,
 * SharedPreferences and preference-screen keys, intent extra keys, day bit masks, billing product
 * IDs, and assorted limits and flags. Every field is public static final with a literal value, so
 * the compiler inlines it into each class that uses it. A changed value therefore takes effect
 * only where those classes are recompiled. Preference keys are looked up by their string, so
 * renaming one leaves values stored under the old key unread.
 */
package com.briritor.wakemeapp.shared;

public class Const {
	/**
	 * With zero-padded fields ordered from year to second and a 24-hour HH field, text in this
	 * pattern sorts in time order.
	 */
	public static final String DB_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	// REQUEST CODES
	public static final int RQ_CODE_SETTINGS = 1;
	public static final int RQ_CODE_DEMO_ALERT = 2;
	public static final int RQ_CODE_RATING = 3;
	public static final int RQ_CODE_STATION_PICKER = 4;
	public static final int RQ_CODE_AUDIOFILE_PICKER = 5;
	/**
	 * This value sits far above 1 to 5, so a billing result is never mistaken for another
	 * request's result; every request code here must stay distinct.
	 */
	public static final int RQ_CODE_BILLING = 10001;

	// GENERAL
	public static final int FREE_LIMIT_ALARM_DURATION_SEC = 30;
	public static final int FREE_LIMIT_SNOOZE_MIN = 15;
	public static final int ALARM_LOCK_SCREEN_FPS = 30;
	/**
	 * Color schemes are the consecutive ints 0 to 2; a stored scheme outside that range has no
	 * matching constant.
	 */
	public static final int COLOR_SCHEME_GREEN = 0;
	public static final int COLOR_SCHEME_BLUE = 1;
	public static final int COLOR_SCHEME_PINK = 2;
	public static final String XTRA_KEY_STREAMED_AUDIO = "Streamed_Audio";
	public static final String DEV_PAYLOAD_PREFIX = "com.briritor.wakemeapp";
	public static final String DEV_PAYLOAD_POSTFIX = "ppaemekaw.imif.moc";
	/**
	 * Because this is a constant false, javac drops any code guarded by it in an if statement from
	 * the build.
	 */
	public static final boolean SHOW_FPS_STATISTICS = false;

	// NOTIFICATION IDS
	public static final int NOTIFY_SCHEDULE_ID = 1;
	/**
	 * Notification IDs 1 to 3 are distinct; two notifications posted with the same ID would
	 * replace each other.
	 */
	public static final int NOTIFY_ALARM_ID = 2;
	public static final int NOTIFY_MUSIC_ID = 3;

	// PREFERENCES
	public static final String PREF_KEY_12H_FORMAT = "pref_key_12h_format";
	public static final String PREF_KEY_COLOR_SCHEME = "pref_key_color_scheme";
	public static final String PREF_KEY_SHOW_NOTIFICATIONS = "pref_key_show_notifications";
	public static final String PREF_KEY_HAPTIC_FEEDBACK = "pref_key_haptic_feedback";
	public static final String PREF_KEY_ACOUSTIC_FEEDBACK = "pref_key_acoustic_feedback";
	public static final String PREF_KEY_VIBRATION_STRENGTH = "pref_key_vibration_strength";
	public static final String PREF_KEY_SNOOZE_TIME = "pref_key_snooze_time";
	public static final String PREF_KEY_MAX_ALARM_TIME = "pref_key_max_alarm_time";
	public static final String PREF_KEY_SNOOZE_ON_DISMISS = "pref_key_snooze_on_dismiss";
	public static final String PREF_KEY_EXIT_AFTER_DISMISS = "pref_key_exit_after_dismiss";
	public static final String PREF_KEY_RADIO_STATION_COUNTRYCODE = "pref_key_radio_station_countrycode";
	public static final String PREF_KEY_VOLUME = "pref_key_volume";
	public static final String PREF_KEY_FADE_IN_DURATION = "pref_key_fade_in_duration";
	public static final String PREF_KEY_SOUND = "pref_key_sound";
	public static final String PREF_KEY_NIGHT_MODE = "pref_key_night_mode";
	public static final String PREF_KEY_TOUCH_DEVICE_REACTION = "pref_key_touch_device_reaction";
	public static final String PREF_KEY_CAMERA_KEY_REACTION = "pref_key_camera_key_reaction";
	public static final String PREF_KEY_VOLUME_DOWN_KEY_REACTION = "pref_key_volume_down_key_reaction";
	public static final String PREF_KEY_VOLUME_UP_KEY_REACTION = "pref_key_volume_up_key_reaction";
	public static final String PREF_KEY_SHAKE_DEVICE_REACTION = "pref_key_shake_device_reaction";
	public static final String PREF_KEY_FLIP_DEVICE_REACTION = "pref_key_flip_device_reaction";

	public static final String PREF_KEY_APPRATER_UNIQUE_DAYS = "pref_key_apprater_unique_days";
	public static final String PREF_KEY_APPRATER_RECENT_STARTTIME = "pref_key_apprater_recent_starttime";
	public static final String PREF_KEY_APPRATER_DONT_SHOW_AGAIN = "pref_key_apprater_dont_show_again";

	// PREFERENCE HEADERS
	public static final String PREF_SUBSCREEN_KEY_MORE = "pref_subscreen_key_more";
	public static final String PREF_SUBSCREEN_KEY_QUIT_SNOOZE = "pref_subscreen_key_quit_snooze";
	public static final String PREF_SUBSCREEN_KEY_MOTION_DETECTION = "pref_subscreen_key_motion_detection";
	public static final String PREF_SUBSCREEN_KEY_SOUND = "pref_subscreen_key_sound";

	// INTENT EXTRA KEYS
	public static final String XTRA_KEY_STATION_URL = "Station_URL";
	public static final String XTRA_KEY_CONFIG_ID = "Config_Id";

	// DAY-MASKS
	public static final int DAYMASK_ONE_TIME = 0; // 00000000
	/**
	 * Each day is a single bit, from Sunday at bit 1 to Saturday at bit 7. No constant uses bit 0,
	 * so zero means a one-time alarm with no day set.
	 */
	public static final int DAY_MASK_SUNDAY = 2; // 00000010
	public static final int DAY_MASK_MONDAY = 4; // 00000100
	public static final int DAY_MASK_TUESDAY = 8; // 00001000
	public static final int DAY_MASK_WEDNESDAY = 16; // 00010000
	public static final int DAY_MASK_THURSDAY = 32; // 00100000
	public static final int DAY_MASK_FRIDAY = 64; // 01000000
	/**
	 * The composite masks below are sums of single bits: weekday 124 = 4+8+16+32+64 (Monday to
	 * Friday), weekend 130 = 2+128, and daily 254 = all seven. Because the bits don't overlap,
	 * these sums equal bitwise ORs.
	 */
	public static final int DAY_MASK_SATURDAY = 128; // 10000000
	/** 01111100 */
	public static final int DAYMASK_REPEATED_WEEKDAY = 124;
	/** 10000010 */
	public static final int DAYMASK_REPEATED_WEEKEND = 130;
	/** 11111110 */
	public static final int DAYMASK_REPEATED_DAILY = 254;
	/** -1 never matches a real day mask */
	public static final int DUMMY_INT_VALUE = -1;
	/**
	 * This value differs from DUMMY_INT_VALUE, so the two sentinels can be told apart. Like -1, it
	 * matches no day mask, because every mask is zero or positive.
	 */
	public static final int DUMMY_INT_VALUE_INIT = -2;

	// IN-APP-BILLING
	public static final boolean CONSUME_INAPP_PRODUCTS = false;
	public static final String SKU_ITEM_WAKEMEAPP_PRO = "com.briritor.wakemeapp.sku.pro";
	/**
	 * These four IDs are Google Play Billing's reserved static test products, which return fixed
	 * purchased, canceled, refunded and unavailable responses.
	 */
	public static final String SKU_ITEM_TESTING_PURCHASED = "android.test.purchased";
	public static final String SKU_ITEM_TESTING_CANCELED = "android.test.canceled";
	public static final String SKU_ITEM_TESTING_REFUNDED = "android.test.refunded";
	public static final String SKU_ITEM_TESTING_ITEM_UNAVAILABLE = "android.test.item_unavailable";
	public static final String BASE64_ENCODED_APP_KEY1 = "YOUR_BASE64_PUBLIC_KEY_PART_1";
	public static final String BASE64_ENCODED_APP_KEY2 = "YOUR_BASE64_PUBLIC_KEY_PART_2";
	public static final String BASE64_ENCODED_APP_KEY3 = "YOUR_BASE64_PUBLIC_KEY_PART_3";
	public static final String BASE64_ENCODED_APP_KEY4 = "YOUR_BASE64_PUBLIC_KEY_PART_4";
	
	public static final String DIRBLE_KEY_1 = "YOUR_DIRBLE_KEY_PART_1";
	public static final String DIRBLE_KEY_2 = "YOUR_DIRBLE_KEY_PART_2";
	public static final String DIRBLE_KEY_3 = "YOUR_DIRBLE_KEY_PART_3";
}
