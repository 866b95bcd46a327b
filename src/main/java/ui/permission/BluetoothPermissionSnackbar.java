/*
 * Shows a long snackbar on the given coordinator layout that reports the missing bluetooth
 * permission, with warning colors from the theme and a details action. Tapping that action runs a
 * BluetoothPermissionListener, which calls back into onDetailsClicked, and that opens the
 * bluetooth permission dialog.
 */
package ui.permission;

import android.app.Activity;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import app.resources.AttrRes;
import app.resources.StringResources;

import app.util.ThemeHelper;

import ui.dialog.BluetoothPermissionDialog;

public abstract class BluetoothPermissionSnackbar
{
    // Handle details button click
    public static void onDetailsClicked(Activity activity, View view)
    {
        openBluetoothSettings(activity, view);
    }

    private static void openBluetoothSettings(Activity activity, View view)
    {
        BluetoothPermissionDialog.showBluetoothDialog(activity, null);
    }

    /**
     * The colors are resolved from the activity's theme attributes on each call, so they follow
     * the theme the activity has at that moment.
     */
    public static void showSnackbar(Activity activity, CoordinatorLayout coordinatorLayout)
    {
        // Show a Snackbar about the missing bluetooth permission
        Snackbar
                .make(coordinatorLayout, StringResources.dialog_title_bluetooth_permission_missing, Snackbar.LENGTH_LONG)
                .setAction(StringResources.snack_bar_action_details, new BluetoothPermissionListener(activity))
                .setBackgroundTint(ThemeHelper.resolveColorAttribute(activity, AttrRes.colorWarningBackground))
                .setTextColor(ThemeHelper.resolveColorAttribute(activity, AttrRes.colorFontPrimary))
                .setActionTextColor(ThemeHelper.resolveColorAttribute(activity, AttrRes.colorPrimary))
                .show();
    }
}
