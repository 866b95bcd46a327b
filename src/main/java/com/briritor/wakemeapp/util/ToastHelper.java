/*
 * Shows long, bottom-anchored toasts whose look comes from one of three layouts (alert, warning or
 * info). The public methods differ only in the layout they pass to showToast, which inflates it,
 * fills its text and shows the toast.
 */
package com.briritor.wakemeapp.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.briritor.wakemeapp.R;

/**
 * Central location for custom toasts.
 */
public class ToastHelper {
    public static void Alert(Context argCTX, String argContentString) {
        showToast(argCTX, R.layout.toast_alert, argContentString);
    }

    public static void Warning(Context argCTX, String argContentString) {
        showToast(argCTX, R.layout.toast_warning, argContentString);
    }

    public static void Info(Context argCTX, String argContentString) {
        showToast(argCTX, R.layout.toast_info, argContentString);
    }

    private static void showToast(Context argCTX, int argLayoutId, String argContentString) {
        LayoutInflater inflater = (LayoutInflater) argCTX.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(argLayoutId, null);
        // Each layout must contain a TextView with id toast_content, since its text is set right
        // away.
        TextView text = (TextView) layout.findViewById(R.id.toast_content);
        text.setText(argContentString);

        Toast toast = new Toast(argCTX);
        // Centered at the bottom, raised by the toast_bottom_padding dimension in pixels.
        toast.setGravity(Gravity.BOTTOM, 0, argCTX.getResources().getDimensionPixelOffset(R.dimen.toast_bottom_padding));
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}
