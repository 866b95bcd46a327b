package com.briritor.wakemeapp.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.briritor.wakemeapp.services.AlarmService;
import com.briritor.wakemeapp.services.ScheduleService;

/**
 * Receives the system alarm clock set by AlarmScheduler (action alarm_indicator, with the
 * Config_Id of the alarm that is due) and hands the due alarm on to AlarmService. The alarm clock
 * fires once, so the schedule is set again for the alarms that follow.
 */
public class AlarmTriggerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"alarm_indicator".equals(intent.getAction()))
            return;

        long configId = intent.getLongExtra("Config_Id", -1);

        Intent alarmIntent = new Intent(context, AlarmService.class).putExtra("Config_Id", configId);
        // From API 26 a service started from the background must be a foreground service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(alarmIntent);
        } else {
            context.startService(alarmIntent);
        }

        ScheduleService.reschedule(context, configId);
    }
}
