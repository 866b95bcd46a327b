/*
 * Shows a non-cancelable alert about a missing exact-alarm permission. The edit button's listener
 * reaches onEditClicked, which opens the exact-alarm settings for the activity. The ignore
 * button's listener reaches onIgnoreClicked, which only logs a warning. The public handlers let
 * the separate listener classes reach the private steps.
 */
package ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertDialog;

import app.resources.StringResources;
import app.resources.StyleResources;
import app.util.AppPermissionHelper;

public abstract
class ExactAlarmPermissionDialog {

    private static String logTag = "ExactAlarmPermissionDialog";

    public static void
    onIgnoreClicked(DialogInterface dialog, int id) {

        logIgnored(dialog, id);
    }

    public static void
    onEditClicked(Activity activity, DialogInterface dialog, int id) {

        openSettings(activity, dialog, id);
    }

    private static void
    openSettings(Activity activity, DialogInterface dialog, int id) {

        AppPermissionHelper.openExactAlarmSettings(activity);
    }

    private static void
    logIgnored(DialogInterface dialog, int id) {

        Log.w(logTag, "Exact-Alarms permission ignored");
    }

    public static
    void showExactAlarmDialog(Activity activity) {

        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(activity, StyleResources.AlertDialogTheme)
        );

        builder.setMessage(
                StringResources.dialog_message_exact_alarm_permission_missing
        ).setTitle(
                StringResources.dialog_title_exact_alarm_permission_missing
        );

        // Back press and outside taps are blocked, so one of the two buttons must be chosen.
        builder.setCancelable(false);

        builder.setPositiveButton(
                StringResources.button_edit_permission,
                new ExactAlarmEditListener(activity)
        );

        builder.setNegativeButton(
                StringResources.button_ignore, new ExactAlarmIgnoreListener()
        );

        builder.create().show();
    }
}
