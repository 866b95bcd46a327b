/*
 * Shows a non-cancelable alert about a missing Bluetooth permission. Its edit button, through
 * BluetoothEditListener, opens the app's settings screen for the activity. Its ignore button
 * notifies the optional callback and logs a warning. The class holds no state besides the log tag.
 */
package ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.PermissionCallback;
import app.resources.StringResources;
import app.resources.StyleResources;
import app.util.AppPermissionHelper;

public abstract
class BluetoothPermissionDialog {

    private static String logTag = "BluetoothPermissionDialog";

    public static void
    onEditClicked(Activity activity, DialogInterface dialog, int id) {

        openAppSettings(activity, dialog, id);
    }

    private static void
    openAppSettings(Activity activity, DialogInterface dialog, int which) {

        AppPermissionHelper.openAppSettings(
                activity
        );
    }

    /**
     * The callback may be null. In that case the click only logs.
     */
    private static void
    onIgnoreClicked(PermissionCallback callback, DialogInterface dialog, int id) {

        if(callback != null)

            callback.onIgnored();

        Log.w(logTag, "Bluetooth permission ignored");
    }

    public static void
    showBluetoothDialog(Activity activity, PermissionCallback callback) {

        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(activity, StyleResources.AlertDialogTheme)
        );

        builder.setMessage(
                StringResources.dialog_message_bluetooth_permission_missing
        ).setTitle(
                StringResources.dialog_title_bluetooth_permission_missing
        );

        // Back press and outside taps can't close it, so the user must choose one of the two
        // buttons.
        builder.setCancelable(false);

        builder.setPositiveButton(
                StringResources.button_edit_permission,
                new BluetoothEditListener(activity)
        );

        // The lambda captures the callback for this dialog only.
        builder.setNegativeButton(
                StringResources.button_ignore, (dialog, id)->onIgnoreClicked(callback, dialog, id)
        );

        builder.create().show();
    }
}
