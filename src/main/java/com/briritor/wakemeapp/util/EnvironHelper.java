/*
 * Static helpers that answer questions about the running environment: screen orientation, this
 * app's package info and network state. Others force a locale onto an activity's resources and
 * make a bitmap view background tile. Each works only on the Context, Activity or View passed in
 * and keeps no state of its own.
 */
package com.briritor.wakemeapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import java.util.Locale;

public class EnvironHelper {
    /**
     * Anything other than portrait, including an undefined orientation, counts as landscape.
     */
    public static boolean IsLandscape(Context argCTX) {
        return (argCTX.getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_PORTRAIT);
    }
	
    /**
     * Returns null if the package manager cannot find this app's own package name; the exception
     * is only printed.
     */
    public static PackageInfo getPackageInfo(Context argCTX) {
    	PackageInfo pi = null;
    	
		try {
			pi = argCTX.getPackageManager().getPackageInfo(
										argCTX.getPackageName(),
										PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
						
		return pi;
    }

	/**
	 * Returns true at the first network that is connected, or also connecting when
	 * argAcceptConnectingState is set. It returns false when the connectivity service or its
	 * network list is missing.
	 */
	public static boolean IsNetworkAvailable(Context argCTX,
			boolean argAcceptConnectingState) {
		ConnectivityManager connectivity = null;

		boolean connected = false;
		
		connectivity = (ConnectivityManager) argCTX.getSystemService(
								Context.CONNECTIVITY_SERVICE);
		
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (argAcceptConnectingState) {
						if (info[i].isConnectedOrConnecting()) {
							connected = true;
							break;
						}
					} else {
						if (info[i].isConnected()) {
							connected = true;
							break;
						}
					}
				}

			}
		}
		
		return connected;
	}
	
    /**
     * Sets the JVM default locale and pushes a fresh Configuration carrying only that locale into
     * the base context's resources, so resources loaded afterwards use it; argLocale is passed to
     * Locale as the language.
     */
    public static void setDefaultLocale(Activity argACT, String argLocale) {
		Resources baseContextRes = argACT.getBaseContext().getResources();
		Locale locale = new Locale(argLocale);

		Locale.setDefault(locale);

		Configuration config = new Configuration();
		config.locale = locale;

		baseContextRes.updateConfiguration(config, baseContextRes.getDisplayMetrics());
	}

	/**
	 * Only a BitmapDrawable background is changed; a null or other kind of background is left as
	 * it is.
	 */
	public static void fixBackgroundRepeat(View view) {
		Drawable bg = view.getBackground();
		
		if(bg != null) {
			if(bg instanceof BitmapDrawable) {
				BitmapDrawable bmp = (BitmapDrawable) bg;
				
				bmp.mutate(); // make sure that we aren't sharing state anymore
				
				// Repeats the bitmap in both directions instead of stretching it over the view.
				bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			}
		}
	}

}
