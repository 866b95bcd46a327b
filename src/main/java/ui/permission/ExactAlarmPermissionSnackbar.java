/*
 * Shows a long snackbar that reports the missing exact alarm permission, with warning colors from
 * the theme and a details action. showSnackbar is private, so outside code reaches it only through
 * showDelayed, which runs it on the main thread one second later. Tapping details goes through
 * ExactAlarmPermissionListener back into onDetailsClicked, which opens the exact alarm permission
 * dialog.
 */
package ui.permission;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import app.resources.AttrRes;
import app.resources.StringResources;

import app.util.ThemeHelper;

import ui.dialog.ExactAlarmPermissionDialog;

public abstract class ExactAlarmPermissionSnackbar
{
    // Handle details button click
    public static void onDetailsClicked(Activity activity, View view)
    {
        openExactAlarmSettings(activity, view);
    }

    private static void openExactAlarmSettings(Activity activity, View view)
    {
        ExactAlarmPermissionDialog.showExactAlarmDialog(activity);
    }

    private static void showSnackbar(CoordinatorLayout coordinatorLayout, Activity activity)
    {
        // Show a Snackbar about the missing exact alarm permission
        Snackbar
                .make(coordinatorLayout, StringResources.dialog_title_exact_alarm_permission_missing, Snackbar.LENGTH_LONG)
                .setAction(StringResources.snack_bar_action_details, new ExactAlarmPermissionListener(activity))
                .setBackgroundTint(ThemeHelper.resolveColorAttribute(activity, AttrRes.colorWarningBackground))
                .setTextColor(ThemeHelper.resolveColorAttribute(activity, AttrRes.colorFontPrimary))
                .setActionTextColor(ThemeHelper.resolveColorAttribute(activity, AttrRes.colorPrimary))
                .show();
    }

    /**
     * Each call posts its own runnable on a new main-looper Handler, so repeated calls each
     * schedule a snackbar; the delay is given in milliseconds.
     */
    public static void showDelayed(Activity activity, CoordinatorLayout coordinatorLayout)
    {
        // Show the snackbar on the main thread after a one second delay
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> showSnackbar(coordinatorLayout, activity),
                1000
        );
    }
}
