/*
 * Builds and pushes the RemoteViews for every placed radio widget, or for just one when a nonzero
 * widget id is given. updateWidgets reads the color scheme and night mode preferences, reseeds the
 * request code counter and checks the network once. Then, for each widget, it picks a tab from
 * that widget's stored station key and the showTimer flag. Each widget gets its toolbar, tabs and
 * FAB styled, then exactly one panel is shown and filled: the no-selection hint, the station info
 * or the timer info. Every click handler is a PendingIntent that carries the widget id, and each
 * one draws a distinct request code from the shared static requestCodeSeed counter.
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
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.RemoteViews;

import com.briritor.wakemeapp.services.RadioWidgetService;
import com.briritor.wakemeapp.widget.providers.RadioWidgetProvider;

import app.radio.RadioStation;

import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewIds;

import alarm.klaxon.SchedulePendingIntents;

import app.util.StreamPlayer;
import app.util.StringUtils;
import app.util.SystemUtils;
import app.util.TimeFormat;

/**
 * Widget updater
 */

public abstract class RadioWidgetUpdater {

    /**
     * Which panel a widget shows: NoSelection when no station key is stored for it, otherwise
     * Timer when showTimer is set, else Station.
     */
    private enum TabSelection {
        Station,
        Timer,
        NoSelection,
    }

    // ------------------------------------------------

    private static int requestCodeSeed;

    // ------------------------------------------------

    private static int nextRequestCode() {
        // A zero seed means the countdown has run out or was never started, so a new seed is taken
        // from the clock before handing out the next code.
        if (requestCodeSeed == 0) {
            refreshRequestCodeSeed();
        }
        // Codes count down from the seed, so every PendingIntent built in one update gets a
        // different request code. For example, seed 5000 yields 4999, 4998, 4997. A seed of 1
        // yields 0, and the next call then reseeds.
        return --requestCodeSeed;
    }

    private static void refreshRequestCodeSeed() {
        // Masking keeps the low 28 bits of the clock, so the seed is non-negative and below
        // 268,435,456. This leaves plenty of room to count down without going negative.
        requestCodeSeed = (int) (System.currentTimeMillis() & 0xFFFFFFF);
    }

    /**
     * Schemes 0, 1 and 2 map to the green, blue and pink accent color resources, and any other
     * value falls back to pink. The result is a resource id, which callers either resolve with
     * Resources.getColor or pass directly as a background resource.
     */
    private static int getAccentRes(final int colorScheme) {
        switch (colorScheme) {
            case 0:
                return ColorRes.accent_green;
            case 1:
                return ColorRes.accent_blue;
            case 2:
                return ColorRes.accent_pink;
        }

        return ColorRes.accent_pink;
    }

    private static int getAlertColor() {
        return ColorRes.alert;
    }

    /**
     * Night mode picks the bright variant and day mode the dark one; the secondary, disabled and
     * corner-icon helpers below follow the same pattern.
     */
    private static int getPrimaryFontColor(boolean nightMode) {
        return nightMode ? ColorRes.font_primary_bright : ColorRes.font_primary_dark;
    }

    private static int getSecondaryFontColor(boolean nightMode) {
        return nightMode ? ColorRes.font_secondary_bright : ColorRes.font_secondary_dark;
    }

    private static int getDisabledFontColor(boolean nightMode) {
        return nightMode ? ColorRes.font_disabled_bright : ColorRes.font_disabled_dark;
    }

    private static int getCornerIcon(boolean nightMode) {
        return nightMode ? DrawableIds.ic_corner_sub_bright : DrawableIds.ic_corner_sub_dark;
    }

    /**
     * Schemes 0 and 1 both use the orange plus icon, while scheme 2 and any unknown value use the
     * blue one; nightMode selects the dark selector variant.
     */
    private static int getTimerPlusIcon(final int colorScheme, boolean nightMode) {
        switch (colorScheme) {
            case 0:
                return nightMode ? DrawableIds.widget_radio_timer_plus_orange_dark_selector : DrawableIds.widget_radio_timer_plus_orange_selector;
            case 1:
                return nightMode ? DrawableIds.widget_radio_timer_plus_orange_dark_selector : DrawableIds.widget_radio_timer_plus_orange_selector;
            case 2:
                return nightMode ? DrawableIds.widget_radio_timer_plus_blue_dark_selector : DrawableIds.widget_radio_timer_plus_blue_selector;
        }

        return nightMode ? DrawableIds.widget_radio_timer_plus_blue_dark_selector : DrawableIds.widget_radio_timer_plus_blue_selector;    }

    /**
     * Same mapping as the plus icon: orange for schemes 0 and 1, blue for 2 and anything else,
     * with the dark variant in night mode.
     */
    private static int getTimerMinusIcon(final int colorScheme, boolean nightMode) {
        switch (colorScheme) {
            case 0:
                return nightMode ? DrawableIds.widget_radio_timer_minus_orange_dark_selector : DrawableIds.widget_radio_timer_minus_orange_selector;
            case 1:
                return nightMode ? DrawableIds.widget_radio_timer_minus_orange_dark_selector : DrawableIds.widget_radio_timer_minus_orange_selector;
            case 2:
                return nightMode ? DrawableIds.widget_radio_timer_minus_blue_dark_selector : DrawableIds.widget_radio_timer_minus_blue_selector;
        }

        return nightMode ? DrawableIds.widget_radio_timer_minus_blue_dark_selector : DrawableIds.widget_radio_timer_minus_blue_selector;
    }

    // ------------------------------------------------

    private static int getFabBackground(final StreamPlayer.PlayerState playerState, final int colorScheme) {
        // The FAB icon follows the player state: Active shows the off icon, Preparing shows the
        // abort icon, and any other state shows the play icon. Scheme 2 uses the blue variants and
        // every other scheme the orange ones.
        if (playerState == StreamPlayer.PlayerState.Active) {
            return colorScheme == 2 ? DrawableIds.widget_radio_fab_off_blue_selector : DrawableIds.widget_radio_fab_off_orange_selector;
        }
        if (playerState == StreamPlayer.PlayerState.Preparing) {
            return colorScheme == 2 ? DrawableIds.widget_radio_fab_abort_blue_selector : DrawableIds.widget_radio_fab_abort_orange_selector;
        }

        return colorScheme == 2 ? DrawableIds.widget_radio_fab_play_blue_selector : DrawableIds.widget_radio_fab_play_orange_selector;
    }

    /**
     * Scheme 0 gives the green toolbar, 1 the blue one, and 2 or any unknown value the pink one.
     */
    private static int getToolbarBackground(final int colorScheme) {
        switch (colorScheme) {
            case 0: {
                return DrawableIds.widget_schedule_toolbar_green;
            }
            case 1: {
                return DrawableIds.widget_toolbar_blue;
            }
            case 2:
                return DrawableIds.widget_schedule_toolbar_pink;
        }

        return DrawableIds.widget_schedule_toolbar_pink;
    }

    /**
     * Same scheme mapping as the toolbar, applied to the strip above it.
     */
    private static int getToolbarTopBackground(final int colorScheme) {
        switch (colorScheme) {
            case 0: {
                return DrawableIds.widget_schedule_toolbar_top_green;
            }
            case 1: {
                return DrawableIds.widget_toolbar_top_blue;
            }
            case 2:
                return DrawableIds.widget_schedule_toolbar_top_pink;
        }

        return DrawableIds.widget_schedule_toolbar_top_pink;
    }

    /**
     * Every branch returns the same selector, so the color scheme does not change the tab
     * background.
     */
    private static int getTabBackground(final int colorScheme) {
        switch (colorScheme) {
            case 0: {
                return DrawableIds.action_item_bg_selector;
            }
            case 1: {
                return DrawableIds.action_item_bg_selector;
            }
            case 2:
                return DrawableIds.action_item_bg_selector;
        }

        return DrawableIds.action_item_bg_selector;
    }

    private static int getTouchpadBackground(boolean nightMode) {
        return nightMode ? DrawableIds.widget_schedule_touchpad_selector_dark : DrawableIds.widget_touchpad_selector;
    }

    // ------------------------------------------------

    private static void refreshTabs(final Resources resources,
                                    final RemoteViews remoteViews,
                                    final TabSelection tabSelection,
                                    final StreamPlayer.PlayerState playerState,
                                    final int colorScheme, final long timerEpoch, final boolean preview) {
        // Resolved once here; it is used as the timer label color whenever a timer is running
        // outside preview.
        final int accentColor = resources.getColor(getAccentRes(colorScheme));
        final int stationLabelColor;
        final int timerLabelColor;
        final int stationIndicatorVisibility;
        final int timerIndicatorVisibility;
        final boolean stationTabEnabled;
        final boolean timerTabEnabled;

        // Both indicator bars get the accent background no matter which tab is active; visibility,
        // set further down, decides which bar shows.
        remoteViews.setInt(ViewIds.widget_radio_tab_indicator_station, "setBackgroundResource", getAccentRes(colorScheme));
        remoteViews.setInt(ViewIds.widget_radio_tab_indicator_timer, "setBackgroundResource", getAccentRes(colorScheme));
        // --------------------------------------------
        if (tabSelection == TabSelection.NoSelection) {
            // With no station chosen, the station label looks selected but both tabs are disabled,
            // so neither tab reacts to taps.
            stationLabelColor = resources.getColor(ColorRes.font_primary_bright);
            timerLabelColor = resources.getColor(ColorRes.font_disabled_bright);
            stationIndicatorVisibility = View.VISIBLE;
            timerIndicatorVisibility = View.INVISIBLE;
            stationTabEnabled = false;
            timerTabEnabled = false;
        } else {
            // --------------------------------------------
            if (tabSelection == TabSelection.Timer) {
                // Timer panel shown: the station tab is enabled so the user can tap back to it,
                // and the timer tab is disabled because it is already showing.
                stationLabelColor = resources.getColor(ColorRes.font_secondary_bright);
                // In preview the timer label stays primary even if a timer is running, so the
                // accent color is skipped.
                if (preview) {
                    timerLabelColor = resources.getColor(ColorRes.font_primary_bright);
                } else {
                    // A timerEpoch of zero or less means no timer is running; a positive value
                    // turns the label accent-colored.
                    if (timerEpoch <= 0) {
                        timerLabelColor = resources.getColor(ColorRes.font_primary_bright);
                    } else {
                        timerLabelColor = accentColor;
                    }
                }
                stationIndicatorVisibility = View.INVISIBLE;
                timerIndicatorVisibility = View.VISIBLE;
                stationTabEnabled = true;
                timerTabEnabled = false;
                // --------------------------------------------
            } else {
                // Station panel shown: the station tab is active and disabled, and the timer label
                // reflects whether the timer is reachable.
                stationLabelColor = resources.getColor(ColorRes.font_primary_bright);
                if (preview) {
                    timerLabelColor = resources.getColor(ColorRes.font_secondary_bright);
                } else {
                    if (timerEpoch <= 0) {
                        // With no running timer, the timer label is secondary while playing and
                        // disabled otherwise, which matches the enabled rule below.
                        timerLabelColor = resources.getColor(playerState == StreamPlayer.PlayerState.Active ? ColorRes.font_secondary_bright : ColorRes.font_disabled_bright);
                    } else {
                        timerLabelColor = accentColor;
                    }
                }
                stationIndicatorVisibility = View.VISIBLE;
                timerIndicatorVisibility = View.INVISIBLE;
                stationTabEnabled = false;
                // The timer tab can be tapped only while playing or while a timer is set. For
                // example, an Idle player with timerEpoch 0 leaves it disabled.
                timerTabEnabled = playerState == StreamPlayer.PlayerState.Active || timerEpoch > 0;
            }
        }
        // --------------------------------------------
        remoteViews.setTextColor(ViewIds.widget_radio_tab_label_station, stationLabelColor);
        remoteViews.setViewVisibility(ViewIds.widget_radio_tab_indicator_station, stationIndicatorVisibility);
        // Enabled tabs get the tab selector background and disabled ones a transparent background,
        // so only a tappable tab carries the selector.
        remoteViews.setInt(ViewIds.widget_radio_tab_station, "setBackgroundResource", stationTabEnabled ? getTabBackground(colorScheme) : android.R.color.transparent);
        // RemoteViews applies setEnabled by name on the tab view; a disabled tab does not deliver
        // clicks even if an intent is attached.
        remoteViews.setBoolean(ViewIds.widget_radio_tab_station, "setEnabled", stationTabEnabled);

        remoteViews.setTextColor(ViewIds.widget_radio_tab_label_timer, timerLabelColor);
        remoteViews.setViewVisibility(ViewIds.widget_radio_tab_indicator_timer, timerIndicatorVisibility);
        remoteViews.setInt(ViewIds.widget_radio_tab_timer, "setBackgroundResource", timerTabEnabled ? getTabBackground(colorScheme) : android.R.color.transparent);
        remoteViews.setBoolean(ViewIds.widget_radio_tab_timer, "setEnabled", timerTabEnabled);
    }

    /**
     * Sets only the hint's text color, choosing the disabled shade for the current night mode.
     */
    private static void refreshNoSelectionInfo(final Resources resources,
                                               final RemoteViews remoteViews,
                                               final boolean nightMode) {
        remoteViews.setTextColor(ViewIds.widget_radio_no_selection_hint, resources.getColor(getDisabledFontColor(nightMode)));
    }

    /**
     * Sets the station name as the main text. The main text color, the sub line text and its
     * color, and the buffering spinner all depend on playerState. A missing network overrides the
     * sub line after the state is handled.
     */
    private static void refreshStationInfo(boolean networkAvailable,
                                           final Resources resources,
                                           final RemoteViews remoteViews,
                                           final StreamPlayer.PlayerState playerState,
                                           final int colorScheme,
                                           final boolean nightMode,
                                           final String stationName,
                                           final String subInfo) {
        // Stays null for any player state other than Preparing, Active or Idle, in which case no
        // sub text is set below.
        String runtimeSubInfo = null;
        remoteViews.setTextViewText(ViewIds.widget_radio_station_info_main, stationName);
        final int accentColor = resources.getColor(getAccentRes(colorScheme));
        final int disabledFontColor = resources.getColor(getDisabledFontColor(nightMode));
        final int secondaryFontColor = resources.getColor(getSecondaryFontColor(nightMode));
        final int primaryFontColor = resources.getColor(getPrimaryFontColor(nightMode));
        final int alertColor = resources.getColor(getAlertColor());
        // The sub line starts in the accent color; Idle and unknown states switch it to the
        // disabled color, and no network switches it to the alert color.
        int subColor = accentColor;
        if (playerState == StreamPlayer.PlayerState.Preparing) {
            remoteViews.setTextColor(ViewIds.widget_radio_station_info_main, secondaryFontColor);
            runtimeSubInfo = resources.getString(StringResources.alarm_buffering);
            // Only the progress view matching scheme 0, 1 or 2 is shown while buffering; for any
            // other scheme value, all three are hidden.
            remoteViews.setViewVisibility(ViewIds.widget_progress_green, colorScheme == 0 ? View.VISIBLE : View.GONE);
            remoteViews.setViewVisibility(ViewIds.widget_progress_blue, colorScheme == 1 ? View.VISIBLE : View.GONE);
            remoteViews.setViewVisibility(ViewIds.widget_progress_pink, colorScheme == 2 ? View.VISIBLE : View.GONE);
        } else if (playerState == StreamPlayer.PlayerState.Active) {
            remoteViews.setTextColor(ViewIds.widget_radio_station_info_main, primaryFontColor);
            // The caller's subInfo is used when it is non-empty; otherwise the generic playing
            // text is shown.
            runtimeSubInfo = StringUtils.isNullOrEmpty(subInfo) ? resources.getString(StringResources.widget_radio_state_playing) : subInfo;
            remoteViews.setViewVisibility(ViewIds.widget_progress_green, View.GONE);
            remoteViews.setViewVisibility(ViewIds.widget_progress_blue, View.GONE);
            remoteViews.setViewVisibility(ViewIds.widget_progress_pink, View.GONE);
        } else if (playerState == StreamPlayer.PlayerState.Idle) {
            remoteViews.setTextColor(ViewIds.widget_radio_station_info_main, secondaryFontColor);
            runtimeSubInfo = resources.getString(StringResources.widget_radio_state_idle);
            remoteViews.setViewVisibility(ViewIds.widget_progress_green, View.GONE);
            remoteViews.setViewVisibility(ViewIds.widget_progress_blue, View.GONE);
            remoteViews.setViewVisibility(ViewIds.widget_progress_pink, View.GONE);
            subColor = disabledFontColor;
        } else {
            // Unknown states only dim the sub line; the main text color and progress views are
            // left unset.
            subColor = disabledFontColor;
        }
        // Checked after the state branches so it wins in every state, replacing both the text and
        // the color.
        if (!networkAvailable) {
            runtimeSubInfo = resources.getString(StringResources.toast_no_network);
            subColor = alertColor;
        }
        remoteViews.setTextColor(ViewIds.widget_radio_station_info_sub, subColor);
        // The sub text is written only when it is non-empty, so a null or empty value never blanks
        // it.
        if (!StringUtils.isNullOrEmpty(runtimeSubInfo)) {
            remoteViews.setTextViewText(ViewIds.widget_radio_station_info_sub, runtimeSubInfo);
        }
    }

    /**
     * Fills the timer panel and wires its buttons. A positive timerEpoch shows the live countdown;
     * otherwise the stored default minutes are shown. It also attaches intents for the plus and
     * minus buttons, the station tab and the touchpad.
     */
    private static void refreshTimerInfo(final Context context,
                                         final RemoteViews remoteViews,
                                         final long timerEpoch,
                                         final boolean nightMode,
                                         final int colorScheme,
                                         final int widgetId) {
        boolean disableMinusButton = false;
        final Resources resources = context.getResources();
        final int primaryFontColor = resources.getColor(getPrimaryFontColor(nightMode));
        final int secondaryFontColor = resources.getColor(getSecondaryFontColor(nightMode));
        final int disabledFontColor = resources.getColor(getDisabledFontColor(nightMode));
        final int accentColor = resources.getColor(getAccentRes(colorScheme));
        final String hourAbbrev = resources.getString(StringResources.widget_monitor_countdown_hour_abbrev);
        final String minuteAbbrev = resources.getString(StringResources.widget_monitor_countdown_minute_abbrev);
        final String secondAbbrev = resources.getString(StringResources.widget_monitor_countdown_second_abbrev);

        // timerEpoch is an absolute end time in milliseconds, so the time remaining is the end
        // time minus the current clock.
        if (timerEpoch > 0) {
            remoteViews.setTextColor(ViewIds.widget_radio_timer_info_sub, accentColor);
            remoteViews.setTextViewText(ViewIds.widget_radio_timer_info_main,
                    TimeFormat.formatDuration(
                            (timerEpoch - System.currentTimeMillis()),
                            primaryFontColor,
                            secondaryFontColor,
                            hourAbbrev,
                            minuteAbbrev,
                            secondAbbrev));
            remoteViews.setTextViewText(ViewIds.widget_radio_timer_info_sub, resources.getString(StringResources.widget_radio_timer_enabled_hint));
            // Minus is disabled once one minute or less remains. For example, 45,000 ms left
            // disables it, while 90,000 ms left keeps it enabled.
            disableMinusButton = (timerEpoch - System.currentTimeMillis()) <= DateUtils.MINUTE_IN_MILLIS;
        } else {
            remoteViews.setTextColor(ViewIds.widget_radio_timer_info_sub, disabledFontColor);
            // With no running timer, the panel shows the stored sleep timer minutes, which default
            // to 10 when the preference is unset.
            final int currentMinutes = PreferenceManager
                    .getDefaultSharedPreferences(context)
                    .getInt("pref_key_radio_sleeptimer_minutes", 10);

            final String minutes = String.valueOf(currentMinutes);
            // At one minute or less, the minus button gets the corner icon and no click intent.
            disableMinusButton = currentMinutes <= 1;
            final int minutesLength = minutes.length();
            // With 10 minutes, the text is "10" followed by the minute abbreviation. The digits
            // span [0, 2) in the primary color, and the abbreviation spans from 2 to 2 plus its
            // length, in the secondary color at 60% size.
            final SpannableString spannableString = new SpannableString(
                    String.format(
                            "%s%s",
                            minutes,
                            minuteAbbrev));
            spannableString.setSpan(new ForegroundColorSpan(primaryFontColor), 0, minutesLength, 0);
            spannableString.setSpan(new ForegroundColorSpan(secondaryFontColor), minutesLength, minutesLength + minuteAbbrev.length(), 0);
            spannableString.setSpan(new RelativeSizeSpan(0.6f), minutesLength, minutesLength + minuteAbbrev.length(), 0);
            remoteViews.setTextViewText(ViewIds.widget_radio_timer_info_main, spannableString);
            remoteViews.setTextViewText(ViewIds.widget_radio_timer_info_sub, resources.getString(StringResources.widget_radio_timer_disabled_hint));
        }

        // The plus button is always shown and wired, whatever the timer state.
        remoteViews.setImageViewResource(ViewIds.widget_radio_timer_plus_button, getTimerPlusIcon(colorScheme, nightMode));
        final Intent iPlus = new Intent(context, RadioWidgetService.class);
        iPlus.setAction("TIMER_MINUTES_PLUS_ACTION");
        iPlus.putExtra("Widget_Radio_Sender_Id", widgetId);
        // Each button gets its own request code from nextRequestCode. FLAG_IMMUTABLE stops the
        // receiver from changing the intent, and FLAG_UPDATE_CURRENT refreshes extras on an
        // existing match.
        final PendingIntent peiPlus = PendingIntent.getService(
                context,
                nextRequestCode(),
                iPlus,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(ViewIds.widget_radio_timer_plus_button, peiPlus);

        // When minus is disabled, no click intent is attached in this update, and the corner icon
        // replaces the minus icon.
        if(!disableMinusButton) {
            remoteViews.setImageViewResource(ViewIds.widget_radio_timer_minus_button, getTimerMinusIcon(colorScheme, nightMode));
            final Intent iMinus = new Intent(context, RadioWidgetService.class);
            iMinus.setAction("TIMER_MINUTES_MINUS_ACTION");
            iMinus.putExtra("Widget_Radio_Sender_Id", widgetId);
            final PendingIntent peiMinus = PendingIntent.getService(
                    context,
                    nextRequestCode(),
                    iMinus,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(ViewIds.widget_radio_timer_minus_button, peiMinus);
        } else {
            remoteViews.setImageViewResource(ViewIds.widget_radio_timer_minus_button, getCornerIcon(nightMode));
        }

        // Tab click: goto station tab
        final Intent iGotoStation = new Intent(context, RadioWidgetService.class);
        // In the timer panel, tapping the station tab asks the service to switch this widget back
        // to the station panel.
        iGotoStation.setAction("SHOW_STATION");
        iGotoStation.putExtra("Widget_Radio_Sender_Id", widgetId);
        final PendingIntent peiGotoStation = PendingIntent.getService(
                context,
                nextRequestCode(),
                iGotoStation,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        remoteViews.setOnClickPendingIntent(ViewIds.widget_radio_tab_station, peiGotoStation);
        // --------------------------------------------

        // Touchpad click: toggle Timer state
        final Intent iToggleTimer = new Intent(context, RadioWidgetService.class);
        // In the timer panel, tapping the touchpad sends the timer toggle action for this widget.
        iToggleTimer.setAction("TOGGLE_TIMER_STATE_ACTION");
        iToggleTimer.putExtra("Widget_Radio_Sender_Id", widgetId);

        final PendingIntent peiToggleTimer = PendingIntent.getService(
                context,
                nextRequestCode(),
                iToggleTimer,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        remoteViews.setOnClickPendingIntent(ViewIds.widget_radio_touchpad_container, peiToggleTimer);
    }

    /**
     * The FAB always sends the same toggle action; only its icon, set by the caller from
     * getFabBackground, changes with the player state.
     */
    private static void refreshFab(final Context context,
                                   final RemoteViews remoteViews,
                                   final int widgetId) {
        final Intent iFab = new Intent(context, RadioWidgetService.class);
        iFab.setAction("TOGGLE_PLAYBACK_STATE_ACTION");
        iFab.putExtra("Widget_Radio_Sender_Id", widgetId);
        final PendingIntent peiFab = PendingIntent.getService(
                context,
                nextRequestCode(),
                iFab,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(ViewIds.widget_fab, peiFab);
    }

    private static void refreshTouchpadStation(final Context context,
                                               final RemoteViews remoteViews,
                                               final int widgetId) {

        // The touchpad gets the PendingIntent from SchedulePendingIntents.radioWidgetIntent, built
        // with a fresh request code and this widget's id.
        final PendingIntent pendingIntent = SchedulePendingIntents.radioWidgetIntent(context, nextRequestCode(), widgetId);
        remoteViews.setOnClickPendingIntent(ViewIds.widget_radio_touchpad_container, pendingIntent);
    }

    /**
     * Used by the station panel: tapping the timer tab sends SHOW_TIMER, and the touchpad gets the
     * same intent as in the no-selection panel.
     */
    private static void refreshTouchpadTimer(final Context context,
                                             final RemoteViews remoteViews,
                                             final int widgetId) {

        final Intent iTab = new Intent(context, RadioWidgetService.class);
        iTab.setAction("SHOW_TIMER");
        iTab.putExtra("Widget_Radio_Sender_Id", widgetId);

        final PendingIntent peiTab = PendingIntent.getService(
                context,
                nextRequestCode(),
                iTab,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        remoteViews.setOnClickPendingIntent(ViewIds.widget_radio_tab_timer, peiTab);

        final PendingIntent pendingIntent = SchedulePendingIntents.radioWidgetIntent(context, nextRequestCode(), widgetId);
        remoteViews.setOnClickPendingIntent(ViewIds.widget_radio_touchpad_container, pendingIntent);
    }

    /**
     * Builds a RadioStation from the widget's stored key just to read its name.
     */
    private static String getStationName(final Context context, final String key) {
        return new RadioStation(context, key).getName();
    }

    /**
     * singleWidget 0 updates every placed widget; any other value updates only the widget with
     * that id. timerEpoch is the timer's absolute end time, or zero or less when none is running.
     * timerPreview affects only the timer tab label color.
     */
    public static void updateWidgets(final Context context,
                                     final int singleWidget,
                                     final StreamPlayer.PlayerState playerState,
                                     final boolean showTimer,
                                     final long timerEpoch,
                                     final boolean timerPreview,
                                     final String subInfo) {

        final Resources resources = context.getResources();
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // All placed instances of RadioWidgetProvider; a widget with no entry here is not updated.
        final int[] widgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, RadioWidgetProvider.class));

        // if no widgets to update
        if (widgetIds.length == 0) {
            // Returns before any preferences are read or the request code counter is reseeded.
            return;
        }

        // get global settings
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Scheme 1 (blue) is the default, and night mode is off unless it has been set.
        final int colorScheme = sharedPreferences.getInt("pref_key_color_scheme", 1);
        final boolean nightMode = sharedPreferences.getBoolean("pref_key_night_mode", false);

        // --------------------------------------------
        // update all active widgets
        // --------------------------------------------

        refreshRequestCodeSeed();
        // The request code counter was reseeded just before this, once per update. Any exception
        // from the network check is swallowed and leaves this false, so the station panel then
        // shows the no-network text.
        boolean networkAvailable = false;

        try {
            networkAvailable = SystemUtils.hasActiveNetwork(context, false, false);
        } catch (Exception ignore) {
        }

        // The station key, and so the tab choice, is read per widget. showTimer and timerEpoch are
        // shared by every widget in the call.
        for (final int widgetId : widgetIds) {
            // get settings
            final String key = sharedPreferences.getString(RadioWidgetService.getStationKey(widgetId), "");
            // is tab selected
            final TabSelection tabSelection = StringUtils.isNullOrEmpty(key)
                    ? TabSelection.NoSelection
                    : (showTimer
                    ? TabSelection.Timer
                    : TabSelection.Station);
            // should i Update this one?
            if (singleWidget != 0 && singleWidget != widgetId) {
                // Skips every widget except the requested one when singleWidget is nonzero; the
                // tab choice has already been computed but is not used.
                continue;
            }
            // --------------------------------------------
            // build views
            // --------------------------------------------
            final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), LayoutIds.radio_widget);
            remoteViews.setInt(ViewIds.widget_toolbar_top, "setBackgroundResource", getToolbarTopBackground(colorScheme));
            remoteViews.setInt(ViewIds.widget_toolbar, "setBackgroundResource", getToolbarBackground(colorScheme));
            // --------------------------------------------
            // refresh toolbar
            // --------------------------------------------
            refreshTabs(resources, remoteViews, tabSelection, playerState, colorScheme, timerEpoch, timerPreview);
            // Icon and click intent are set separately: the icon follows the player state, while
            // the intent always toggles playback.
            remoteViews.setImageViewResource(ViewIds.widget_fab, getFabBackground(playerState, colorScheme));
            refreshFab(context, remoteViews, widgetId);
            // --------------------------------------------
            remoteViews.setInt(ViewIds.widget_radio_touchpad_container, "setBackgroundResource", getTouchpadBackground(nightMode));

            // No station chosen: the touchpad stays enabled, only the hint is visible, and the FAB
            // is hidden because there is nothing to play.
            if (tabSelection == TabSelection.NoSelection) {
                remoteViews.setBoolean(ViewIds.widget_radio_touchpad_container, "setEnabled", true);
                // --------------------------------------------
                remoteViews.setViewVisibility(ViewIds.widget_radio_no_selection_hint, View.VISIBLE);
                remoteViews.setViewVisibility(ViewIds.widget_radio_station_container, View.GONE);
                remoteViews.setViewVisibility(ViewIds.widget_radio_timer_container, View.GONE);
                remoteViews.setViewVisibility(ViewIds.widget_fab, View.GONE);
                // --------------------------------------------
                refreshNoSelectionInfo(resources, remoteViews, nightMode);
                refreshTouchpadStation(context, remoteViews, widgetId);
                // --------------------------------------------
            } else if (tabSelection == TabSelection.Station) {
                // In the station panel the touchpad can be tapped only while the player is Idle;
                // Preparing and Active disable it.
                remoteViews.setBoolean(ViewIds.widget_radio_touchpad_container, "setEnabled", playerState == StreamPlayer.PlayerState.Idle);
                // --------------------------------------------
                remoteViews.setViewVisibility(ViewIds.widget_radio_station_container, View.VISIBLE);
                remoteViews.setViewVisibility(ViewIds.widget_radio_no_selection_hint, View.GONE);
                remoteViews.setViewVisibility(ViewIds.widget_radio_timer_container, View.GONE);
                remoteViews.setViewVisibility(ViewIds.widget_fab, View.VISIBLE);
                // --------------------------------------------
                refreshStationInfo(networkAvailable, resources, remoteViews, playerState, colorScheme, nightMode, getStationName(context, key), subInfo);
                refreshTouchpadTimer(context, remoteViews, widgetId);
            } else if (tabSelection == TabSelection.Timer) {
                // The timer panel keeps the touchpad enabled so a tap can toggle the timer.
                remoteViews.setBoolean(ViewIds.widget_radio_touchpad_container, "setEnabled", true);
                // --------------------------------------------
                remoteViews.setViewVisibility(ViewIds.widget_radio_timer_container, View.VISIBLE);
                remoteViews.setViewVisibility(ViewIds.widget_radio_station_container, View.GONE);
                remoteViews.setViewVisibility(ViewIds.widget_radio_no_selection_hint, View.GONE);
                remoteViews.setViewVisibility(ViewIds.widget_fab, View.VISIBLE);
                // --------------------------------------------
                refreshTimerInfo(context, remoteViews, timerEpoch, nightMode, colorScheme, widgetId);
            }
            // Pushes the finished views for this widget id only; other widgets keep their current
            // views.
            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }
    }
}
