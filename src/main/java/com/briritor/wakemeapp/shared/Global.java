/*
 * Holds mutable static state shared across the app: version starts as Initializing, mode as Idle,
 * and the Calendar is created at class load.
 */
package com.briritor.wakemeapp.shared;

import java.util.Calendar;

public class Global {
	public static Enums.AppVersion AppVersionType = Enums.AppVersion.Initializing;
	public static Enums.AppMode AppMode = Enums.AppMode.Idle;
	public static Calendar CompareCalendar = Calendar.getInstance();
	public static boolean ScheduleServiceInitialized = false;
}
