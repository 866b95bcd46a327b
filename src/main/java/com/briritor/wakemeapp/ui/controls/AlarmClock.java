package com.briritor.wakemeapp.ui.controls;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.briritor.wakemeapp.data.AlarmConfig;

import java.util.Calendar;

import app.interfaces.AlarmClockCallbacks;
import app.model.AlarmEvent;
import app.model.AlarmType;
import app.resources.AttrRes;
import app.resources.StringResources;
import app.util.ThemeHelper;
import app.util.TimeFormat;

/**
 * The editor's clock: two tabs choose a clock alarm or a countdown timer, the large text below
 * shows the alarm's time of day, the timer's duration or, while the timer runs, its remaining time.
 * A tap on the text opens a time picker (time of day, or hours and minutes of the duration) unless
 * the timer runs; with the minute grid on, picked minutes snap to the nearest five. The clock edits
 * the config it was given; its fragment saves it.
 */
public class AlarmClock extends LinearLayout implements View.OnClickListener,
        TimePickerDialog.OnTimeSetListener, DialogInterface.OnDismissListener {

    public interface Listener {
        /**
         * The timer was started (true) or stopped (false) with toggleTimer.
         */
        void onAlarmEnabledChanged(boolean enabled);

        /**
         * The user switched between clock and timer.
         */
        void switchView(AlarmType alarmType);
    }

    /**
     * Set by the editor that hosts the clock.
     */
    public boolean inDetailView;

    private AlarmConfig alarmConfig;
    private AlarmClockCallbacks feedbackProvider;
    private Listener listener;
    private boolean is24HourFormat = true;
    private boolean minuteGrid;
    private long currentTime;

    private TextView clockTab;
    private TextView timerTab;
    private TextView timeText;
    private TimePickerDialog timeDialog;

    private int activeColor;
    private int inactiveColor;
    private int fontColor;

    public AlarmClock(Context context) {
        super(context);
        init(context);
    }

    public AlarmClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        activeColor = ThemeHelper.resolveColorAttribute(context, AttrRes.colorPrimary);
        inactiveColor = ThemeHelper.resolveColorAttribute(context, AttrRes.colorFontSecondary);
        fontColor = ThemeHelper.resolveColorAttribute(context, AttrRes.colorFontPrimary);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);

        LinearLayout tabs = new LinearLayout(context);
        tabs.setOrientation(HORIZONTAL);
        clockTab = createTab(context, StringResources.main_alarm_title, padding);
        timerTab = createTab(context, StringResources.widget_radio_toolbar_tab_timer, padding);
        tabs.addView(clockTab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        tabs.addView(timerTab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        timeText = new TextView(context);
        timeText.setGravity(Gravity.CENTER);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 56);
        timeText.setPadding(padding, padding, padding, padding);
        timeText.setOnClickListener(this);
        addView(timeText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView createTab(Context context, int textId, int padding) {
        TextView tab = new TextView(context);
        tab.setText(context.getResources().getString(textId));
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tab.setPadding(padding, padding, padding, padding);
        tab.setOnClickListener(this);
        return tab;
    }

    private void notifyState(AlarmEvent event) {
        if (feedbackProvider != null) {
            feedbackProvider.onStateChanged(event, true);
        }
    }

    private static String formatDuration(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    private void updateDisplay() {
        if (alarmConfig == null) {
            return;
        }

        if (alarmConfig.alarmType == AlarmType.Timer) {
            if (isTimerRunning()) {
                long now = currentTime == 0 ? System.currentTimeMillis() : currentTime;
                timeText.setText(formatDuration(alarmConfig.alarmTime - now));
                timeText.setTextColor(activeColor);
            } else {
                timeText.setText(formatDuration(alarmConfig.duration));
                timeText.setTextColor(fontColor);
            }
        } else {
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(alarmConfig.alarmTime);
            timeText.setText(TimeFormat.formatClock(time, is24HourFormat, false));
            timeText.setTextColor(fontColor);
        }
    }

    private void switchType(AlarmType alarmType) {
        if (alarmConfig == null || alarmConfig.alarmType == alarmType) {
            return;
        }

        alarmConfig.alarmType = alarmType;
        // A timer starts stopped (its start button runs it); a clock alarm taken over from a
        // timer is on.
        alarmConfig.enabled = alarmType == AlarmType.Clock;

        notifyState(AlarmEvent.Press);
        refresh();

        if (listener != null) {
            listener.switchView(alarmType);
        }
    }

    private void openTimeDialog() {
        if (alarmConfig == null || isTimerRunning()) {
            return;
        }

        int hour;
        int minute;
        boolean timer = alarmConfig.alarmType == AlarmType.Timer;
        if (timer) {
            long minutes = alarmConfig.duration / 60000;
            hour = (int) Math.min(23, minutes / 60);
            minute = (int) (minutes % 60);
        } else {
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(alarmConfig.alarmTime);
            hour = time.get(Calendar.HOUR_OF_DAY);
            minute = time.get(Calendar.MINUTE);
        }

        // A duration is always picked as hours and minutes, so the dialog shows 24 hours then.
        timeDialog = new TimePickerDialog(getContext(), this, hour, minute, timer || is24HourFormat);
        timeDialog.setOnDismissListener(this);
        timeDialog.show();

        if (feedbackProvider != null) {
            feedbackProvider.setButtonsEnabled(false);
        }
        notifyState(AlarmEvent.EnterEditMode);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        if (alarmConfig == null) {
            return;
        }

        if (minuteGrid) {
            minute = Math.round(minute / 5f) * 5;
            if (minute == 60) {
                minute = 0;
                hourOfDay = (hourOfDay + 1) % 24;
            }
        }

        if (alarmConfig.alarmType == AlarmType.Timer) {
            alarmConfig.duration = (hourOfDay * 60L + minute) * 60000L;
        } else {
            // Only the time of day changes; the schedule finds the next day it rings on.
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(alarmConfig.alarmTime);
            time.set(Calendar.HOUR_OF_DAY, hourOfDay);
            time.set(Calendar.MINUTE, minute);
            time.set(Calendar.SECOND, 0);
            time.set(Calendar.MILLISECOND, 0);
            alarmConfig.alarmTime = time.getTimeInMillis();
        }

        updateDisplay();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        timeDialog = null;

        if (feedbackProvider != null) {
            feedbackProvider.setButtonsEnabled(true);
        }
        notifyState(AlarmEvent.LeaveEditMode);
    }

    @Override
    public void onClick(View view) {
        if (view == clockTab) {
            switchType(AlarmType.Clock);
        } else if (view == timerTab) {
            switchType(AlarmType.Timer);
        } else if (view == timeText) {
            openTimeDialog();
        }
    }

    public void setAlarmConfig(AlarmConfig alarmConfig) {
        this.alarmConfig = alarmConfig;
        refresh();
    }

    public AlarmConfig getAlarmConfig() {
        return alarmConfig;
    }

    public void setFeedbackProvider(AlarmClockCallbacks feedbackProvider) {
        this.feedbackProvider = feedbackProvider;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void set24HourFormat(boolean is24HourFormat) {
        this.is24HourFormat = is24HourFormat;
    }

    public void setMinuteGrid(boolean minuteGrid) {
        this.minuteGrid = minuteGrid;
    }

    /**
     * Shows the config's type on the tabs and its time on the text.
     */
    public void refresh() {
        if (alarmConfig == null) {
            return;
        }

        boolean timer = alarmConfig.alarmType == AlarmType.Timer;
        clockTab.setSelected(!timer);
        clockTab.setTextColor(timer ? inactiveColor : activeColor);
        timerTab.setSelected(timer);
        timerTab.setTextColor(timer ? activeColor : inactiveColor);

        updateDisplay();
    }

    /**
     * The host's one-second tick: a running timer shows its remaining time.
     */
    public void updateTime(long milliSeconds) {
        currentTime = milliSeconds;

        if (isTimerRunning()) {
            updateDisplay();
        }
    }

    public boolean isTimerRunning() {
        return alarmConfig != null && alarmConfig.alarmType == AlarmType.Timer && alarmConfig.enabled;
    }

    /**
     * Starts a stopped timer that has a duration, or stops a running one, and tells the listener.
     */
    public void toggleTimer() {
        if (alarmConfig == null || alarmConfig.alarmType != AlarmType.Timer) {
            return;
        }

        if (!alarmConfig.enabled && alarmConfig.duration <= 0) {
            return;
        }

        alarmConfig.enabled = !alarmConfig.enabled;
        notifyState(alarmConfig.enabled ? AlarmEvent.AlarmActivated : AlarmEvent.AlarmDeactivated);

        if (listener != null) {
            listener.onAlarmEnabledChanged(alarmConfig.enabled);
        }

        refresh();
    }

    /**
     * False while the time picker is open.
     */
    public boolean canGoBack() {
        return timeDialog == null || !timeDialog.isShowing();
    }
}
