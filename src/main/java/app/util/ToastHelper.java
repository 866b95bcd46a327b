/*
 * Shows long-duration custom toasts near the bottom of the screen. The three public methods differ
 * only in the layout they pass to showToast, which inflates it without a parent, puts the text
 * into its toast_content view and lifts the toast by the toast_bottom_padding dimension.
 */
package app.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public abstract class ToastHelper {

	public static void showAlert(Context context, String text)
	{
		showToast(context, LayoutIds.toast_alert, text);
	}

	public static void showInfo(Context context, String text)
	{
		showToast(context, LayoutIds.toast_info, text);
	}

	public static void showWarning(Context context, String text)
	{
		showToast(context, LayoutIds.toast_warning, text);
	}
	
	private static void showToast(Context context, int layoutId, String text) {
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Each layout must contain a view with the toast_content id, or setText is called on a
		// null view.
		View toastLayout = inflater.inflate(layoutId, null);
		TextView toastContent = toastLayout.findViewById(ViewIds.toast_content);
		toastContent.setText(text);
		
		Toast toast = new Toast(context);
		
		toast.setGravity(Gravity.BOTTOM, 0, context.getResources().getDimensionPixelOffset(DimenIds.toast_bottom_padding));
		toast.setDuration(Toast.LENGTH_LONG);
	    toast.setView(toastLayout);
	    toast.show();
	}
		
}
