/*
 * Builds the monitor widget's data from the stored alarms and carries it as a Parcelable.
 * fromDatabase splits the alarms into enabled and disabled, orders each group, keeps at most
 * MAX_COUNT for the stack and takes the first enabled alarm as the next one. The parcel
 * constructor and writeToParcel must read and write the fields in the same order.
 */
package com.briritor.wakemeapp.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.briritor.wakemeapp.data.AlarmConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.database.AlarmDatabaseHelper;

/**
 * The alarms the monitor widget shows: the next alarm to ring and up to four alarms for the stack,
 * the enabled ones first in the order they ring, then the disabled ones.
 */
public class AlarmStack implements Parcelable {
    /** The most alarms the widget's stack has slots for. */
    public static final int MAX_COUNT = 4;

    /**
     * Null when no alarm is enabled.
     */
    private final AlarmConfig nextAlarm;
    private final List<AlarmConfig> alarms;

    public AlarmStack(AlarmConfig nextAlarm, List<AlarmConfig> alarms) {
        this.nextAlarm = nextAlarm;
        this.alarms = alarms;
    }

    /** Reads the stack from the stored alarms. */
    public static AlarmStack fromDatabase(Context context) {
        List<AlarmConfig> all = new AlarmDatabaseHelper(context).getAlarmsAfter(-1);
        // One timestamp serves every comparison, so the order stays consistent while sorting.
        long now = System.currentTimeMillis();
        List<AlarmConfig> enabled = new ArrayList<>();
        List<AlarmConfig> disabled = new ArrayList<>();
        for (AlarmConfig alarm : all)
            (alarm.enabled ? enabled : disabled).add(alarm);
        // Enabled alarms are ordered by their next ring time after now, soonest first.
        enabled.sort((a, b) -> Long.compare(a.getNextTime(now), b.getNextTime(now)));
        // Disabled alarms use AlarmConfig's own natural ordering.
        Collections.sort(disabled);
        List<AlarmConfig> stack = new ArrayList<>(enabled);
        stack.addAll(disabled);
        // Example: with three enabled and three disabled alarms, the stack holds the three enabled
        // ones and the first disabled one; the sublist is copied so the stack keeps no view of the
        // longer list.
        return new AlarmStack(enabled.isEmpty() ? null : enabled.get(0),
                new ArrayList<>(stack.subList(0, Math.min(MAX_COUNT, stack.size()))));
    }

    public AlarmConfig getNextAlarm() {
        return nextAlarm;
    }

    public int getCount() {
        return alarms.size();
    }

    public AlarmConfig getAlarm(int index) {
        return alarms.get(index);
    }

    protected AlarmStack(Parcel in) {
        // Read in the order writeToParcel wrote: the next alarm first, then the list.
        nextAlarm = in.readParcelable(AlarmConfig.class.getClassLoader());
        alarms = in.createTypedArrayList(AlarmConfig.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(nextAlarm, flags);
        dest.writeTypedList(alarms);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<AlarmStack> CREATOR = new Creator<AlarmStack>() {
        @Override
        public AlarmStack createFromParcel(Parcel in) {
            return new AlarmStack(in);
        }

        @Override
        public AlarmStack[] newArray(int size) {
            return new AlarmStack[size];
        }
    };
}
