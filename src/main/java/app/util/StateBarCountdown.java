/*
 * Shows the next scheduled alarm in a state bar as a day-and-time caption, an hh:mm:ss countdown
 * and a badge count. start sets the active flag and runs ScheduleLoader, an AsyncTask that reads
 * the next schedule from the database into scheduleItem. update turns a timestamp and that item
 * into strings and posts a CaptionUpdater to the UI thread. CaptionUpdater cross-fades or swipes
 * between two StateBarItems in a ViewAnimator and animates the badge. After stop clears active,
 * later refreshes, finished loads and already-posted updates all return without effect.
 */
package app.util;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.app.AppCompatActivity;

import com.briritor.wakemeapp.data.ScheduleItem;
import com.briritor.wakemeapp.ui.controls.StateBarItem;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import app.database.AlarmDatabaseHelper;
import app.model.AlarmType;
import app.resources.AnimRes;
import app.resources.StringResources;

import java.util.Calendar;

public class StateBarCountdown {
    private final AppCompatActivity activity;
    private final AlarmDatabaseHelper scheduleRepository;
    private final StateBarItem primaryBar;
    private final StateBarItem secondaryBar;
    private final TextView countText;
    private final ViewAnimator animator;
    private final String tomorrowLabel;
    private final String todayLabel;
    private final String mondayLabel;
    private final String tuesdayLabel;
    private final String wednesdayLabel;
    private final String thursdayLabel;
    private final String fridayLabel;
    private final String saturdayLabel;
    private final String sundayLabel;
    private volatile ScheduleItem scheduleItem;
    /**
     * Defaults to 24-hour time; only formatAlarmTime reads it.
     */
    private boolean use24HourFormat;
    /**
     * Checked in refresh, onPostExecute and CaptionUpdater.run, so stop takes effect even for work
     * already queued.
     */
    private boolean active;

    /**
     * Held only inside update, so concurrent update calls build and post their snapshots one at a
     * time; the empty post in onPostExecute does not take it.
     */
    private Object lock = new Object();
    /**
     * True means primaryBar receives the text; each caption change toggles it so the new text goes
     * to the bar not currently shown.
     */
    private boolean flipped;
    /**
     * hasText, lastCount and lastCaption record the previous CaptionUpdater run so the next run
     * can tell which transition to animate.
     */
    private boolean hasText= false;
    private int lastCount = 0;
    private String lastCaption = "";

    public StateBarCountdown(
            AppCompatActivity activity,
            StateBarItem primaryBar,
            StateBarItem secondaryBar,
            ViewAnimator animator,
            TextView countText
    ) {
        super();
        this.activity = activity;
        this.primaryBar = primaryBar;
        this.secondaryBar = secondaryBar;
        this.countText = countText;
        this.scheduleRepository = new AlarmDatabaseHelper(activity);
        this.use24HourFormat = true;

        this.animator = animator;

        Resources res = activity.getResources();
        todayLabel = res.getString(StringResources.today);
        tomorrowLabel = res.getString(StringResources.tomorrow);
        mondayLabel = res.getString(StringResources.monday);
        tuesdayLabel = res.getString(StringResources.tuesday);
        wednesdayLabel = res.getString(StringResources.wednesday);
        thursdayLabel = res.getString(StringResources.thursday);
        fridayLabel = res.getString(StringResources.friday);
        saturdayLabel = res.getString(StringResources.saturday);
        sundayLabel = res.getString(StringResources.sunday);
    }

    private String formatCountdown(long time) {
        // Read once: a reload on the UI thread may clear the field while this runs.
        ScheduleItem item = scheduleItem;
        if (item == null)
            return "";

        // Worked example: 3,725,000 ms left becomes 3725 s, giving 01:02:05; hours are not
        // wrapped, so 90000 s shows 25:00:00, and a past trigger shows 00:00:00.
        long remaining = item.triggerTime - time;
        if (remaining < 0)
            return String.format("%02d:%02d:%02d", 0, 0, 0);

        remaining /= 1000;
        long hour = remaining / 3600;
        long min = (remaining % 3600) / 60;
        long sec = (remaining % 60);

        return String.format("%02d:%02d:%02d", hour, min, sec);
    }

    private String formatAlarmTime() {
        ScheduleItem item = scheduleItem;
        if (item == null)
            return "";

        Calendar targetTime = Calendar.getInstance();
        targetTime.setTimeInMillis(item.triggerTime);

        // Produces text such as a day label, a comma and the formatted clock time; timer alarms
        // pass true to formatClock.
        return String.format(
                "%s, %s",
                AlarmTimeUtils.dayLabel(targetTime, activity),
                TimeFormat.formatClock(targetTime, use24HourFormat, item.alarmType == AlarmType.Timer));
    }

    private int getBadgeCount() {
        ScheduleItem item = scheduleItem;
        if (item == null)
            return 0;
        return item.badgeCount;
    }

    private void postUpdate(long time) {
        // The three values are computed on the calling thread before posting, so the runnable
        // carries a fixed snapshot even if scheduleItem changes afterwards.
        activity.runOnUiThread(new CaptionUpdater(formatAlarmTime(), formatCountdown(time), getBadgeCount()));
    }

    public void refresh() {
        if (!active)
            return;

        // Each call starts a new loader; nothing runs once stop has been called.
        new ScheduleLoader().execute(new Void[]{null});
    }

    public void stop() {
        active = false;
    }

    public void update(long time) {
        if (scheduleItem == null)
            return;

        synchronized (lock) {
            postUpdate(time);
        }
    }

    private class ScheduleLoader extends AsyncTask<Void, Void, ScheduleItem> {
        @Override
        protected void onPreExecute() {
        }

        protected ScheduleItem doInBackground(Void... params) {
            return scheduleRepository.getNextSchedule(true);
        }

        protected void onPostExecute(ScheduleItem nextItem) {
            // Rechecked because stop may be called while the database query runs.
            if (!active)
                return;

            long time = System.currentTimeMillis();

            if (nextItem == null) {
                scheduleItem = null;

                // With no schedule, all three formatters return empty or zero, so the runnable
                // fades the bar out and hides the badge.
                postUpdate(time);
                return;
            }

            scheduleItem = nextItem;
            // Goes through update so the post is made under the lock like other updates.
            update(time);
        }
    }

    public void start() {
        active = true;
        refresh();
    }

    public void setUse24HourFormat(boolean use24HourFormat) {
        this.use24HourFormat = use24HourFormat;
    }

    private enum TransitionType {
        None,
        FadeIn,
        FadeOut,
        Swipe
    }

    private class CaptionUpdater implements Runnable {
        private final String caption;
        private final String countdown;
        private final int count;

        public CaptionUpdater(String caption, String countdown, int count) {
            this.caption = caption;
            this.countdown = countdown;
            this.count = count;
        }

        public void run() {
            if (!active)
                return;

            // Animation
            TransitionType action = TransitionType.None;

            // A change between having and not having text causes a fade; the first text sets
            // flipped so it lands in primaryBar, shown as child 1, and losing text shows child 0.
            boolean newText = !StringUtils.isNullOrEmpty(caption);
            if (newText != hasText) {
                if (newText) {
                    action = TransitionType.FadeIn;
                    flipped = true;
                } else {
                    action = TransitionType.FadeOut;
                }

                hasText = newText;
            }

            if (hasText) {
                // A swipe needs a previous non-empty caption that differs ignoring case; for
                // example, caption A then B first fades A into primaryBar, then writes B to
                // secondaryBar and shows child 2, while an unchanged caption only refreshes the
                // countdown in the bar already shown.
                if (!StringUtils.isNullOrEmpty(lastCaption)
                        && !StringUtils.equalsIgnoreCaseNullSafe(lastCaption, caption)) {
                    action = TransitionType.Swipe;
                    flipped = !flipped;
                }

                if (flipped) {
                    primaryBar.setCaption(caption);
                    primaryBar.setCountdown(countdown);
                } else {
                    secondaryBar.setCaption(caption);
                    secondaryBar.setCountdown(countdown);
                }
                lastCaption = caption;
            } else {
                lastCaption = "";
            }

            if (action == TransitionType.FadeIn) {
                animator.setInAnimation(activity, AnimRes.statebar_item_fade_in);
                animator.setOutAnimation(activity, AnimRes.statebar_item_fade_out);
                animator.setDisplayedChild(1);
            } else if (action == TransitionType.FadeOut) {
                animator.setInAnimation(activity, AnimRes.statebar_item_fade_in);
                animator.setOutAnimation(activity, AnimRes.statebar_item_fade_out);
                animator.setDisplayedChild(0);
            } else if (action == TransitionType.Swipe) {
                animator.setInAnimation(activity, AnimRes.statebar_item_swipe_in);
                animator.setOutAnimation(activity, AnimRes.statebar_item_swipe_out);
                animator.setDisplayedChild(flipped ? 1 : 2);
            }

            // Badge Count
            if (lastCount != count) {

                AnimatorSet localSet;
                // Badge transitions over 400 ms: going from zero to a count pops the view in at
                // scale 0 to 1.1 to 1 and makes it visible on start, going to zero shrinks it and
                // sets it GONE at the end, and a changed nonzero count wobbles its rotation.
                if (count > 0 && lastCount == 0) {
                    // Show
                    localSet = new AnimatorSet();

                    localSet.playTogether(
                            ObjectAnimator.ofFloat(countText, "scaleX", 0, 1.1f, 1f),
                            ObjectAnimator.ofFloat(countText, "scaleY", 0, 1.1f, 1f));
                    // Pop in
                    localSet.addListener(
                            new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationStart(Animator animation) {
                                    countText.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {

                                }
                            });
                    localSet.setDuration(400).start();
                } else if (count == 0 && lastCount > 0) {
                    // Hide

                    localSet = new AnimatorSet();

                    localSet.playTogether(
                            ObjectAnimator.ofFloat(countText, "scaleX", 1f, 1.1f, 0),
                            ObjectAnimator.ofFloat(countText, "scaleY", 1f, 1.1f, 0));
                    localSet.addListener(
                            new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    countText.setVisibility(View.GONE);
                                }
                            });
                    localSet.setDuration(400).start();
                } else if (count > 0 && lastCount > 0) {
                    // Update
                    AnimatorSet set = new AnimatorSet();

                    set.playTogether(
                            ObjectAnimator.ofFloat(countText, "rotation", 0, -25, 25, -25, 25, 0));
                    set.setDuration(400).start();
                }
            }

            lastCount = count;

            // The text is set only for positive counts, so during the hide animation the old
            // number stays visible while it shrinks.
            if (lastCount > 0)
                countText.setText(String.valueOf(lastCount));
        }
    }
}
