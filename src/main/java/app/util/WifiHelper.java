/*
 * Switches Wi-Fi on or off through the system WifiManager, doing nothing when the service is
 * unavailable; the result of setWifiEnabled is ignored, so callers get no indication of success.
 */
package app.util;

import android.content.Context;
import android.net.wifi.WifiManager;

public abstract class WifiHelper {

	public static void disableWifi(Context context) {

        // Wi-Fi turn off
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        if (wifiManager == null) {
        	return;
        }
        
        wifiManager.setWifiEnabled(false);
    }

    public static void enableWifi(Context context) {

        //Wi-Fi turn on
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
        	return;
        }
        
        wifiManager.setWifiEnabled(true);
    }
}
