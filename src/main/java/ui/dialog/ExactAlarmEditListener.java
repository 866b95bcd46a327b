/*
 * Positive-button listener for the exact-alarm permission dialog. It passes its stored activity
 * and the click to ExactAlarmPermissionDialog.onEditClicked.
 */
package ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;

public final class ExactAlarmEditListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public
    ExactAlarmEditListener(Activity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        
        ExactAlarmPermissionDialog.onEditClicked(activity, dialog, id);
    }
}
