/*
 * Shows a long snackbar on the given coordinator layout that reports the missing notification
 * permission, with warning colors from the theme and a details action. Tapping that action runs a
 * NotificationPermissionListener, which calls back into onDetailsClicked, and that opens the
 * notification permission dialog.
 */
package ui.permission;

import android.app.Activity;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import app.resources.AttrRes;
import app.resources.StringResources;

import app.util.ThemeHelper;

import ui.dialog.NotificationPermissionDialog;

public abstract class NotificationPermissionSnackbar
{
    // Handle details button click
    public static void onDetailsClicked(Activity activity, View view)
    {
        openNotificationSettings(activity, view);
    }

    private static void openNotificationSettings(Activity activity, View view)
    {
        // Show notification dialog
        NotificationPermissionDialog.showNotificationDialog(activity);
    }

    /**
     * The theme colors are resolved from the activity on each call, so the snackbar follows the
     * activity's current theme.
     */
    public static void showSnackbar(Activity activity, CoordinatorLayout coordinatorLayout)
    {
        // Show a Snackbar about the missing notification permission
        Snackbar
                .make(coordinatorLayout, StringResources.dialog_title_notification_permission_missing, Snackbar.LENGTH_LONG)
                .setAction(StringResources.snack_bar_action_details, new NotificationPermissionListener(activity))
                .setBackgroundTint(ThemeHelper.resolveColorAttribute(activity, AttrRes.colorWarningBackground))
                .setTextColor(ThemeHelper.resolveColorAttribute(activity, AttrRes.colorFontPrimary))
                .setActionTextColor(ThemeHelper.resolveColorAttribute(activity, AttrRes.colorPrimary))
                .show();
    }
}
