/*
 * Static helpers that report whether the app may use exact alarms, notifications and Bluetooth on
 * the running Android version, read stored flags, and open the system settings screens where
 * missing access can be granted. Each permission check returns true on versions where that
 * permission does not exist, so callers can call them on any version. The settings openers only
 * start an activity and report nothing back.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import app.compat.AlarmPermissionChecker;

public abstract class AppPermissionHelper {

    /**
     * Below S there is no exact-alarm permission, so the answer is true; a missing AlarmManager is
     * also reported as allowed rather than blocking scheduling.
     */
    public static boolean canScheduleExactAlarms(Context context) {
        AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        if(alarmMgr == null) return true;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            return AlarmPermissionChecker.canScheduleExactAlarms(alarmMgr);
        else
            return true;
    }

    /**
     * checkCallingOrSelfPermission checks the process of an incoming IPC call if there is one,
     * otherwise this app itself.
     */
    public static boolean hasPermission(final Context context, final String name) {
        return context.checkCallingOrSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasNotificationPermission(final Context context) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return true;
        return hasPermission(context, Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * Up to R the install-time BLUETOOTH permission applies; from S on the runtime
     * BLUETOOTH_CONNECT permission is checked instead.
     */
    public static boolean hasBluetoothPermission(Context context) {
        String permissionName;
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            permissionName = Manifest.permission.BLUETOOTH;
        } else {
            permissionName = Manifest.permission.BLUETOOTH_CONNECT;
        }
        return hasPermission(context, permissionName);
    }

    public static boolean isBluetoothForced(final Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // False when the key has never been stored.
        return preferences.getBoolean("pref_key_force_bluetooth", false);
    }

    /**
     * Returns true only on the first call for a given name: the flag lives under that same name in
     * a preferences file of that name and is set to true before returning, so every later call
     * returns false. apply writes to disk asynchronously.
     */
    public static boolean checkAndMarkShown(Context context, String filename) {
        SharedPreferences preferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        boolean shown = preferences.getBoolean(filename, false);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(filename, true);
        editor.apply();
        return !shown;
    }

    private static void openAppDetailsSettings(final Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        // These flags keep the settings screen out of this app's back stack and out of the recents
        // list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    public static void openAppSettings(final Activity activity) {
        openAppDetailsSettings(activity);
    }

    public static void openExactAlarmSettings(final Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM));
    }

    public static void openNotificationSettings(final Activity activity) {
        Intent intent = new Intent();
        final int version = Build.VERSION.SDK_INT;
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // From O on the package goes in the platform extra; below O the package and uid are passed
        // under the literal keys shown.
        if (version >= Build.VERSION_CODES.O) {
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        }
        activity.startActivity(intent);
    }
}
