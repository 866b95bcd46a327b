package com.briritor.wakemeapp.widget.providers;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.briritor.wakemeapp.widget.AlarmStack;

import app.widget.radio.MonitorWidgetRenderer;

/**
 * The schedule (monitor) widget: the next alarm or its countdown and a stack of up to four alarms.
 */
public class MonitorWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        MonitorWidgetRenderer.updateWidgets(context, AlarmStack.fromDatabase(context), false, 0);
    }
}
