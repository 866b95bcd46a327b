/*
 * Stateless ignore-button listener that hands the click to
 * NotificationPermissionDialog.onIgnoreClicked.
 */
package ui.dialog;

import android.content.DialogInterface;

public final class NotificationIgnoreListener implements DialogInterface.OnClickListener {
    
    @Override
    public final void onClick(DialogInterface dialog, int i) {
    
        NotificationPermissionDialog.onIgnoreClicked(dialog, i);
    }
}
