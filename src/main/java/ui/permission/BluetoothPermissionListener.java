package ui.permission;

import android.app.Activity;
import android.view.View;

// Click listener for the details action of the missing bluetooth permission snackbar.
public final class BluetoothPermissionListener implements View.OnClickListener
{
    /**
     * Kept so the details action opens its dialog on the activity that showed the snackbar.
     */
    public final Activity activity;

    public BluetoothPermissionListener(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        // Handle button click
        BluetoothPermissionSnackbar.onDetailsClicked(activity, v);
    }
}
