package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.briritor.wakemeapp.data.AlarmConfig;
import com.briritor.wakemeapp.services.ScheduleService;

import app.database.AlarmDatabaseHelper;
import app.config.AppConfig;
import app.config.Edition;
import app.model.SoundSource;

import java.util.List;
import java.util.StringTokenizer;

/**
 * Upgrades stored settings and alarms between update counts. Each step runs once, when its
 * threshold lies above the old count and at or below the new one.
 */
public abstract class SettingsMigrator {
	
	private static void rescheduleAlarms(Context context) {
		ScheduleService.reschedule(context, -3L);
		ScheduleService.reschedule(context, -2L);
	}

	private static void migrateMaxAlarmTime(Context context) {
		Edition edition = AppConfig.edition;
		Edition pro = Edition.Pro;
		// the Pro edition is left as it is
		if (edition == pro)
			return;
		
		// maximum alarm time should be now 180 minutes
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		int maxAlarmTime = prefs.getInt("pref_key_max_alarm_time", 180);
		if (maxAlarmTime == 60) 
		{
			try {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("pref_key_max_alarm_time", 180);
				editor.commit();
							
				AlarmDatabaseHelper dbHelper = new AlarmDatabaseHelper(context);
				dbHelper.executeSql(String.format("UPDATE %s SET %s = 180 WHERE %s = 60 AND %s = 1",
						"AlarmConfig", "AlarmDuration", "AlarmDuration", "CustomAlarm"));
				
			} catch (Exception e) {
				AppLog.logError("UpdateMigrator", e.getMessage());
			}			
		}
	}
	
	private static void migrateSoundUris(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String defaultAlarmSoundUri = prefs.getString("pref_key_sound", "");
		
		if (!StringUtils.isNullOrEmpty(defaultAlarmSoundUri)) {
		
			SoundSource soundSource;
			
			// a remote stream is stored as feed Uri and stream Uri separated by pipe
			if (defaultAlarmSoundUri.startsWith("http://") || defaultAlarmSoundUri.startsWith("https://")) {
				// The stored value reads "feed|stream", with the feed Uri first. A value without a
				// pipe gives an empty stream Uri. StringTokenizer skips empty tokens between
				// repeated pipes.
				StringTokenizer typedUri = new StringTokenizer(defaultAlarmSoundUri, "|");
				String streamFeedUri = typedUri.hasMoreTokens() ? typedUri.nextToken() : "";
				String soundUri = typedUri.hasMoreTokens() ? typedUri.nextToken() : "";
				
				soundSource = new SoundSource(SoundSource.SoundType.Radiostream, soundUri, streamFeedUri);
				
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("pref_key_sound", soundSource.serialize());
				editor.commit();
			}
			else 
			{
				soundSource = new SoundSource(context, defaultAlarmSoundUri);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("pref_key_sound", soundSource.serialize());
				editor.commit();
			}
		}

		// convert the sound uri of all custom alarms in the same way
		AlarmDatabaseHelper dbHelper = new AlarmDatabaseHelper(context);
		// Alarms are saved one at a time with no catch, so an exception stops the loop and leaves
		// the later alarms unconverted.
		List<AlarmConfig> alarms =  dbHelper.getAlarmsAfter(-1);
		
		if (alarms != null && alarms.size() > 0) {
			
			for (AlarmConfig alarm : alarms) {
				
				if (!alarm.customAlarm)
					continue;
			
				// no Uri set?
				if (StringUtils.isNullOrEmpty(alarm.sound)) 
					continue;
				
				SoundSource soundSource;
								
				// a remote stream is stored as feed Uri and stream Uri separated by pipe
				if (alarm.sound.startsWith("http://") || alarm.sound.startsWith("https://")) {
					
					StringTokenizer typedUri = new StringTokenizer(alarm.sound, "|");
					String streamFeedUri = typedUri.hasMoreTokens() ? typedUri.nextToken() : "";
					String soundUri = typedUri.hasMoreTokens() ? typedUri.nextToken() : "";
					
					soundSource = new SoundSource(SoundSource.SoundType.Radiostream, soundUri, streamFeedUri);
				}
				else 
				{
					soundSource = new SoundSource(context, alarm.sound);
				}
				
				alarm.sound = soundSource.serialize();
				
				// save changes for current alarm
				dbHelper.saveAlarmConfig(alarm);
			}
		}
	} 
	
	private static void migrateQuickStopAction(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean simpleDismiss = prefs.getBoolean("pref_key_simple_dismiss", false);
		// The old flag is only read. Nothing is written when it is off or missing.
		if (!simpleDismiss)
			return;		
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("pref_key_quick_stop_action", 2);
		editor.commit();
	}	
	
	private static void migrateNotificationSetting(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing key reads as true, so nothing is written for it.
		boolean showNotifications = prefs.getBoolean("pref_key_show_notifications", true);
		
		if (!showNotifications) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("pref_key_notifications", 2);
			editor.commit();
		}
	}	
	
	private static void migrateAlarmTimeStep(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		int maxAlarmTime = prefs.getInt("pref_key_max_alarm_time", 180);

		// Preferences are committed before the alarm rows change. An exception after that leaves
		// the new step stored and is only logged.
		try {
			int index = DurationOptions.indexForInterval(maxAlarmTime);

			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("pref_key_alarm_time_step", index);
			editor.commit();

			AlarmDatabaseHelper dbHelper = new AlarmDatabaseHelper(context);
			List<AlarmConfig> alarms = dbHelper.getAlarmsAfter(-1);

			// update all alarms that have custom alarm time by setting the appropriate index

			if (alarms != null && alarms.size() > 0) {

				for (AlarmConfig alarm : alarms) {

					if (!alarm.customAlarm)
						continue;

					// The alarmDuration field now holds an option index instead of minutes.
					alarm.alarmDuration = DurationOptions.indexForInterval(alarm.alarmDuration);

					// save changes for current alarm
					dbHelper.saveAlarmConfig(alarm);
				}
			}
		} catch (Exception e) {
			AppLog.logError("UpdateMigrator", e.getMessage());
		}
	}	
	
	private static void migrateSystemAlarmNotification(Context context, int updateCount) {
	
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);		
		boolean commit = false;
		
		SharedPreferences.Editor editor = prefs.edit();
		
		// coming from an earlier installed version: turn the system notification off
		if (updateCount > 0) { 
			editor.putBoolean("pref_key_system_alarm_notification", false);
			commit = true;
		}
		
		// swap the stored values 1 and 2, any other stored value becomes 0
		int notifications = prefs.getInt("pref_key_notifications", -1);
		
		// A value of -1 marks a missing key, which is left as is. For example, 1 becomes 2, 2
		// becomes 1, and 0 or 3 become 0.
		if (notifications > -1) {	
			editor.putInt("pref_key_notifications", (notifications == 1 ? 2 : (notifications == 2 ? 1 : 0)));
			commit = true;
		}
		
		// One commit covers both edits and is skipped when nothing changed.
		if (commit)
			editor.commit();		
	}
	
	private static void migrateFadeInStep(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		int fadeInDuration = prefs.getInt("pref_key_fade_in_duration", 15);

		try {
			// A missing key reads as 15.
			int newStep = DurationOptions.indexForDuration(fadeInDuration);

			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("pref_key_alarm_progression_step", newStep);
			editor.commit();

			AlarmDatabaseHelper dbHelper = new AlarmDatabaseHelper(context);
			List<AlarmConfig> alarms = dbHelper.getAlarmsAfter(-1);

			// update all alarms that have custom alarm progression by setting the appropriate index

			if (alarms != null && alarms.size() > 0) {

				for (AlarmConfig alarm : alarms) {

					if (!alarm.customAlarm)
						continue;

					// Like alarmDuration, alarmProgression switches from a duration to an option
					// index.
					alarm.alarmProgression = DurationOptions.indexForDuration(alarm.alarmProgression);

					// save changes for current alarm
					dbHelper.saveAlarmConfig(alarm);
				}
			}
		} catch (Exception e) {
			AppLog.logError("UpdateMigrator", e.getMessage());
		}
	}
	
	/**
	 * Steps run in ascending threshold order, and the order matters. An upgrade from below 16 to
	 * 38 or later writes notifications value 2 at step 16, and step 38 then turns it into 1. A
	 * downgrade runs no step, since every check needs the new count to reach the threshold.
	 */
	public static void migrate(Context context, int currentUpdateCount, int newUpdateCount) {
		if (currentUpdateCount == newUpdateCount)
			return;
		
		if (currentUpdateCount < 16 && newUpdateCount >= 16)
			migrateNotificationSetting(context);		
		
		// if coming from version < 20, we have to set the maximum alarm time to 180
		if (currentUpdateCount < 20 && newUpdateCount >= 20)
			migrateMaxAlarmTime(context);		
		
		// if coming from version < 22, we have to set the alarm time step
		if (currentUpdateCount < 22 && newUpdateCount >= 22)
			migrateAlarmTimeStep(context);
		
		// if coming from a version < 26, we have to convert the stored sound uris
		if (currentUpdateCount < 26 && newUpdateCount >= 26)
			migrateSoundUris(context);
		
		// if coming from a version < 33, we have to migrate the quick stop action preference		
		if (currentUpdateCount < 33 && newUpdateCount >= 33)
			migrateQuickStopAction(context);			
		
		if (currentUpdateCount < 38 && newUpdateCount >= 38)
			migrateSystemAlarmNotification(context, currentUpdateCount);
		
		// if coming from a version < 39, we have to convert the fade in duration to a progression step
		if (currentUpdateCount < 39 && newUpdateCount >= 39)
			migrateFadeInStep(context);
		
		// if coming from a version < 60, we have to reschedule the alarms
		if (currentUpdateCount < 60 && newUpdateCount >= 60)
			rescheduleAlarms(context);
	}
	
}
