/*
 * Feeds a RecyclerView with stored alarm configurations, one row per alarm. Alarms are read from
 * AlarmDatabaseHelper on a background AsyncTask, sorted, and swapped into the alarms list on the
 * main thread. The load listener then gets the count and the index of a requested id. bindAlarm
 * turns each AlarmConfig into the row's texts, colored weekday line and icons, using colors, icon
 * ids and localized strings cached at construction or by setColorTheme. Single alarms are
 * refreshed or saved in place through replaceAlarm, which re-sorts the list, while setCurrentTime
 * rebinds only running timer rows so their countdowns advance. Row taps, long presses and bell
 * presses reach the action listener as adapter positions.
 */
package app.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briritor.wakemeapp.data.AlarmConfig;
import com.briritor.wakemeapp.shared.Const;
import com.briritor.wakemeapp.ui.controls.AlarmSkipImageView;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import app.database.AlarmDatabaseHelper;

import app.resources.AttrRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewIds;

import app.model.AlarmType;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.util.BitUtils;
import app.util.StringUtils;
import app.util.ThemeHelper;
import app.util.TimeFormat;

public class AlarmListAdapter extends RecyclerView.Adapter
{
    //region Fields
    private final FragmentActivity activity;
    private final Context context;
    private final AlarmDatabaseHelper alarmRepository;
    /**
     * Raw list of AlarmConfig objects, null until the first load finishes; getItemCount reports 0
     * while it is null. It is kept in Collections.sort order after every load and every
     * replacement.
     */
    private List alarms;
    /**
     * Clock value used for timer countdowns; 0 means bindAlarm reads System.currentTimeMillis() at
     * bind time instead.
     */
    private long currentTime;
    private int fontPrimaryColor;
    private int fontSecondaryColor;
    private int fontDisabledColor;
    private int accentColor;
    private int primaryColor;
    private int primaryAlphaColor;
    private int bellIcon;
    private int bellOffIcon;
    private int bellSnoozeIcon;
    private int bellSkipIcon;
    private int switchOnIcon;
    private int switchOffIcon;
    private int settingsAlphaIcon;
    private int settingsDimIcon;
    private int timerIcon;
    private int timerOffIcon;
    private int settingsBlueIcon;
    private int settingsDefaultIcon;
    /**
     * Chooses between the two-space and one-space separator in buildDaysText, together with the
     * matching span gap.
     */
    private final boolean twoLetterDays;
    /**
     * Each abbreviation's length is cached beside it so buildDaysText can compute span offsets
     * without measuring strings on every bind.
     */
    private final String mondayAbbrev;
    private final int mondayLength;
    private final String tuesdayAbbrev;
    private final int tuesdayLength;
    private final String wednesdayAbbrev;
    private final int wednesdayLength;
    private final String thursdayAbbrev;
    private final int thursdayLength;
    private final String fridayAbbrev;
    private final int fridayLength;
    private final String saturdayAbbrev;
    private final int saturdayLength;
    private final String sundayAbbrev;
    private final int sundayLength;
    private final String skippedOnceLabel;
    private final String timerTabLabel;
    private final String hourAbbrev;
    private final String minuteAbbrev;
    private final String secondAbbrev;
    private boolean use24Hour;
    private AlarmActionListener actionListener;
    private AlarmsLoadedListener loadListener;
    //endregion

    //region Helpers
    private int indexOfAlarm(long configId){
        // Linear search by id. It returns -1 for the id -1 (no selection), for a null or empty
        // list, and when no config matches, so callers can treat every miss the same way.
        if (configId == -1) {
            return -1;
        }

        if (alarms == null || alarms.size() == 0) {
            return -1;
        }

        for (int i = 0; i < alarms.size(); i++) {
            AlarmConfig config = (AlarmConfig)alarms.get(i);
            if (config.id == configId) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Colors each weekday abbreviation by its bit in config.dayMask: Monday 4, Tuesday 8, Wednesday
     * 16, Thursday 32, Friday 64, Saturday 128, Sunday 2. For example, days = 68 (4 + 64) lights
     * only Monday and Friday.
     */
    private SpannableString buildDaysText(AlarmConfig config, int activeColor, int inactiveColor){

        // dayGap must equal the number of spaces between abbreviations in the format string below,
        // or every span after Monday would start at the wrong offset.
        int dayGap = 1;
        SpannableString daysText = null;

        if (twoLetterDays) {
            dayGap = 2;
            daysText = new SpannableString(String.format("%s  %s  %s  %s  %s  %s  %s", mondayAbbrev, tuesdayAbbrev, wednesdayAbbrev, thursdayAbbrev, fridayAbbrev, saturdayAbbrev, sundayAbbrev));
        }
        else {
            daysText = new SpannableString(String.format("%s %s %s %s %s %s %s", mondayAbbrev, tuesdayAbbrev, wednesdayAbbrev, thursdayAbbrev, fridayAbbrev, saturdayAbbrev, sundayAbbrev));
        }

        // monday
        int index = 0;
        // Offsets advance by the cached length plus the gap. With one-letter names "M T W T F S
        // S", Monday spans 0 to 1, Tuesday 2 to 3 and Wednesday 4 to 5. With two letters and a gap
        // of 2, Tuesday starts at 2 + 2 = 4.
        daysText.setSpan(new ForegroundColorSpan(BitUtils.hasBit(config.dayMask, Const.DAY_MASK_MONDAY) ? activeColor : inactiveColor), index, index + mondayLength, 0);
        index += mondayLength;

        // tuesday
        index += dayGap;
        daysText.setSpan(new ForegroundColorSpan(BitUtils.hasBit(config.dayMask, Const.DAY_MASK_TUESDAY) ? activeColor : inactiveColor), index, index + tuesdayLength, 0);
        index += tuesdayLength;

        // wednesday
        index += dayGap;
        daysText.setSpan(new ForegroundColorSpan(BitUtils.hasBit(config.dayMask, Const.DAY_MASK_WEDNESDAY) ? activeColor : inactiveColor), index, index + wednesdayLength, 0);
        index += wednesdayLength;

        // thursday
        index += dayGap;
        daysText.setSpan(new ForegroundColorSpan(BitUtils.hasBit(config.dayMask, Const.DAY_MASK_THURSDAY) ? activeColor : inactiveColor), index, index + thursdayLength, 0);
        index += thursdayLength;

        // friday
        index += dayGap;
        daysText.setSpan(new ForegroundColorSpan(BitUtils.hasBit(config.dayMask, Const.DAY_MASK_FRIDAY) ? activeColor : inactiveColor), index, index + fridayLength, 0);
        index += fridayLength;

        // saturday
        index += dayGap;
        daysText.setSpan(new ForegroundColorSpan(BitUtils.hasBit(config.dayMask, Const.DAY_MASK_SATURDAY) ? activeColor : inactiveColor), index, index + saturdayLength, 0);
        index += saturdayLength;

        // sunday
        index += dayGap;
        // Sunday is the last span, so the index is not advanced again.
        daysText.setSpan(new ForegroundColorSpan(BitUtils.hasBit(config.dayMask, Const.DAY_MASK_SUNDAY) ? activeColor : inactiveColor), index, index + sundayLength, 0);
        return daysText;
    }

    private void replaceAlarm(AlarmConfig updated) {
        // Ids missing from the current list are ignored, so a config saved before the first load
        // finishes does not show until the next loadAlarms.
        int index = indexOfAlarm(updated.id);

        if (index >= 0) {
            alarms.set(index, updated);
            // Re-sorting can move the replaced item to another position, so the whole list is
            // refreshed rather than notifying only the changed index.
            Collections.sort(alarms);
            notifyDataSetChanged();
        }
    }
    //endregion

    public AlarmConfig getAlarm(int position) {
        // A position before the start (NO_POSITION) or equal to or past the item count returns null.
        if (position < 0 || getItemCount() < (position + 1)) {
            return null;
        }

        return (AlarmConfig)alarms.get(position);
    }

    //region Public Methods
    public void refreshAlarm(long configId) {
        // Queries the repository with configId into a local that shadows the alarms field. The row
        // is replaced only when exactly one config comes back; zero or several results leave the
        // list untouched.
        List alarms = alarmRepository.getAlarmsAfter(configId);
        if (alarms.size() != 1) {
            return;
        }

        AlarmConfig config = (AlarmConfig)alarms.get(0);
        if(config != null){
            replaceAlarm(config);
        }
    }

    public void loadAlarms(long selectedId){
        // Each call needs a fresh AsyncTask because a task instance can be executed only once.
        // selectedId is set before execute so applyAlarms can report that alarm's index.
        AlarmLoadTask task = new AlarmLoadTask();
        task.selectedId = selectedId;
        task.execute((Void)null);
    }

    public void bindAlarm(AlarmViewHolder holder, final int position)
    {
        AlarmConfig config = (AlarmConfig)alarms.get(position);

        boolean isSnoozeSet = config.snoozeMinutes > 0;
        // Skipped-once requires enabled, so a disabled alarm with the skipped flag shows neither
        // the skipped label nor the skip icon.
        boolean isSkippedOnce = config.enabled && config.skipped;
        boolean hasLabel = !StringUtils.isNullOrEmpty(config.name);
        // Only timers with snoozeMinutes of 0 get a countdown; a snoozed timer falls through to
        // the clock-time branch.
        boolean isTimer = config.alarmType == AlarmType.Timer && config.snoozeMinutes == 0;

        Calendar alarmTime = Calendar.getInstance();
        alarmTime.setTimeInMillis(config.alarmTime);

        String alarmTimeText = "";
        CharSequence remaining = null;
        if (isTimer)
        {
            // The local primaryColor and secondaryColor shadow the fields only inside this block;
            // the days colors further down read the primaryColor field.
            long remainingMillis = 0;
            int primaryColor = 0;
            int secondaryColor = 0;

            if (config.enabled){

                final long alarmTimeMillis = config.alarmTime;
                // Uses the time pushed by setCurrentTime when set, otherwise the system clock. The
                // result is clamped at 0: an alarmTime of 10:00:30 with now at 10:00:00 gives
                // 30000 ms, and an overdue timer shows zero.
                long now = this.currentTime == 0 ? System.currentTimeMillis() : this.currentTime;
                remainingMillis = Math.max(0, alarmTimeMillis - now);

                primaryColor = fontPrimaryColor;
                secondaryColor = fontSecondaryColor;
            }
            else{
                // A stopped timer shows its full configured duration, with both parts in the
                // disabled color.
                remainingMillis = config.duration;
                primaryColor = fontDisabledColor;
                secondaryColor = primaryColor;
            }

            remaining = TimeFormat.formatDuration(remainingMillis, primaryColor, secondaryColor, hourAbbrev, minuteAbbrev, secondAbbrev);
        }
        else {
            alarmTimeText = TimeFormat.formatClock(alarmTime, use24Hour, false);
        }

        holder.titleText.setTextColor(config.enabled ? fontPrimaryColor : fontDisabledColor);

        // Without a name, the time or countdown is the large title and the header row is hidden.
        // With a name, the name becomes the title and the time moves into the header. In both
        // layouts the skipped label takes precedence over the snooze suffix.
        if (!hasLabel) {

            holder.titleText.setText(!isTimer ? alarmTimeText : remaining);
            holder.headerTitle.setVisibility(View.GONE);
            holder.headerSnooze.setVisibility(View.GONE);

            if (isSkippedOnce) {
                holder.snoozeText.setText(skippedOnceLabel);
                holder.snoozeText.setVisibility(View.VISIBLE);
            }
            else if (!isSnoozeSet) {
                holder.snoozeText.setVisibility(View.GONE);
            }
            else {
                // Builds a plus sign, the minutes and the minute abbreviation; snoozeMinutes 10
                // gives "+10" followed by minuteAbbrev.
                holder.snoozeText.setText(String.format("+%s%s", String.valueOf(config.snoozeMinutes), minuteAbbrev));
                holder.snoozeText.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            holder.titleText.setText(config.name);
            holder.snoozeText.setVisibility(View.GONE);

            int activeColor = config.enabled ? fontPrimaryColor : fontDisabledColor;

            holder.headerTitle.setTextColor(activeColor);
            holder.headerTitle.setText(!isTimer ? alarmTimeText : remaining);
            holder.headerTitle.setVisibility(View.VISIBLE);

            if (isSkippedOnce) {
                holder.headerSnooze.setText(skippedOnceLabel);
                holder.headerSnooze.setVisibility(View.VISIBLE);
            }
            else if (!isSnoozeSet) {
                holder.headerSnooze.setVisibility(View.GONE);
            }
            else {
                holder.headerSnooze.setText(String.format("+%s%s", String.valueOf(config.snoozeMinutes), minuteAbbrev));
                holder.headerSnooze.setVisibility(View.VISIBLE);
            }
        }

        // Enabled rows light active days in the primary color and the rest in the secondary font
        // color. Disabled rows use the alpha primary color for active days and the disabled font
        // color for the rest.
        final int daysFontActive = config.enabled ? primaryColor : primaryAlphaColor;
        final int daysFontInactive = config.enabled ? fontSecondaryColor : fontDisabledColor;

        // Only Clock alarms show the weekday line, colored per span. Other types show the timer
        // label in a single text color.
        if (config.alarmType == AlarmType.Clock) {
            holder.footerText.setText(buildDaysText(config, daysFontActive, daysFontInactive));
        }
        else {
            holder.footerText.setTextColor(daysFontActive);
            holder.footerText.setText(timerTabLabel);
        }

        int alarmIcon = 0;
        // Clock icon precedence is skipped, then snoozed, then on or off; other types only switch
        // between the timer on and off icons.
        if (config.alarmType == AlarmType.Clock) {
            if (isSkippedOnce) {
                alarmIcon = bellSkipIcon;
            }
            else if (isSnoozeSet) {
                alarmIcon = bellSnoozeIcon;
            }
            else {
                alarmIcon = config.enabled ? bellIcon : bellOffIcon;
            }
        }
        else {
            alarmIcon = config.enabled ? timerIcon : timerOffIcon;
        }
        holder.bellIcon.setImageResource(alarmIcon);
        // The config is stored on the bell view so its click handlers can check that a config is
        // bound before reporting a skip.
        holder.bellIcon.setConfig(config);

        int enabledIcon = config.enabled ? switchOnIcon : switchOffIcon;
        holder.switchIcon.setImageResource(enabledIcon);
        boolean hasSettings = config.customAlarm;
        // Picks one of four ids by custom settings and enabled state: themed or themed alpha for
        // custom alarms, plain or dimmed otherwise.
        holder.customSettingsIcon.setImageResource(hasSettings ?
            (config.enabled ? settingsBlueIcon : settingsAlphaIcon) :
            (config.enabled ? settingsDefaultIcon : settingsDimIcon));
    }

    public void saveAlarm(AlarmConfig config) {
        if (config == null) {
            return;
        }

        // The in-memory row changes only when the repository reports a positive result; a failed
        // save leaves the list as it was.
        if (alarmRepository.saveAlarmConfig(config) > 0) {
            replaceAlarm(config);
        }
    }
    //endregion

    //region Implementation
    @Override
    public AlarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false so RecyclerView attaches the row itself while the
        // parent's layout params still apply.
        View row = inflater.inflate(LayoutIds.config_list_item, parent, false);
        return new AlarmViewHolder(row);
    }

    @Override
    public int getItemCount() {
        return alarms == null ? 0 : alarms.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAlarm((AlarmViewHolder)holder, position);
    }
    //endregion

    //region Setters
    public void setCurrentTime(long currentTime){
        this.currentTime = currentTime;
        if (getItemCount() == 0) {
            return;
        }

        // Only rows that bindAlarm renders as running countdowns are notified, one by one, leaving
        // clock rows and stopped timers alone.
        for (int i = 0; i < alarms.size(); i++) {
            AlarmConfig config = (AlarmConfig) alarms.get(i);
            if(config.enabled && config.alarmType == AlarmType.Timer && config.snoozeMinutes <= 0){
                notifyItemChanged(i);
            }
        }
    }

    public void setUse24Hour(boolean use24Hours){
        // An unchanged value skips the refresh; a change rebinds every row because each clock time
        // is reformatted.
        if (this.use24Hour == use24Hours) {
            return;
        }

        this.use24Hour = use24Hours;
        notifyDataSetChanged();
    }

    public void setColorTheme(int colorTheme){
        // Re-reads the primary colors from the activity's current theme. Neither this nor the icon
        // assignments notify the adapter, so rows already bound keep the old look until they are
        // rebound.
        primaryColor = ThemeHelper.resolveColorAttribute(activity, AttrRes.colorPrimary);
        primaryAlphaColor = ThemeHelper.resolveColorAttribute(activity, AttrRes.colorPrimaryAlpha);

        // The default branch is taken for any value other than 0 or 1, even though it is written
        // first. Off-state and plain settings icons are not set here and keep their constructor
        // values.
        switch (colorTheme){
            default:
                bellIcon = DrawableIds.ic_list_bell_pink;
                bellSnoozeIcon = DrawableIds.ic_list_bell_snooze_pink;
                bellSkipIcon = DrawableIds.ic_list_bell_skip_pink;
                timerIcon = DrawableIds.ic_list_timer_pink;
                switchOnIcon = DrawableIds.ic_switch_on_pink;
                settingsBlueIcon = DrawableIds.ic_settings_blue;
                settingsAlphaIcon = DrawableIds.ic_settings_blue_alpha;
                break;
            case 1:
                bellIcon = DrawableIds.ic_list_bell_blue;
                bellSnoozeIcon = DrawableIds.ic_list_bell_snooze_blue;
                bellSkipIcon = DrawableIds.ic_list_bell_skip_blue;
                timerIcon = DrawableIds.ic_list_timer_blue;
                switchOnIcon = DrawableIds.ic_switch_on_blue;
                settingsBlueIcon = DrawableIds.ic_settings_orange;
                settingsAlphaIcon = DrawableIds.ic_settings_orange_alpha;
                break;
            case 0:
                bellIcon = DrawableIds.ic_list_bell_green;
                bellSnoozeIcon = DrawableIds.ic_list_bell_snooze_green;
                bellSkipIcon = DrawableIds.ic_list_bell_skip_green;
                timerIcon = DrawableIds.ic_list_timer_green;
                switchOnIcon = DrawableIds.ic_switch_on_green;
                settingsBlueIcon = DrawableIds.ic_settings_orange;
                settingsAlphaIcon = DrawableIds.ic_settings_orange_alpha;
                break;
        }
    }
    //endregion

    //region Listeners
    public void setActionListener(AlarmActionListener listener)
    {
        this.actionListener = listener;
    }

    public void setLoadListener(AlarmsLoadedListener loadListener) {
        this.loadListener = loadListener;
    }

    public interface AlarmsLoadedListener
    {
        /**
         * count is 0 when the loaded list is null; selectedIndex is -1 when the requested id is -1
         * or not in the list.
         */
        void onLoaded(int count, int selectedIndex);
    }

    public interface AlarmActionListener
    {
        /**
         * Indexes come from getAdapterPosition and can be RecyclerView.NO_POSITION while the list
         * is changing.
         */
        void onItemClick(int index);

        void onItemLongClick(int index);

        void onSkip(int index);
    }
    //endregion

    //region Construction
    public AlarmListAdapter(Context context, FragmentActivity activity) {
        this.context = context;
        this.activity = activity;
        // One repository instance serves loading, refreshing and saving for the adapter's
        // lifetime.
        this.alarmRepository = new AlarmDatabaseHelper(context);

        android.content.res.Resources resources = context.getResources();

        // Colors are resolved from the activity's theme attributes once; only the primary pair is
        // refreshed later, by setColorTheme.
        fontPrimaryColor = ThemeHelper.resolveColorAttribute(activity, AttrRes.colorFontPrimary);
        fontSecondaryColor = ThemeHelper.resolveColorAttribute(activity, AttrRes.colorFontSecondary);
        fontDisabledColor = ThemeHelper.resolveColorAttribute(activity, AttrRes.colorFontDisabled);
        accentColor = ThemeHelper.resolveColorAttribute(activity, AttrRes.colorAccent);
        primaryColor = ThemeHelper.resolveColorAttribute(activity, AttrRes.colorPrimary);
        primaryAlphaColor = ThemeHelper.resolveColorAttribute(activity, AttrRes.colorPrimaryAlpha);

        // Themed defaults match case 1 of setColorTheme except for the two custom-settings icons.
        // Off-state and plain icons follow night mode, which is checked only here.
        bellIcon = DrawableIds.ic_list_bell_blue;
        bellOffIcon = ThemeHelper.isNightMode() ? DrawableIds.ic_list_bell_off_dark : DrawableIds.ic_list_bell;
        bellSnoozeIcon = DrawableIds.ic_list_bell_snooze_blue;
        bellSkipIcon = DrawableIds.ic_list_bell_skip_blue;
        switchOnIcon = DrawableIds.ic_switch_on_blue;
        switchOffIcon = ThemeHelper.isNightMode() ? DrawableIds.ic_switch_off_dark : DrawableIds.ic_switch_off;
        settingsAlphaIcon = DrawableIds.ic_settings_blue_alpha;
        settingsDimIcon = ThemeHelper.isNightMode() ? DrawableIds.ic_settings_white_alpha : DrawableIds.ic_settings_grey_alpha;
        timerIcon = DrawableIds.ic_list_timer_blue;
        timerOffIcon = ThemeHelper.isNightMode() ? DrawableIds.ic_list_timer_off_dark : DrawableIds.ic_list_timer_off;
        settingsBlueIcon = DrawableIds.ic_settings_blue;
        settingsDefaultIcon = ThemeHelper.isNightMode() ? DrawableIds.ic_settings_white : DrawableIds.ic_settings_grey;

        mondayAbbrev = resources.getString(StringResources.abbrev_2dig_monday);
        mondayLength = mondayAbbrev.length();

        tuesdayAbbrev = resources.getString(StringResources.abbrev_2dig_tuesday);
        tuesdayLength = tuesdayAbbrev.length();

        wednesdayAbbrev = resources.getString(StringResources.abbrev_2dig_wednesday);
        wednesdayLength = wednesdayAbbrev.length();

        thursdayAbbrev = resources.getString(StringResources.abbrev_2dig_thursday);
        thursdayLength = thursdayAbbrev.length();

        fridayAbbrev = resources.getString(StringResources.abbrev_2dig_friday);
        fridayLength = fridayAbbrev.length();

        saturdayAbbrev = resources.getString(StringResources.abbrev_2dig_saturday);
        saturdayLength = saturdayAbbrev.length();

        sundayAbbrev = resources.getString(StringResources.abbrev_2dig_sunday);
        sundayLength = sundayAbbrev.length();

        skippedOnceLabel = resources.getString(StringResources.alarm_skipped_once);

        timerTabLabel = resources.getString(StringResources.widget_radio_toolbar_tab_timer);

        hourAbbrev = resources.getString(StringResources.widget_monitor_countdown_hour_abbrev);
        minuteAbbrev = resources.getString(StringResources.widget_monitor_countdown_minute_abbrev);
        secondAbbrev = resources.getString(StringResources.widget_monitor_countdown_second_abbrev);

        // wider day spacing only when every abbreviation has two letters
        twoLetterDays = mondayLength == 2 && tuesdayLength == 2 && wednesdayLength == 2 && thursdayLength == 2 && fridayLength == 2 && saturdayLength == 2 && sundayLength == 2;
    }
    //endregion

    //region View Holder
    public final class AlarmViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {
        LinearLayout root;
        TextView headerTitle;
        TextView headerSnooze;
        TextView titleText;
        TextView snoozeText;
        TextView footerText;
        ImageView customSettingsIcon;
        ImageView switchIcon;
        AlarmSkipImageView bellIcon;

        public AlarmViewHolder(View view) {
            super(view);
            // Row-level taps and long presses go to the holder's own onClick and onLongClick.
            root = (LinearLayout)view.findViewById(ViewIds.config_listitem);
            root.setOnClickListener(this);
            root.setOnLongClickListener(this);

            headerTitle = (TextView)view.findViewById(ViewIds.config_listitem_header_title);
            headerSnooze = (TextView)view.findViewById(ViewIds.config_listitem_header_snooze);

            titleText = (TextView)view.findViewById(ViewIds.config_listitem_title);
            snoozeText = (TextView)view.findViewById(ViewIds.config_listitem_time_snooze);
            footerText = (TextView)view.findViewById(ViewIds.config_listitem_footer);
            switchIcon = (ImageView)view.findViewById(ViewIds.config_listitem_switch);
            customSettingsIcon = (ImageView)view.findViewById(ViewIds.config_listitem_custom_settings);

            bellIcon = (AlarmSkipImageView) view.findViewById(ViewIds.config_listitem_bell);

            // skip alarm
            bellIcon.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v){

                    // The handler needs an AlarmSkipImageView with a config bound by bindAlarm and
                    // a listener; any miss returns false, so the long press is not consumed.
                    if(!(v instanceof AlarmSkipImageView)){
                        return false;
                    }

                    AlarmSkipImageView skipView = (AlarmSkipImageView)v;
                    if (skipView == null) {
                        return false;
                    }

                    AlarmConfig config = skipView.getConfig();
                    if (config == null) {
                        return false;
                    }

                    if (actionListener == null) {
                        return false;
                    }

                    // Shakes the bell by rotating it to -25 and +25 degrees twice over 400 ms,
                    // then reports a skip for this row's adapter position.
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(ObjectAnimator.ofFloat(v, "rotation", 0f, -25f, 25f, -25f, 25f, 0f));
                    animatorSet.setDuration(400).start();

                    actionListener.onSkip(getAdapterPosition());
                    // Returning true consumes the long press, so Android does not also deliver the
                    // bell's click for the same touch.
                    return true;
                }
            });

            bellIcon.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A short tap on the bell runs the same checks, animation and onSkip report as
                    // a long press.
                    if (!(v instanceof AlarmSkipImageView)) {
                        return;
                    }

                    AlarmSkipImageView skipView = (AlarmSkipImageView) v;
                    if (skipView == null) {
                        return;
                    }

                    AlarmConfig config = skipView.getConfig();
                    if (config == null) {
                        return;
                    }

                    if (actionListener == null) {
                        return;
                    }

                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(ObjectAnimator.ofFloat(v, "rotation", 0f, -25f, 25f, -25f, 25f, 0f));
                    animatorSet.setDuration(400).start();

                    actionListener.onSkip(getAdapterPosition());
                }
            });
        }

        @Override
        public void onClick(View v)
        {
            if (actionListener == null) {
                return;
            }

            actionListener.onItemClick(getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v)
        {
            // Without a listener the long press is not consumed.
            if (actionListener == null) {
                return false;
            }

            actionListener.onItemLongClick(getAdapterPosition());

            return true;
        }
    }
    //endregion

    //region Load Tasks
    private class AlarmLoadTask extends AsyncTask<Void, Void, List> {

        /**
         * Defaults to -1, so a load with no selection reports index -1.
         */
        public long selectedId = -1;
        // Do the long-running work in here
        protected List loadInBackground(Void... params) {
            // Runs on the background thread through doInBackground with -1 as the id. The list is
            // sorted here so the main thread only swaps it in.
            List alarms = alarmRepository.getAlarmsAfter(-1);
            Collections.sort(alarms);
            return alarms;
        }

        protected void applyAlarms(List data) {
            // Called from onPostExecute on the main thread. The field must be assigned before
            // indexOfAlarm runs, because it searches the field, not the argument.
            AlarmListAdapter.this.alarms = data;
            AlarmListAdapter.this.notifyDataSetChanged();

            int index = indexOfAlarm(selectedId);

            if (loadListener != null) {
                loadListener.onLoaded(AlarmListAdapter.this.alarms == null ? 0 : AlarmListAdapter.this.alarms.size(), index);
            }
        }

        @Override
        protected List doInBackground(Void... params) {
            return loadInBackground(params);
        }

        @Override
        protected void onPostExecute(List data) {
            applyAlarms(data);
        }

        protected void onPreExecute() { }
    }
    //endregion
}
