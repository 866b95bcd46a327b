/*
 * Stateless ignore-button listener that hands the click to
 * ExactAlarmPermissionDialog.onIgnoreClicked.
 */
package ui.dialog;

import android.content.DialogInterface;

public final class ExactAlarmIgnoreListener implements DialogInterface.OnClickListener {
    
    @Override
    public final void onClick(DialogInterface dialog, int id) {
    
        ExactAlarmPermissionDialog.onIgnoreClicked(dialog, id);
    }
}
