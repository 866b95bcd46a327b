/*
 * Static queries about device and app state: network reachability, API level, package details, a
 * storage permission, intent handlers, orientation and placed home-screen widgets. Each method
 * reads the system service or configuration fresh on every call and keeps no state.
 */
package app.util;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.briritor.wakemeapp.widget.providers.MonitorWidgetProvider;
import com.briritor.wakemeapp.widget.providers.RadioWidgetProvider;

public abstract class SystemUtils
{
    /**
     * Returns true as soon as any listed network qualifies. With excludeCellularData, mobile
     * entries are skipped, so only other types can count. It returns false when there is no
     * ConnectivityManager or no network list.
     */
    public static boolean hasActiveNetwork(Context context, boolean connectingTolerant, boolean excludeCellularData)
    {
        var connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager != null)
        {
            var infos = connectivityManager.getAllNetworkInfo();
            if(infos == null) return false;
            for(int i = 0; i < infos.length; i++)
            {
                var info = infos[i];

                if(excludeCellularData && (info.getType() == ConnectivityManager.TYPE_MOBILE)) continue;
                // With connectingTolerant, a network that is still connecting counts as active.
                // Otherwise it must be fully connected.
                if(connectingTolerant)
                {
                    if(info.isConnectedOrConnecting()) return true;
                }
                else
                if(info.isConnected()) return true;
            }
        }
        return false;
    }

    /**
     * TIRAMISU is API level 33, so this is true on API 32 and below.
     */
    public static boolean isPreAndroid13()
    {
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU);
    }

    /**
     * Returns this package's info, including its activities, or null when the package manager
     * cannot find it.
     */
    public static PackageInfo getPackageInfo(Context context)
    {
        PackageInfo packageInfo = null;
        try
        {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        }
        catch(PackageManager.NameNotFoundException exception)
        {
            exception.printStackTrace();
        }
        return packageInfo;
    }

    public static boolean hasReadStoragePermission(Context context)
    {
        int perm = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when at least one activity can resolve the intent; flags of 0 apply no extra filtering.
     */
    public static boolean canHandleIntent(Context context, Intent intent)
    {
        var manager = context.getPackageManager();
        var list = manager.queryIntentActivities(intent, 0);
        return list.size() > 0;
    }

    /**
     * Any orientation other than portrait counts as landscape, including an undefined one.
     */
    public static boolean isLandscape(Context context)
    {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * True when at least one instance of this widget is placed on a home screen.
     */
    public static boolean hasMonitorWidget(Context context)
    {
        var widgetManager = AppWidgetManager.getInstance(context);
        var widgetComponent = new ComponentName(context, MonitorWidgetProvider.class);
        var widgetIds = widgetManager.getAppWidgetIds(widgetComponent);
        return(widgetIds.length > 0);
    }

    public static boolean hasRadioWidget(Context context)
    {
        var widgetManager = AppWidgetManager.getInstance(context);
        var widgetComponent = new ComponentName(context, RadioWidgetProvider.class);
        var widgetIds = widgetManager.getAppWidgetIds(widgetComponent);
        return(widgetIds.length > 0);
    }

    /**
     * Only the Wi-Fi network is inspected, unlike hasActiveNetwork, so an active mobile connection
     * alone returns false.
     */
    public static boolean isNetworkConnected(Context context, boolean connectingTolerant)
    {
        var manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(manager != null)
        {
            var networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A device that reports no Wi-Fi network info gives false.
            if(networkInfo == null) return false;
            if(connectingTolerant)
            {
                if(networkInfo.isConnectedOrConnecting()) return true;
            }
            else
            if(networkInfo.isConnected()) return true;
        }
        return false;
    }
}
