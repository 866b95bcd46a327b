/*
 * Positive-button listener for the Bluetooth permission dialog. It passes its stored activity and
 * the click to BluetoothPermissionDialog.onEditClicked.
 */
package ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;

public final class BluetoothEditListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public
    BluetoothEditListener(Activity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {

        BluetoothPermissionDialog.onEditClicked(activity, dialog, i);
    }
}
