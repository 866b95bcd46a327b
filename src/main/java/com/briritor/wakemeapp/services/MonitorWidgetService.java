/*
 * Redraws the monitor widgets on their next-alarm or countdown tab for SHOW_NEXTALARM or
 * SHOW_COUNTDOWN. It uses the alarm stack carried by the intent, or one read from the database
 * when the intent has none.
 */
package com.briritor.wakemeapp.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.briritor.wakemeapp.widget.AlarmStack;

import app.widget.radio.MonitorWidgetRenderer;

/**
 * Switches a monitor widget between its tabs: SHOW_NEXTALARM and SHOW_COUNTDOWN, with the stack
 * (Widget_Monitor_AlarmStack) and the widget (Widget_Monitor_Sender_Id) the tab was drawn for.
 */
public class MonitorWidgetService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            AlarmStack alarmStack = intent.getParcelableExtra("Widget_Monitor_AlarmStack");
            if (alarmStack == null)
                alarmStack = AlarmStack.fromDatabase(this);
            // When the extra is absent the sender id is 0; it goes to the renderer as the widget
            // that asked.
            int senderId = intent.getIntExtra("Widget_Monitor_Sender_Id", 0);
            if ("SHOW_NEXTALARM".equals(intent.getAction()))
                MonitorWidgetRenderer.updateWidgets(this, alarmStack, false, senderId);
            else if ("SHOW_COUNTDOWN".equals(intent.getAction()))
                MonitorWidgetRenderer.updateWidgets(this, alarmStack, true, senderId);
        }
        // Each command is handled at once, so the service stops after every start, including one
        // with no action or an unknown action.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
