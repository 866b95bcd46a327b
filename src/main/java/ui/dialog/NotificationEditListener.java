/*
 * Positive-button listener for the notification permission dialog. It passes its stored activity
 * and the click to NotificationPermissionDialog.onEditClicked.
 */
package ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;

public final class NotificationEditListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public
    NotificationEditListener(Activity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        
        NotificationPermissionDialog.onEditClicked(activity, dialog, i);
    }
}
