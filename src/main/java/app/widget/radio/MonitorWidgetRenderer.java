/*
 * Builds and pushes the RemoteViews for each placed monitor widget from an AlarmStack and the
 * user's color scheme, night mode and clock preferences. updateWidgets picks one of three display
 * states (countdown, next alarm or no alarm). For each widget it styles the toolbar and tabs,
 * fills the visible panel through the update* helpers and wires click actions through the bind*
 * helpers. Every PendingIntent built here takes its request code from the shared static
 * requestCode counter, which updateWidgets re-seeds before its loop. The color and toolbar helpers
 * map scheme 0, 1 and any other value to green, blue and pink resources.
 */
package app.widget.radio;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.RemoteViews;

import com.briritor.wakemeapp.data.AlarmConfig;
import com.briritor.wakemeapp.services.MonitorWidgetService;
import com.briritor.wakemeapp.ui.activities.MainActivity;
import com.briritor.wakemeapp.widget.AlarmStack;
import com.briritor.wakemeapp.widget.providers.MonitorWidgetProvider;

import alarm.klaxon.SchedulePendingIntents;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.util.AlarmTimeUtils;
import app.util.StringUtils;
import app.util.TimeFormat;
import app.model.SoundSource;

import java.util.Calendar;

/**
 * The <code>MonitorWidgetRenderer</code> supports the dynamical view creation of the monitor
 * widget. It generates <code>RemoteViews</code> instances.
 */
public abstract class MonitorWidgetRenderer {

    /**
     * This enum defines the set of content states of a widget.
     */
    private enum  AlarmState {
        /** Defines that a next alarm is displayed */
        NextAlarm,
        /** Defines that a countdown is displayed */
        Countdown,
        /** Defines that the widget displays that no next alarm exists */
        NoAlarm
    }

    /** Stores the enumeration of button resources of the alarm stack */
    private static int[] alarmButtons = {
        ViewIds.widget_schedule_alarmstack_button1,
        ViewIds.widget_schedule_alarmstack_button2,
        ViewIds.widget_schedule_alarmstack_button3,
        ViewIds.widget_schedule_alarmstack_button4
    };
    /** Stores the enumeration of resources of the primary caption containers of the alarm stack */
    private static int[] captionContainers = {
        ViewIds.widget_schedule_alarmstack_caption_container1,
        ViewIds.widget_schedule_alarmstack_caption_container2,
        ViewIds.widget_schedule_alarmstack_caption_container3,
        ViewIds.widget_schedule_alarmstack_caption_container4
    };
    /** Stores the enumeration of resources of the time texts of the alarm stack */
    private static int[] timeViews = {
        ViewIds.widget_schedule_alarmstack_time_1,
        ViewIds.widget_schedule_alarmstack_time_2,
        ViewIds.widget_schedule_alarmstack_time_3,
        ViewIds.widget_schedule_alarmstack_time_4
    };
    /** Stores the enumeration of resources of the day texts of the alarm stack */
    private static int[] dayViews = {
        ViewIds.widget_schedule_alarmstack_day_1,
        ViewIds.widget_schedule_alarmstack_day_2,
        ViewIds.widget_schedule_alarmstack_day_3,
        ViewIds.widget_schedule_alarmstack_day_4
    };

    /** Stores a request code that is decremented by every request. */
    private static int requestCode;


    /**
     * Renders all monitor widgets, or only one of them when senderId is non-zero. A senderId of 0
     * means every widget id returned by the manager gets a fresh RemoteViews; any other value
     * skips every widget whose id differs. isOn forces the countdown state whatever the stack
     * holds.
     */
    public static void updateWidgets(Context context, AlarmStack alarmStack, boolean isOn,
                                     int senderId) {
        // load resources
        Resources res = context.getResources();
        // May be null. It is shared by every widget in the loop and passed on to applyTabState and
        // updateCountdown, which both handle null.
        AlarmConfig alarm = alarmStack.getNextAlarm();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);

        int[] appWidgetIds = manager.getAppWidgetIds(new ComponentName(context,
                MonitorWidgetProvider.class));
        // With no widget placed there is nothing to update, so the method returns before reading
        // preferences or touching the request counter.
        if (appWidgetIds.length == 0)
            return;

        // determine the required views
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to 1, which the helpers below treat as the blue scheme; 0 selects green and any
        // other value pink.
        int colorScheme = prefs.getInt("pref_key_color_scheme", 1);
        boolean nightMode = prefs.getBoolean("pref_key_night_mode", false);
        AlarmState alarmState;
        // isOn wins even when the stack is empty, so the countdown panel can appear with no alarm.
        // Otherwise a non-empty stack gives NextAlarm even if getNextAlarm returned null, and
        // updateNextAlarm handles that case itself.
        if (isOn)
            alarmState = AlarmState.Countdown;
        else if (alarmStack.getCount() > 0)
            alarmState = AlarmState.NextAlarm;
        else
            alarmState = AlarmState.NoAlarm;

        // fill view for every widgetId
        resetRequestCode();
        // Each widget gets its own RemoteViews and its own PendingIntents. Because the counter
        // only decrements, the second widget's intents get lower request codes than the first's
        // and do not replace them.
        for (int widgetId : appWidgetIds) {
            // specifies that this update can be skipped
            if (senderId != 0 && senderId != widgetId)
                continue;

            // generate RemoteViews
            RemoteViews views = new RemoteViews(context.getPackageName(),
                    LayoutIds.monitor_widget);

            // update background resources
            views.setInt(ViewIds.widget_toolbar_top, "setBackgroundResource",
                    getToolbarTopBackground(colorScheme));
            views.setInt(ViewIds.widget_toolbar, "setBackgroundResource",
                    getToolbarBackground(colorScheme));

            // update ui to display the correct state
            applyTabState(views, res, alarmState, colorScheme, alarm);
            views.setImageViewResource(ViewIds.widget_fab, getFabBackground(colorScheme));
            // The floating button is bound in every state, before the state branch.
            bindFabClick(context, views);
            // Each branch makes exactly one of the three panels visible and hides the other two.
            // It then binds the tab that is not currently shown, so tapping it can switch the
            // display.
            if (alarmState == AlarmState.NextAlarm) {
                views.setViewVisibility(ViewIds.widget_schedule_next_alarm_touchpad, View.VISIBLE);
                views.setViewVisibility(ViewIds.widget_schedule_countdown, View.GONE);
                views.setViewVisibility(ViewIds.widget_schedule_no_alarm_hint, View.GONE);
                updateNextAlarm(views, context, alarmStack, prefs, colorScheme, nightMode);
                // Binds the countdown tab and the next-alarm touchpad.
                bindCountdownClick(context, views, alarmStack, widgetId);
            } else if (alarmState == AlarmState.Countdown) {
                views.setViewVisibility(ViewIds.widget_schedule_countdown, View.VISIBLE);
                views.setViewVisibility(ViewIds.widget_schedule_next_alarm_touchpad, View.GONE);
                views.setViewVisibility(ViewIds.widget_schedule_no_alarm_hint, View.GONE);
                updateCountdown(views, res, alarm, nightMode);
                // The countdown panel gets no click action of its own here; only the next-alarm
                // tab is bound.
                bindNextAlarmClick(context, views, alarmStack, widgetId);
            } else {
                views.setViewVisibility(ViewIds.widget_schedule_no_alarm_hint, View.VISIBLE);
                views.setViewVisibility(ViewIds.widget_schedule_next_alarm_touchpad, View.GONE);
                views.setViewVisibility(ViewIds.widget_schedule_countdown, View.GONE);
                updateNoAlarmHint(views, res, colorScheme, nightMode);
                bindNoAlarmClick(context, views);
            }

            // update widget
            manager.updateAppWidget(widgetId, views);
        }
    }

    /**
     * Sets each tab's label color, underline indicator visibility, background and enabled flag so
     * that they match alarmState. The tab being shown is highlighted but disabled, and the other
     * tab is enabled only when switching to it makes sense.
     */
    private static void applyTabState(RemoteViews views, Resources res, AlarmState alarmState,
                                      int colorScheme, AlarmConfig alarm) {
        int indicatorBg = getAccentRes(colorScheme);
        int textColorNextAlarm, textColorCountdown;
        boolean hasTabNextAlarm, hasTabCountdown;
        int visibilityIndNextAlarm, visibilityIndCountdown;

        views.setInt(ViewIds.widget_monitor_tab_indicator_next_alarm, "setBackgroundResource",
                indicatorBg);
        views.setInt(ViewIds.widget_monitor_tab_indicator_countdown, "setBackgroundResource",
                indicatorBg);
        // With no alarm both tabs are greyed out, have no indicator and cannot be tapped.
        if (alarmState == AlarmState.NoAlarm) {
            textColorNextAlarm = res.getColor(ColorRes.font_disabled_bright);
            visibilityIndNextAlarm = View.INVISIBLE;
            hasTabNextAlarm = false;

            textColorCountdown = res.getColor(ColorRes.font_disabled_bright);
            visibilityIndCountdown = View.INVISIBLE;
            hasTabCountdown = false;
        } else if (alarmState == AlarmState.Countdown) {
            textColorNextAlarm = res.getColor(ColorRes.font_secondary_bright);
            visibilityIndNextAlarm = View.INVISIBLE;
            hasTabNextAlarm = true;

            textColorCountdown = res.getColor(ColorRes.font_primary_bright);
            visibilityIndCountdown = View.VISIBLE;
            hasTabCountdown = false;
        } else {
            textColorNextAlarm = res.getColor(ColorRes.font_primary_bright);
            visibilityIndNextAlarm = View.VISIBLE;
            hasTabNextAlarm = false;

            // In the next-alarm state the countdown tab is offered only when there is a next alarm
            // to count down to; with a null alarm it is greyed and disabled.
            textColorCountdown = (alarm == null)?
                    res.getColor(ColorRes.font_disabled_bright) :
                    res.getColor(ColorRes.font_secondary_bright);
            visibilityIndCountdown = View.INVISIBLE;
            hasTabCountdown = (alarm != null);
        }

        views.setTextColor(ViewIds.widget_monitor_next_alarm_label, textColorNextAlarm);
        views.setViewVisibility(ViewIds.widget_monitor_tab_indicator_next_alarm,
                visibilityIndNextAlarm);
        // A disabled tab gets a transparent background, so it shows no touch feedback.
        views.setInt(ViewIds.widget_monitor_tab_next_alarm, "setBackgroundResource",
                (hasTabNextAlarm)? getTabBackground(colorScheme) : android.R.color.transparent);
        views.setBoolean(ViewIds.widget_monitor_tab_next_alarm, "setEnabled", hasTabNextAlarm);

        views.setTextColor(ViewIds.widget_monitor_countdown_label, textColorCountdown);
        views.setViewVisibility(ViewIds.widget_monitor_tab_indicator_countdown,
                visibilityIndCountdown);
        views.setInt(ViewIds.widget_monitor_tab_countdown, "setBackgroundResource",
                (hasTabCountdown)? getTabBackground(colorScheme) : android.R.color.transparent);
        views.setBoolean(ViewIds.widget_monitor_tab_countdown, "setEnabled", hasTabCountdown);
    }

    /**
     * Fills the countdown panel with the time left until alarm.getNextTime(). Hour, minute and
     * second abbreviations come from string resources, and the two colors come from nightMode.
     * When alarm is null only the background is set and the text keeps whatever the layout holds.
     */
    private static void updateCountdown(RemoteViews views, Resources res, AlarmConfig alarm,
                                 boolean nightMode) {
        // determine colors
        views.setInt(ViewIds.widget_schedule_countdown, "setBackgroundResource",
                getTouchpadBackground(nightMode));
        int textPrimary = res.getColor((nightMode)?
                ColorRes.font_primary_bright :
                ColorRes.font_primary_dark);
        int textSecondary = res.getColor((nightMode)?
                ColorRes.font_secondary_bright :
                ColorRes.font_secondary_dark);
        String strHours = res.getString(StringResources.widget_monitor_countdown_hour_abbrev);
        String strMinutes = res.getString(StringResources.widget_monitor_countdown_minute_abbrev);
        String strSeconds = res.getString(StringResources.widget_monitor_countdown_second_abbrev);

        // set countdown text
        if (alarm != null) {
            // Example: a next time 90 minutes ahead gives a duration of 5,400,000 ms, which
            // TimeFormat.formatDuration turns into colored text using the abbreviations.
            long duration = alarm.getNextTime() - System.currentTimeMillis();
            CharSequence formatted = TimeFormat.formatDuration(duration, textPrimary, textSecondary,
                    strHours, strMinutes, strSeconds);
            views.setTextViewText(ViewIds.widget_schedule_countdown, formatted);
        }
    }

    private static void updateNextAlarm(RemoteViews views, Context context, AlarmStack alarmStack,
                                        SharedPreferences prefs, int colorScheme,
                                        boolean nightMode) {
        Resources res = context.getResources();
        // The preference stores the 12-hour choice, so it is inverted here; an unset key means
        // 24-hour format.
        boolean use24Hours = !prefs.getBoolean("pref_key_12h_format", false);

        // get colors
        int textColorPrimary = res.getColor((nightMode)?
                ColorRes.font_primary_bright :
                ColorRes.font_primary_dark);
        int textColorSecondary = res.getColor((nightMode)?
                ColorRes.font_secondary_bright :
                ColorRes.font_secondary_dark);
        int textColorDisabled = res.getColor((nightMode)?
                ColorRes.font_disabled_bright :
                ColorRes.font_disabled_dark);
        int colorAccent = res.getColor(getAccentRes(colorScheme));
        int colorPrimary = res.getColor(getPrimaryColorRes(colorScheme));

        // update alarm stack
        AlarmConfig attributes = alarmStack.getNextAlarm();
        // The stack can be non-empty while getNextAlarm returns null. In that case the stack
        // buttons are still drawn, but the time block and day info are hidden in favour of the
        // no-active-alarm text.
        if (attributes == null) {
            updateAlarmStack(views, context, alarmStack, use24Hours, textColorPrimary,
                    textColorSecondary, textColorDisabled, colorScheme, nightMode);
            views.setViewVisibility(ViewIds.widget_schedule_alarm_time_container, View.GONE);
            views.setTextColor(ViewIds.widget_schedule_no_active_alarm, textColorSecondary);
            views.setViewVisibility(ViewIds.widget_schedule_no_active_alarm, View.VISIBLE);
            views.setViewVisibility(ViewIds.widget_monitor_alarm_day_info, View.GONE);
            views.setViewVisibility(ViewIds.widget_monitor_next_alarm_label, View.VISIBLE);
            return;
        }

        views.setViewVisibility(ViewIds.widget_schedule_no_active_alarm, View.GONE);
        views.setViewVisibility(ViewIds.widget_schedule_alarm_time_container, View.VISIBLE);

        // get current state information
        boolean skip = attributes.skipped;
        // A positive snoozeMinutes marks the alarm as snoozed; both this flag and the one above
        // drive the day-info label below.
        boolean snooze = attributes.snoozeMinutes > 0;
        String description = getSoundSummary(context, prefs, attributes);
        Calendar calendar = Calendar.getInstance();
        // Day label, date and clock come from getNextTime(), the next ring.
        calendar.setTimeInMillis(attributes.getNextTime());

        // set views
        views.setInt(ViewIds.widget_schedule_next_alarm_touchpad, "setBackgroundResource",
                getTouchpadBackground(nightMode));
        views.setTextColor(ViewIds.widget_monitor_alarm_day_info, colorAccent);
        views.setTextColor(ViewIds.widget_schedule_alarm_time, textColorPrimary);
        // Skipped takes precedence over snoozed. Either one replaces the next-alarm label with an
        // accent-colored status text; with neither, the label returns and the status text is
        // hidden.
        if (skip) {
            views.setTextViewText(ViewIds.widget_monitor_alarm_day_info,
                    res.getString(StringResources.alarm_skipped_once));
            views.setViewVisibility(ViewIds.widget_monitor_next_alarm_label, View.GONE);
            views.setViewVisibility(ViewIds.widget_monitor_alarm_day_info, View.VISIBLE);
        } else if (snooze) {
            views.setViewVisibility(ViewIds.widget_monitor_next_alarm_label, View.GONE);
            views.setTextViewText(ViewIds.widget_monitor_alarm_day_info,
                    res.getString(StringResources.alarm_action_snooze));
            views.setViewVisibility(ViewIds.widget_monitor_alarm_day_info, View.VISIBLE);
        } else {
            views.setViewVisibility(ViewIds.widget_monitor_alarm_day_info, View.GONE);
            views.setViewVisibility(ViewIds.widget_monitor_next_alarm_label, View.VISIBLE);
        }
        // The date and day label are taken before the snooze subtraction below, so they describe
        // the moment of the next ring.
        String date = DateUtils.formatDateTime(context, calendar.getTimeInMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
        String alarmDay = AlarmTimeUtils.dayLabel(calendar, context);
        String snoozePrefix;
        if (attributes.snoozeMinutes > 0) {
            calendar.add(Calendar.MINUTE, -attributes.snoozeMinutes);
            snoozePrefix = String.format("+%s%s", String.valueOf(attributes.snoozeMinutes),
                    res.getString(StringResources.widget_monitor_countdown_minute_abbrev));
        } else {
            snoozePrefix = "";
        }
        String alarmTime = TimeFormat.formatClock(calendar, use24Hours, false);
        setTimeText(views, alarmTime, textColorPrimary, textColorSecondary, colorAccent);

        String skipDay = "";
        // A skip day is shown only when the alarm is skipped and has a positive skipTime;
        // otherwise it stays empty and setAlarmLine2 leaves it out.
        if (skip && attributes.skipTime > 0) {
            Calendar skipDate = Calendar.getInstance();
            skipDate.setTimeInMillis(attributes.skipTime);
            skipDay = AlarmTimeUtils.dayLabel(skipDate, context);
        }
        setAlarmLine1(views, attributes.name, description, textColorPrimary, colorPrimary);
        setAlarmLine2(views, snoozePrefix, alarmDay, skipDay, date, textColorSecondary, colorAccent);
        // Runs after the panel is filled, so the stack buttons mark attributes as the active
        // entry.
        updateAlarmStack(views, context, alarmStack, use24Hours, textColorPrimary,
                textColorSecondary, textColorDisabled, colorScheme, nightMode);
    }

    /**
     * Sets the time text of the next alarm in a single color.
     *
     * @param views    the used <code>RemoteViews</code>
     * @param timeText the formatted time
     * @param color1   the color of the time text
     * @param color2   not used
     * @param color3   not used
     */
    private static void setTimeText(RemoteViews views, String timeText, int color1,
                                    int color2, int color3) {
        SpannableString span = new SpannableString(timeText);

        int offset = 0;
        // A single span covers the whole string, from 0 to its length, so the time text is drawn
        // in color1.
        span.setSpan(new ForegroundColorSpan(color1), offset, offset + timeText.length(), 0);
        views.setTextViewText(ViewIds.widget_schedule_alarm_time, span);
    }

    /**
     * Writes "label, description" with the label and its ", " separator in labelColor and the rest
     * in descColor. Example: label "Work" and description "Beep" give "Work, Beep", with [0,6) in
     * labelColor and [6,10) in descColor. With a null or empty label only the description is
     * written, all in descColor.
     */
    private static void setAlarmLine1(RemoteViews views, String label, String description,
                                      int labelColor, int descColor) {
        boolean addLabel = !StringUtils.isNullOrEmpty(label);
        String text = addLabel ? String.format("%s, %s", label, description) : description;

        SpannableString span = new SpannableString(text);
        int offset = 0;
        if (addLabel) {
            span.setSpan(new ForegroundColorSpan(labelColor), offset, offset + label.length() + 2, 0);
            offset += label.length() + 2;
        }
        span.setSpan(new ForegroundColorSpan(descColor), offset,
                offset + description.length(), 0);
        views.setTextViewText(ViewIds.widget_schedule_alarm_time_line1, span);
    }

    private static void setAlarmLine2(RemoteViews views, String snooze, String day, String warning,
                                      String date, int textColor, int accentColor) {
        boolean addSnooze = !StringUtils.isNullOrEmpty(snooze);
        boolean addWarning = !StringUtils.isNullOrEmpty(warning);
        String rawText;
        // The warning sits before the day, separated by a single space, and the comma separates
        // day from date.
        if (addWarning) {
            rawText = String.format("%s %s, %s", warning, day, date);
        } else {
            rawText = String.format("%s, %s", day, date);
        }
        // The snooze prefix is added last, at the front, followed by one space.
        if (addSnooze)
            rawText = String.format("%s %s", snooze, rawText);
        SpannableString span = new SpannableString(rawText);

        int offset = 0;
        // The snooze span covers the prefix and its trailing space. Example: a 4-character prefix
        // colors [0,5) with accentColor and moves the offset to 5.
        if (addSnooze) {
            span.setSpan(new ForegroundColorSpan(accentColor), offset, offset + snooze.length() + 1,
                    0);
            offset += snooze.length() + 1;
        }
        if (addWarning) {
            span.setSpan(new ForegroundColorSpan(textColor), offset, offset + warning.length() + 1,
                    0);
            span.setSpan(new StrikethroughSpan(), offset, offset + warning.length(), 0);
            offset += warning.length() + 1;

            // With a warning, the text is "snooze warning day, date". For example, a snooze of 4
            // chars, warning 3, day 3 and date 5 give 19 chars. The spans are [0,5) accentColor,
            // [5,9) textColor with the strike on [5,8), [9,14) accentColor and [14,19) textColor.
            // Each span also covers its trailing separator, so any change to the format strings
            // above must change these lengths as well.
            span.setSpan(new ForegroundColorSpan(accentColor), offset, offset + day.length() + 2,
                    0);
            offset += day.length() + 2;

            span.setSpan(new ForegroundColorSpan(textColor), offset, offset + date.length(),
                    0);
            offset += date.length();
        } else {
            // The end works out to rawText.length(), so everything after the optional snooze
            // prefix gets textColor.
            span.setSpan(new ForegroundColorSpan(textColor), offset,
                    offset + rawText.length() - offset, 0);
        }

        views.setTextViewText(ViewIds.widget_schedule_alarm_time_line2, span);
    }

    /**
     * Draws up to four stack buttons, one per alarm in stack order, and their captions. Slots
     * beyond the alarm count are hidden. For each shown alarm it picks the background from its
     * state and nightMode, binds a click action that changes that alarm, and writes the time and
     * day caption unless the alarm is the active one.
     */
    private static void updateAlarmStack(RemoteViews views, Context context, AlarmStack alarmStack,
                                         boolean use24Hours, int textColorPrimary,
                                         int textColorSecondary, int textColorDisabled,
                                         int colorScheme, boolean nightMode) {
        Resources res = context.getResources();
        AlarmConfig attributes = alarmStack.getNextAlarm();
        int alarmCount = alarmStack.getCount();
        Calendar calendar = Calendar.getInstance();
        // The id of the next alarm marks the active slot. When there is no next alarm, -1 is used
        // so that no slot compares equal (assuming ids are not -1).
        long currentId = (attributes == null)?
                -1 : ((alarmCount > 0)? attributes.id : 0);

        int bgStackActive;
        int bgStackActiveHot;
        int bgStackPassive;
        int bgStackPassiveHot;
        int bgStackDeactivated;
        int bgStackEnd;
        int bgStackRight;
        // night mode
        if (nightMode) {
            // Each background comes in three color variants chosen by colorScheme (0, 1, other),
            // and the night and normal branches differ only in using the dark drawables.
            if (colorScheme == 0)
                bgStackActive = DrawableIds.alarmstack_active_green_dark_selector;
            else if (colorScheme == 1)
                bgStackActive = DrawableIds.alarmstack_active_blue_dark_selector;
            else
                bgStackActive = DrawableIds.alarmstack_active_pink_dark_selector;
            if (colorScheme == 0)
                bgStackActiveHot = DrawableIds.alarmstack_active_hot_green_dark_selector;
            else if (colorScheme == 1)
                bgStackActiveHot = DrawableIds.alarmstack_active_hot_blue_dark_selector;
            else
                bgStackActiveHot = DrawableIds.alarmstack_active_hot_pink_dark_selector;
            if (colorScheme == 0)
                bgStackPassive = DrawableIds.alarmstack_passiv_green_dark_selector;
            else if (colorScheme == 1)
                bgStackPassive = DrawableIds.alarmstack_passiv_blue_dark_selector;
            else
                bgStackPassive = DrawableIds.alarmstack_passiv_pink_dark_selector;
            if (colorScheme == 0)
                bgStackPassiveHot = DrawableIds.alarmstack_passiv_hot_green_dark_selector;
            else if (colorScheme == 1)
                bgStackPassiveHot = DrawableIds.alarmstack_passiv_hot_blue_dark_selector;
            else
                bgStackPassiveHot = DrawableIds.alarmstack_passiv_hot_pink_dark_selector;
            bgStackDeactivated = DrawableIds.alarmstack_deactivated_dark_selector;
            bgStackEnd = DrawableIds.alarmstack_end_dark;
            bgStackRight = DrawableIds.alarmstack_right_dark;
        } else { // normal
            if (colorScheme == 0)
                bgStackActive = DrawableIds.alarmstack_active_green_selector;
            else if (colorScheme == 1)
                bgStackActive = DrawableIds.alarmstack_active_blue_selector;
            else
                bgStackActive = DrawableIds.alarmstack_active_pink_selector;
            if (colorScheme == 0)
                bgStackActiveHot = DrawableIds.alarmstack_active_hot_green_selector;
            else if (colorScheme == 1)
                bgStackActiveHot = DrawableIds.alarmstack_active_hot_blue_selector;
            else
                bgStackActiveHot = DrawableIds.alarmstack_active_hot_pink_selector;
            if (colorScheme == 0)
                bgStackPassive = DrawableIds.alarmstack_passiv_green_selector;
            else if (colorScheme == 1)
                bgStackPassive = DrawableIds.alarmstack_passiv_blue_selector;
            else
                bgStackPassive = DrawableIds.alarmstack_passiv_pink_selector;
            if (colorScheme == 0)
                bgStackPassiveHot = DrawableIds.alarmstack_passiv_hot_green_selector;
            else if (colorScheme == 1)
                bgStackPassiveHot = DrawableIds.alarmstack_passiv_hot_blue_selector;
            else
                bgStackPassiveHot = DrawableIds.alarmstack_passiv_hot_pink_selector;
            bgStackDeactivated = DrawableIds.alarmstack_deactivated_selector;
            bgStackEnd = DrawableIds.alarmstack_end;
            bgStackRight = DrawableIds.alarmstack_right;
        }
        // The end and right pieces of the stack depend only on nightMode.
        views.setInt(ViewIds.widget_schedule_alarmstack_end, "setBackgroundResource", bgStackEnd);
        views.setInt(ViewIds.widget_schedule_alarmstack_right, "setBackgroundResource", bgStackRight);

        // At most four slots exist, matching the four-entry view id arrays; with more than four
        // alarms, only the first four are drawn.
        for (int i=0; i<=3; i++) {
            // Hides slot i when the stack has fewer than i + 1 alarms. For example, with a count
            // of 2, slots 2 and 3 are set to GONE.
            if (i > alarmCount - 1) {
                views.setViewVisibility(alarmButtons[i], View.GONE);
                views.setViewVisibility(captionContainers[i], View.GONE);

            } else {
                AlarmConfig alarm = alarmStack.getAlarm(i);
                // Only the next alarm is active; it gets the "hot" background variant and its
                // caption is left empty.
                boolean isActive = (alarm.id == currentId);

                // set background and click action of button
                PendingIntent pi;
                // The tap action depends on the alarm's state. A skipped enabled alarm gets the
                // passive look and is disabled on tap; a snoozed one gets the passive look and has
                // its snooze quit. Any other enabled alarm gets the active look and is skipped if
                // it repeats, or disabled if not. A disabled alarm gets the deactivated look and
                // is resumed.
                if (alarm.enabled) {
                    if (alarm.skipped) {
                        views.setInt(alarmButtons[i], "setBackgroundResource",
                                isActive ? bgStackPassiveHot : bgStackPassive);
                        pi = SchedulePendingIntents.disableAlarmIntent(context, alarm.id,
                                nextRequestCode());
                    } else if (alarm.snoozeMinutes > 0) {
                        views.setInt(alarmButtons[i], "setBackgroundResource",
                                isActive ? bgStackPassiveHot : bgStackPassive);
                        pi = SchedulePendingIntents.quitSnoozeIntent(context, alarm.id,
                                nextRequestCode());
                    } else {
                        views.setInt(alarmButtons[i], "setBackgroundResource",
                                isActive ? bgStackActiveHot : bgStackActive);

                        // A repeat day count above zero is taken to mean a later occurrence
                        // exists, so the tap skips one ring instead of turning the alarm off.
                        if (alarm.getRepeatDayCount() > 0) {
                            pi = SchedulePendingIntents.skipAlarmIntent(context, alarm.id,
                                    nextRequestCode());
                        } else {
                            pi = SchedulePendingIntents.disableAlarmIntent(context, alarm.id,
                                    nextRequestCode());
                        }
                    }
                } else {
                    views.setInt(alarmButtons[i], "setBackgroundResource",
                            bgStackDeactivated);
                    pi = SchedulePendingIntents.resumeAlarmIntent(context, alarm.id,
                            nextRequestCode());
                }
                // Each button's intent gets its own request code from nextRequestCode, so the four
                // buttons keep separate actions even though they are built in the same pass.
                views.setOnClickPendingIntent(alarmButtons[i], pi);

                // The active slot's caption is made INVISIBLE further down, so its texts are not
                // written here.
                if (!isActive) {
                    // Captions use getTriggerTime, while the main panel uses getNextTime. The
                    // shared calendar is reset here on every iteration, so the snooze subtraction
                    // below does not carry over to the next slot.
                    calendar.setTimeInMillis(alarm.getTriggerTime());
                    String timeText = TimeFormat.formatClock(calendar, use24Hours, false);
                    String dayLabel = AlarmTimeUtils.dayLabel(calendar, context);

                    views.setTextColor(timeViews[i], alarm.enabled ? textColorPrimary : textColorSecondary);
                    // A snoozed alarm shows the time before snoozing, struck and in the disabled
                    // color, then the trigger time. Example: a trigger at 7:10 with snoozeMinutes
                    // 10 gives "7:00 7:10", with [0,4) struck.
                    if (alarm.snoozeMinutes > 0) {
                        calendar.add(Calendar.MINUTE, -alarm.snoozeMinutes);
                        String smallText = TimeFormat.formatClock(calendar, use24Hours, false);
                        String rawText = String.format("%s %s", smallText, timeText);
                        SpannableString strikeText = new SpannableString(rawText);
                        strikeText.setSpan(new StrikethroughSpan(), 0, smallText.length(), 0);
                        strikeText.setSpan(new ForegroundColorSpan(textColorDisabled), 0,
                                smallText.length(), 0);

                        views.setTextViewText(timeViews[i], strikeText);
                    } else {
                        views.setTextViewText(timeViews[i], timeText);
                    }

                    views.setTextColor(dayViews[i], textColorSecondary);
                    // A skipped alarm shows its whole day label struck through in the disabled
                    // color.
                    if (alarm.skipped) {
                        SpannableString strikeText = new SpannableString(dayLabel);
                        strikeText.setSpan(new StrikethroughSpan(), 0, dayLabel.length(), 0);
                        strikeText.setSpan(new ForegroundColorSpan(textColorDisabled), 0,
                                dayLabel.length(), 0);

                        views.setTextViewText(dayViews[i], strikeText);
                    } else {
                        views.setTextViewText(dayViews[i], dayLabel);
                    }
                }
                views.setViewVisibility(alarmButtons[i], View.VISIBLE);
                // INVISIBLE rather than GONE hides the active slot's caption while keeping its
                // space in the layout.
                views.setViewVisibility(captionContainers[i],
                        isActive ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    /**
     * Styles the no-alarm hint using the touchpad background and the disabled text color for the
     * current night mode.
     */
    private static void updateNoAlarmHint(RemoteViews views, Resources res,
                                          int colorScheme, boolean nightMode) {
        views.setInt(ViewIds.widget_schedule_no_alarm_hint, "setBackgroundResource",
                getTouchpadBackground(nightMode));
        int textColorDisabled = res.getColor((nightMode)?
                ColorRes.font_disabled_bright :
                ColorRes.font_disabled_dark);
        views.setTextColor(ViewIds.widget_schedule_no_alarm_hint, textColorDisabled);
    }

    /**
     * Makes the next-alarm tab start MonitorWidgetService with the SHOW_NEXTALARM action. The
     * stack and this widget's id go along as extras.
     */
    private static void bindNextAlarmClick(Context context, RemoteViews views,
                                           AlarmStack alarmStack, int widgetId) {
        Intent intent = new Intent(context, MonitorWidgetService.class);
        intent.setAction("SHOW_NEXTALARM");
        intent.putExtra("Widget_Monitor_AlarmStack", alarmStack);
        intent.putExtra("Widget_Monitor_Sender_Id", widgetId);
        // FLAG_UPDATE_CURRENT together with a fresh request code means this intent does not share
        // or overwrite the one bound for any other widget.
        views.setOnClickPendingIntent(ViewIds.widget_monitor_tab_next_alarm,
                PendingIntent.getService(context, nextRequestCode(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * The floating button opens the main screen through SchedulePendingIntents, with -1 and 8
     * passed as its arguments.
     */
    private static void bindFabClick(Context context, RemoteViews views) {
        PendingIntent pendingIntent = SchedulePendingIntents.openMainIntent(context, -1,
                nextRequestCode(), 8);
        views.setOnClickPendingIntent(ViewIds.widget_fab, pendingIntent);
    }

    /**
     * Binds two actions. The countdown tab starts MonitorWidgetService with SHOW_COUNTDOWN, and
     * the next-alarm touchpad opens the app. With a next alarm, the touchpad opens MainActivity
     * for that alarm's id; without one, it opens the generic main screen.
     */
    private static void bindCountdownClick(Context context, RemoteViews views,
                                           AlarmStack alarmStack, int widgetId) {
        AlarmConfig alarm = alarmStack.getNextAlarm();
        PendingIntent contentIntent;

        Intent intent = new Intent(context, MonitorWidgetService.class);
        intent.setAction("SHOW_COUNTDOWN");
        intent.putExtra("Widget_Monitor_AlarmStack", alarmStack);
        intent.putExtra("Widget_Monitor_Sender_Id", widgetId);
        views.setOnClickPendingIntent(ViewIds.widget_monitor_tab_countdown,
                PendingIntent.getService(context, nextRequestCode(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        if (alarm == null) {
            contentIntent = SchedulePendingIntents.openMainIntent(context, -1,
                    nextRequestCode(), 8);
        } else {
            // These flags reuse an existing MainActivity at the top of the stack and clear any
            // activities above it, instead of stacking a new copy.
            intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent.putExtra("Config_Id", alarm.id);
            intent.putExtra("Main_Request_Code", 9);
            // FLAG_CANCEL_CURRENT drops any earlier matching PendingIntent, so the Config_Id extra
            // always reflects the current next alarm.
            contentIntent = PendingIntent.getActivity(context, nextRequestCode(), intent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        views.setOnClickPendingIntent(ViewIds.widget_schedule_next_alarm_touchpad, contentIntent);
    }

    /**
     * The no-alarm hint opens the main screen with 10 as the last argument, unlike the 8 used by
     * the other openMainIntent calls in this class.
     */
    private static void bindNoAlarmClick(Context context, RemoteViews views) {
        PendingIntent pendingIntent = SchedulePendingIntents.openMainIntent(context, -1,
                nextRequestCode(), 10);
        views.setOnClickPendingIntent(ViewIds.widget_schedule_no_alarm_hint, pendingIntent);
    }


    /**
     * Returns the next lower code from the shared counter. When the counter has reached 0, it is
     * re-seeded from the clock first. Different request codes keep PendingIntents apart, because
     * intents that differ only in their extras would otherwise match.
     */
    private static int nextRequestCode() {
        if (requestCode == 0)
            resetRequestCode();
        return --requestCode;
    }

    private static void resetRequestCode() {
        // Masking with 0xfffffff keeps the low 28 bits of the current time, so the seed is between
        // 0 and 268,435,455 and decrementing from it stays clear of int overflow.
        requestCode = (int) (System.currentTimeMillis() & 0xfffffff);
    }

    /**
     * Returns the primary color resource for a scheme: 0 gives green, 1 gives blue and any other
     * value pink.
     */
    private static int getPrimaryColorRes(int scheme) {
        if (scheme == 0)
            return ColorRes.primary_green;
        else if (scheme == 1)
            return ColorRes.primary_blue;
        else
            return ColorRes.primary_pink;
    }

    /**
     * Returns the accent color resource used for the tab indicators, the day info text and the
     * accent spans, with the same scheme mapping as the primary color.
     */
    private static int getAccentRes(int scheme) {
        if (scheme == 0)
            return ColorRes.accent_green;
        else if (scheme == 1)
            return ColorRes.accent_blue;
        else
            return ColorRes.accent_pink;
    }

    /**
     * Every branch returns the same selector drawable, so tab backgrounds do not vary with the
     * scheme.
     */
    private static int getTabBackground(int scheme) {
        if (scheme == 0)
            return DrawableIds.action_item_bg_selector;
        else if (scheme == 1)
            return DrawableIds.action_item_bg_selector;
        else
            return DrawableIds.action_item_bg_selector;
    }

    /**
     * Returns the top toolbar background: 0 gives green, 1 gives blue and any other value pink.
     */
    private static int getToolbarTopBackground(int scheme) {
        if (scheme == 0)
            return DrawableIds.widget_schedule_toolbar_top_green;
        else if (scheme == 1)
            return DrawableIds.widget_toolbar_top_blue;
        else
            return DrawableIds.widget_schedule_toolbar_top_pink;
    }

    private static int getToolbarBackground(int scheme) {
        if (scheme == 0)
            return DrawableIds.widget_schedule_toolbar_green;
        else if (scheme == 1)
            return DrawableIds.widget_toolbar_blue;
        else
            return DrawableIds.widget_schedule_toolbar_pink;
    }

    /**
     * Schemes 0 and 1 both get the orange button; any other scheme gets the blue one.
     */
    private static int getFabBackground(int scheme) {
        if (scheme == 0)
            return DrawableIds.widget_monitor_fab_orange;
        else if (scheme == 1)
            return DrawableIds.widget_monitor_fab_orange;
        else
            return DrawableIds.widget_monitor_fab_blue;
    }

    /**
     * Returns the touchpad background used by all three content panels, dark in night mode.
     */
    private static int getTouchpadBackground(boolean night) {
        if (night)
            return DrawableIds.widget_schedule_touchpad_selector_dark;
        else
            return DrawableIds.widget_touchpad_selector;
    }

    /**
     * Returns the text describing how the alarm will alert. A named sound source that is available
     * gives its title. Sound with no usable source gives a generic sound summary. If sound is off,
     * the result is a vibration-only text when vibration is on, or a visual-only text otherwise.
     */
    private static String getSoundSummary(Context context, SharedPreferences prefs,
                                          AlarmConfig alarm) {
        // With customAlarm, the alarm's own volume and vibration decide what is shown.
        // Otherwise the global preferences decide, each defaulting to 100 when unset.
        boolean hasSound = (alarm.customAlarm)? (alarm.volume > 0) :
                (prefs.getInt("pref_key_volume", 100) > 0);
        boolean hasVibration = (alarm.customAlarm)? (alarm.vibrationStrength > 0) :
                (prefs.getInt("pref_key_vibration_strength", 100) > 0);

        if (hasSound) {
            String strSound;
            // A custom alarm with its own non-empty sound uses that sound; every other case falls
            // back to the global sound preference, which defaults to empty.
            if (alarm.customAlarm && !StringUtils.isNullOrEmpty(alarm.sound))
                strSound = alarm.sound;
            else
                strSound = prefs.getString("pref_key_sound", "");

            if (!StringUtils.isNullOrEmpty(strSound)) {
                SoundSource source = new SoundSource(context, strSound);
                // A sound that is set but not available falls through to the generic summary text
                // below.
                if (source.isAvailable())
                    return source.getTitle();
            }
            return context.getResources().getString(StringResources.pref_summary_sound);

        } else if (hasVibration) {
            return context.getResources().getString(StringResources.widget_monitor_vibration_only);
        } else {
            return context.getResources().getString(StringResources.widget_monitor_visual_only);
        }
    }

}
