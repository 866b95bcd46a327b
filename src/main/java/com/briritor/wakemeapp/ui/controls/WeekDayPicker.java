/*
 * A row of seven tappable day labels that edits a copy of an alarm's day mask. setAlarmConfig
 * loads the mask, each tap flips one day's bit and restyles all seven labels, and the caller reads
 * the result back with getDayMask. Each tap also reports a state change to the feedback provider,
 * if one is set.
 */
package com.briritor.wakemeapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briritor.wakemeapp.data.AlarmConfig;
import com.briritor.wakemeapp.shared.Const;

import app.interfaces.AlarmClockCallbacks;
import app.model.AlarmEvent;
import app.resources.AttrRes;
import app.resources.StringResources;
import app.util.ThemeHelper;

/**
 * Seven day buttons, Monday first. A tap toggles the day's bit in the day mask (bit 1 <<
 * Calendar.DAY_OF_WEEK: Sunday 2, Monday 4 ... Saturday 128); set days show in the primary
 * colour, the others in the secondary font colour.
 */
public class WeekDayPicker extends LinearLayout implements View.OnClickListener {

    /**
     * Index i here, in DAY_LABELS and in dayViews is the same day, starting with Monday at 0; the
     * three arrays must stay in the same order.
     */
    private static final int[] DAY_BITS = {
            Const.DAY_MASK_MONDAY, Const.DAY_MASK_TUESDAY, Const.DAY_MASK_WEDNESDAY,
            Const.DAY_MASK_THURSDAY, Const.DAY_MASK_FRIDAY, Const.DAY_MASK_SATURDAY,
            Const.DAY_MASK_SUNDAY};
    private static final int[] DAY_LABELS = {
            StringResources.abbrev_2dig_monday, StringResources.abbrev_2dig_tuesday,
            StringResources.abbrev_2dig_wednesday, StringResources.abbrev_2dig_thursday,
            StringResources.abbrev_2dig_friday, StringResources.abbrev_2dig_saturday,
            StringResources.abbrev_2dig_sunday};

    private final TextView[] dayViews = new TextView[7];
    /**
     * A copy of the config's mask; taps change only this copy, never the config.
     */
    private int dayMask;
    private AlarmClockCallbacks feedbackProvider;
    private int activeColor;
    private int inactiveColor;

    public WeekDayPicker(Context context) {
        super(context);
        init(context);
    }

    public WeekDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        activeColor = ThemeHelper.resolveColorAttribute(context, AttrRes.colorPrimary);
        inactiveColor = ThemeHelper.resolveColorAttribute(context, AttrRes.colorFontSecondary);

        for (int i = 0; i < 7; i++) {
            TextView day = new TextView(context);
            day.setText(context.getResources().getString(DAY_LABELS[i]));
            day.setGravity(Gravity.CENTER);
            day.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            // 12 dp in pixels, for example 36 px on a screen with density 3.
            int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
            day.setPadding(0, padding, 0, padding);
            day.setOnClickListener(this);
            addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            dayViews[i] = day;
        }
        // The mask is still 0 here, so all days start unselected in the secondary colour.
        updateDays();
    }

    private void updateDays() {
        for (int i = 0; i < 7; i++) {
            // Example: with only Monday's and Friday's bits set in the mask, those two labels are
            // selected, bold and in the primary colour; the other five are normal.
            boolean set = (dayMask & DAY_BITS[i]) != 0;
            dayViews[i].setSelected(set);
            dayViews[i].setTextColor(set ? activeColor : inactiveColor);
            dayViews[i].setTypeface(null, set ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    public void setFeedbackProvider(AlarmClockCallbacks feedbackProvider) {
        this.feedbackProvider = feedbackProvider;
    }

    /**
     * Shows the config's days; the config itself is changed only by whoever reads getDayMask.
     */
    public void setAlarmConfig(AlarmConfig alarmConfig) {
        // A null config clears all days.
        dayMask = alarmConfig == null ? 0 : alarmConfig.dayMask;
        updateDays();
    }

    public int getDayMask() {
        return dayMask;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < 7; i++) {
            if (view == dayViews[i]) {
                // XOR flips only this day's bit, so a second tap on the same day restores the
                // previous mask.
                dayMask ^= DAY_BITS[i];
                updateDays();

                if (feedbackProvider != null) {
                    // Sent on every tap, whether the day was turned on or off.
                    feedbackProvider.onStateChanged(AlarmEvent.Blob, true);
                }
                // Only one label can match, so the loop stops; clicks on any other view change
                // nothing.
                return;
            }
        }
    }
}
