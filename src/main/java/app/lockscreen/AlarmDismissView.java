/*
 * Draws a full-screen alarm dismiss overlay on a Canvas, animates it, and turns pointer input into
 * off or snooze commands for an AlarmController. The host calls update(now) each frame before
 * draw(canvas, now). update re-runs layout when a size, inset or slide setter has marked it dirty,
 * fires the touch and pending-action deadlines, and advances the fade and hold state machines.
 * Those machines only change paint alphas, radii, offsets and scales, which the draw methods then
 * read. While idle, a title and summary fade in and out and alternate between the touch hint and
 * the hold hint. A pointer down starts an expanding circle showing one action, which cross-fades
 * to the other action once the 1.5 s touch deadline passes.
 */
package app.lockscreen;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import app.model.AlarmEvent;
import app.alarm.AlarmState;
import app.alarm.IconState;
import app.dismiss.AlarmController;
import app.dismiss.DismissView;
import app.motion.MotionSensor;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.DrawableIds;
import app.resources.StringResources;
import app.util.BitmapUtils;
import app.util.StringUtils;
import app.util.TextMeasure;
import app.util.TypefaceCache;

import java.util.Objects;

/**
 * All layout, animation and input state lives in mutable fields. The setters only record values
 * and set layoutDirty. The geometry is recomputed in onSizeChanged, which update calls on its next
 * run.
 */
public class AlarmDismissView implements DismissView {

    private final Context context;
    /**
     * Chooses the action tied to the first touch. When true, snooze is shown first and off is
     * shown on hold, and sendOffAction calls onSwipeRight. When false, every one of these is
     * mirrored.
     */
    private final boolean snoozeOnRight;
    private String touchTitle;
    private String holdTitle;
    private String touchSummary;
    private String holdSummary;
    /**
     * May be null; each send and notify call checks it first, so without a controller input only
     * animates.
     */
    private AlarmController controller;
    /**
     * Read only by scaledWidth, in landscape with a nonzero left inset.
     */
    private int slideOffset;

    /**
     * Last real size passed to onSizeChanged, kept so a (-1, -1) relayout can subtract the current
     * insets from it.
     */
    private int fullWidth;
    private int fullHeight;
    // window size after reducing insets
    private int viewWidth;
    private int viewHeight;

    /**
     * Insets are truncated to int by their setters and take effect at the next layout.
     */
    private int leftInset;
    private int topInset;
    /**
     * drawTopBar starts the background at this height only when it equals topInset.
     */
    private int extraHeight;

    /**
     * Text anchors relative to the view center, recomputed by onSizeChanged; each x centers its
     * string horizontally.
     */
    private float touchTitleX;
    private float holdTitleX;
    private float touchSummaryX;
    private float holdSummaryX;
    private float titleY;
    private float summaryY;
    private float summaryShift;
    /**
     * Grows from 0 to summaryShift during SummaryFadeIn, lifting the title and lowering the
     * summary by the same amount.
     */
    private float titleSlide;

    private final Paint titlePaint;
    private final Paint summaryPaint;

    /**
     * Null or IgnoreView stops updateProgressFade; Off picks the off bitmap for the ring, and
     * every other value picks snooze.
     */
    private IconState iconState;
    private float iconDrawWidth;
    private float iconY;
    private float baseRadius;
    private float maxRadius;
    /**
     * currentRadius is the ring radius, possibly shrunk to fit; circleRadius is the touch circle,
     * which grows to maxRadius.
     */
    private float currentRadius;
    private float circleRadius;
    /**
     * Shake force read from the motion source and used as a percentage: above 5 turns the ring on,
     * and 360 * p / 100 gives the arc sweep.
     */
    private float progressPercent;

    private final Paint strokePaint;
    private final Paint progressPaint;
    private float circleBorder;
    private float circleBorderHot;

    private final Paint iconPaint;
    /**
     * The dismissImageWidth bitmaps are drawn inside the touch circle; the Large ones, at
     * iconDrawWidth, are drawn inside the ring and are re-scaled by onSizeChanged when space is
     * short.
     */
    private Bitmap snoozeIcon;
    private Bitmap offIcon;
    private Bitmap snoozeIconLarge;
    private Bitmap offIconLarge;
    private Bitmap flipIcon;
    private Bitmap shakeIcon;
    private Bitmap moveIcon;
    private Paint actionIconPaint;

    private float shakeMargin;
    private float iconWidth;
    private int iconSize;
    private float safeFrame;
    private float dismissImageWidth;
    private float dismissMargin;

    private final Paint fillPaint;
    private final Paint offIconPaint;
    private final Paint snoozeIconPaint;
    private final Paint offLabelPaint;
    private final Paint snoozeLabelPaint;
    private final Paint backgroundPaint;
    private final Paint backgroundFill;

    private final Paint blackPaint;

    private String offLabel;
    private String snoozeLabel;
    /**
     * Label baselines relative to the view center, placed below the action icon by onSizeChanged.
     */
    private float[] offLabelPos = { 0, 0 };
    private float[] snoozeLabelPos = { 0, 0 };

    /**
     * Icon scale during a pulse; 1.0 means no pulse.
     */
    private float pulseScale;
    /**
     * center is in absolute canvas coordinates; dragOffset is the touch point relative to center
     * and is used as the circle's center.
     */
    private float[] center = { 0, 0 };
    private float[] dragOffset = { 0, 0 };
    /**
     * Stays null until updateLandscapeRect runs; after that, drawTopBar leaves this area
     * unpainted.
     */
    private RectF landscapeRect;

    private final Paint bufferingPaint;
    private final Paint actionPaint;

    private String alarmText;
    private boolean hasText;
    /**
     * textChanged asks for the alarm text to be re-measured; layoutDirty asks for a full layout.
     * update checks both on each run.
     */
    private boolean textChanged;
    private boolean layoutDirty;
    private float[] iconPos = { 0, 0 };
    private float[] textPos = { 0, 0 };

    private MotionSensor motionSource;
    private boolean moveEnabled;
    private boolean flipEnabled;
    private boolean shakeEnabled;
    private boolean landscape;

    /**
     * Time at which a touch becomes a hold; 0 means no deadline.
     */
    private long touchDeadline;
    private TouchState touchState = TouchState.Idle;

    /**
     * Shared clock of the idle text timeline; nextStateTime starts at 0, so the first idle update
     * leaves Hidden at once.
     */
    private long stateStartTime;
    private long nextStateTime;
    private AnimPhase animPhase = AnimPhase.Starting;
    /**
     * Zero until the first press; once it is set, onPointerDown ignores later presses.
     */
    private long touchDownTime;

    private InfoMode infoMode = InfoMode.TouchInfo;

    private TextFadeState textFadeState = TextFadeState.Hidden;
    private IconFadeState bufferFadeState = IconFadeState.Hidden;
    private IconFadeState ringFadeState = IconFadeState.Hidden;

    private long fadeStartTime;
    private long fadeStartTimeIcon;
    private long holdStartTime;
    /**
     * Nonzero while a hover-triggered action is waiting to fire.
     */
    private long pendingActionTime;
    /**
     * While this lies in the future, update does layout and then returns, so no deadline, fade or
     * animation advances during the second after an action is sent.
     */
    private long resumeDeadline;

    /**
     * Loads pixel dimensions, builds every paint, decodes and scales the bitmaps, and picks the
     * strings. The action label and icon paints start at alpha 0 and become visible only through
     * the hold animation.
     */
    public AlarmDismissView(Context context, boolean snoozeOnRight) {
        this.context = context;
        Resources resources = context.getResources();

        this.snoozeOnRight = snoozeOnRight;

        iconSize = resources.getDimensionPixelSize(DimenIds.lockscreen_motion_image_size);
        shakeMargin = resources.getDimensionPixelSize(DimenIds.lockscreen_shake_indicator_margin);
        baseRadius = resources.getDimensionPixelSize(DimenIds.lockscreen_shake_indicator_circle_radius);
        currentRadius = baseRadius;
        circleBorder = resources.getDimensionPixelSize(DimenIds.lockscreen_shake_indicator_circle_border);
        circleBorderHot = resources.getDimensionPixelSize(DimenIds.lockscreen_shake_indicator_circle_border_hot);
        iconWidth = resources.getDimensionPixelSize(DimenIds.lockscreen_shake_indicator_image_width);
        iconDrawWidth = iconWidth;

        safeFrame = resources.getDimensionPixelSize(DimenIds.lockscreen_drawer_safeframe);
        dismissMargin = resources.getDimensionPixelSize(DimenIds.lockscreen_dismiss_margin);
        dismissImageWidth = resources.getDimensionPixelSize(DimenIds.lockscreen_dismiss_image_width);

        // Centers the dismiss bitmap horizontally and puts its bottom edge dismissMargin / 2 above
        // the center line. For example, width 120 and margin 40 give (-60, -140), so the bitmap
        // spans y from -140 to -20.
        iconPos[0] = -dismissImageWidth / 2.0f;
        iconPos[1] = -dismissImageWidth - dismissMargin / 2.0f;

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(resources.getColor(ColorRes.font_primary_bright));
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTypeface(TypefaceCache.getLightTypeface(context));

        offLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        offLabelPaint.setColor(resources.getColor(ColorRes.font_primary_bright));
        offLabelPaint.setStyle(Paint.Style.FILL);
        offLabelPaint.setTypeface(TypefaceCache.getLightTypeface(context));
        offLabelPaint.setAlpha(0);

        snoozeLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        snoozeLabelPaint.setColor(resources.getColor(ColorRes.font_primary_bright));
        snoozeLabelPaint.setStyle(Paint.Style.FILL);
        snoozeLabelPaint.setTypeface(TypefaceCache.getLightTypeface(context));
        snoozeLabelPaint.setAlpha(0);

        summaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        summaryPaint.setColor(resources.getColor(ColorRes.font_primary_bright));
        summaryPaint.setStyle(Paint.Style.FILL);
        summaryPaint.setTypeface(TypefaceCache.getRegularTypeface(context));

        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconPaint.setColor(resources.getColor(ColorRes.font_primary_bright));
        iconPaint.setAntiAlias(true);

        offIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        offIconPaint.setColor(resources.getColor(ColorRes.font_primary_bright));
        offIconPaint.setAntiAlias(true);
        offIconPaint.setAlpha(0);

        snoozeIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        snoozeIconPaint.setColor(resources.getColor(ColorRes.font_primary_bright));
        snoozeIconPaint.setAntiAlias(true);
        snoozeIconPaint.setAlpha(0);

        bufferingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bufferingPaint.setColor(resources.getColor(ColorRes.font_primary_bright));
        bufferingPaint.setStyle(Paint.Style.FILL);
        bufferingPaint.setTextSize(resources.getDimensionPixelSize(
                DimenIds.lockscreen_buffering_text_size));

        actionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        actionPaint.setColor(resources.getColor(ColorRes.font_primary_bright));
        actionPaint.setStyle(Paint.Style.FILL);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(resources.getColor(ColorRes.background_alpha));

        blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blackPaint.setColor(Color.BLACK);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(resources.getColor(ColorRes.font_disabled_bright));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(circleBorder);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(resources.getColor(ColorRes.primary_blue));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(circleBorderHot);

        backgroundFill = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundFill.setColor(resources.getColor(ColorRes.background_alpha));
        backgroundFill.setStyle(Paint.Style.FILL);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        // The same drawable is decoded twice, once at the in-circle size and once at the ring
        // size.
        snoozeIcon = BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(resources,
                DrawableIds.large_snooze), (int)dismissImageWidth, (int)dismissImageWidth);
        offIcon = BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(resources,
                DrawableIds.large_off), (int)dismissImageWidth, (int)dismissImageWidth);

        snoozeIconLarge = BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(resources,
                DrawableIds.large_snooze), (int)iconDrawWidth, (int)iconDrawWidth);
        offIconLarge = BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(resources,
                DrawableIds.large_off), (int)iconDrawWidth, (int)iconDrawWidth);

        flipIcon = BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(resources,
                DrawableIds.ic_flip), iconSize, iconSize);
        shakeIcon = BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(resources,
                DrawableIds.ic_shake), iconSize, iconSize);
        moveIcon = BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(resources,
                DrawableIds.ic_move), iconSize, iconSize);

        bufferFadeState = IconFadeState.Hidden;

        touchTitle = resources.getString(StringResources.simple_dismiss_title_touch);
        holdTitle = resources.getString(StringResources.simple_dismiss_title_hold);

        // With snoozeOnRight the two summary strings trade places, so holdSummary gets the
        // resource named for touch and touchSummary gets the one named for hold.
        String snoozeLabelText = resources.getString(StringResources.simple_dismiss_summary_touch);

        if (snoozeOnRight) {
            holdSummary = snoozeLabelText;
            touchSummary = resources.getString(StringResources.simple_dismiss_summary_hold);
        } else {
            touchSummary = snoozeLabelText;
            holdSummary = resources.getString(StringResources.simple_dismiss_summary_hold);
        }

        offLabel = resources.getString(StringResources.alarm_action_off);
        snoozeLabel = resources.getString(StringResources.alarm_action_snooze);
    }

    /**
     * Runs after draw has translated the canvas to the view center. Clipping to the circle at
     * dragOffset makes the icons and labels show only inside the growing circle.
     */
    private void drawActionCircle(Canvas canvas) {

        canvas.save();

        Path clipPath = new Path();
        clipPath.addCircle(dragOffset[0], dragOffset[1], circleRadius, Path.Direction.CW);
        canvas.clipPath(clipPath);

        // In portrait with a top inset, also clips to a rectangle whose top-left corner,
        // (-viewWidth / 2, -viewHeight / 2) in centered coordinates, is the absolute point
        // (leftInset, topInset). This keeps the circle out of the inset strip.
        if (topInset > 0 && !landscape) {
            Path clipRect = new Path();
            clipRect.addRect(-viewWidth / 2, -viewHeight / 2, viewWidth, viewHeight, Path.Direction.CW);
            canvas.clipPath(clipRect);
        }

        canvas.drawCircle(dragOffset[0], dragOffset[1], circleRadius, fillPaint);

        // The circle is already drawn, so the pulse scales only the icons and labels, about the
        // origin at the view center.
        if (animPhase == AnimPhase.Starting || animPhase == AnimPhase.Transition) {
            canvas.scale(pulseScale, pulseScale);
        }

        // Starting and TapScreen show only the first action, Transition draws both while their
        // alphas cross-fade, and HoldScreen shows only the second action.
        if (animPhase != AnimPhase.HoldScreen) {
            if (snoozeOnRight) {
                canvas.drawBitmap(snoozeIcon, iconPos[0], iconPos[1], snoozeIconPaint);
                canvas.drawText(snoozeLabel, snoozeLabelPos[0], snoozeLabelPos[1], snoozeLabelPaint);
            } else {
                canvas.drawBitmap(offIcon, iconPos[0], iconPos[1], offIconPaint);
                canvas.drawText(offLabel, offLabelPos[0], offLabelPos[1], offLabelPaint);
            }
        }

        if (animPhase == AnimPhase.Transition || animPhase == AnimPhase.HoldScreen) {
            if (snoozeOnRight) {
                canvas.drawBitmap(offIcon, iconPos[0], iconPos[1], offIconPaint);
                canvas.drawText(offLabel, offLabelPos[0], offLabelPos[1], offLabelPaint);
            } else {
                canvas.drawBitmap(snoozeIcon, iconPos[0], iconPos[1], snoozeIconPaint);
                canvas.drawText(snoozeLabel, snoozeLabelPos[0], snoozeLabelPos[1], snoozeLabelPaint);
            }
        }

        // Restores both clips and the scale; the translation from draw came before save, so it
        // stays in place.
        canvas.restore();
    }

    /**
     * Returns the width that text is fitted to: 40% of the window in landscape and 75% in
     * portrait. In landscape with a left inset, the width is blended toward 75% of (window -
     * slideOffset) by the fraction leftInset / slideOffset. For example, window 1000, slideOffset
     * 400 and leftInset 200 give 400 + (400 - 450) * 0.5 = 375.
     */
    private float scaledWidth(int windowWidth) {
        float width = landscape ? windowWidth * 0.40f : windowWidth * 0.75f;

        if (landscape && leftInset != 0) {
            float offset = width - (windowWidth - slideOffset) * 0.75f;
            // A slideOffset of 0 would divide by zero, so the fraction is forced to 0 and the
            // plain 40% is kept.
            float fraction = slideOffset == 0 ? 0 : (float)leftInset / slideOffset;
            width += offset * fraction;
        }

        return width;
    }

    /**
     * Clears pendingActionTime first so that update fires this only once. It sends snooze while
     * the state is still Touch, and off when the state is Idle or Hold.
     */
    private void onPendingTimeout() {
        pendingActionTime = 0;
        if (touchState == TouchState.Touch) {
            sendSnoozeAction();
        } else {
            sendOffAction();
        }
    }

    /**
     * Places the alarm text in the lower-right quadrant, relative to the center, with a gap from
     * the edges equal to its own height. If hasText is set but no size is known yet, it returns
     * before clearing textChanged, so the next update tries again.
     */
    private void updateTextPositions() {
        if (hasText) {
            if (viewWidth <= 0 || viewHeight <= 0) {
                return;
            }
            Rect bounds = TextMeasure.getTextBounds(alarmText, bufferingPaint);
            textPos[0] = viewWidth / 2.0f - bounds.width() - bounds.height();
            textPos[1] = viewHeight / 2.0f - bounds.height();
        }
        textChanged = false;
    }

    /**
     * Idle hint timeline: Hidden until nextStateTime, title fade-in 300 ms, title alone 900 ms,
     * summary fade-in with slide 200 ms, both shown 1200 ms, fade-out 300 ms, then Hidden 250 ms
     * with infoMode flipped. One full cycle takes about 3150 ms. Each state starts at the frame
     * that detects the end of the last one, so late frames push the timeline back rather than
     * skipping states.
     */
    private void updateIdleAnimation(long now) {
        // Blank forces both texts invisible and parks the timeline at Hidden without touching its
        // clock.
        if (infoMode == InfoMode.Blank) {
            titlePaint.setAlpha(0);
            summaryPaint.setAlpha(0);
            textFadeState = TextFadeState.Hidden;
            return;
        }

        switch (textFadeState) {
            case Hidden:
                titlePaint.setAlpha(0);
                summaryPaint.setAlpha(0);
                titleSlide = 0;
                if (nextStateTime <= now) {
                    textFadeState = TextFadeState.FadeIn;
                    stateStartTime = now;
                    nextStateTime = now + 300L;
                }
                break;
            case FadeIn:
                long fadeInElapsed = now - stateStartTime;
                if (fadeInElapsed <= 300L) {
                    // Linear ramp, for example 150 ms gives 150 * 255 / 300 = 127.
                    int alpha = (int)(fadeInElapsed * 255L / 300L);
                    titlePaint.setAlpha(alpha);
                }
                if (nextStateTime <= now) {
                    // Sets full alpha explicitly, because the last frame inside the ramp may have
                    // landed short of 300 ms.
                    titlePaint.setAlpha(255);
                    textFadeState = TextFadeState.TitleOnly;
                    stateStartTime = now;
                    nextStateTime = now + 900L;
                }
                break;
            case TitleOnly:
                if (nextStateTime <= now) {
                    titlePaint.setAlpha(255);
                    textFadeState = TextFadeState.SummaryFadeIn;
                    stateStartTime = now;
                    nextStateTime = now + 200L;
                }
                break;
            case SummaryFadeIn:
                long summaryElapsed = now - stateStartTime;
                if (summaryElapsed <= 200L) {
                    // For example, summaryShift 12 and 100 ms elapsed give titleSlide 6 and
                    // summary alpha 127.
                    titleSlide = summaryShift * summaryElapsed / 200.0f;
                    int alpha = (int)(summaryElapsed * 255L / 200L);
                    summaryPaint.setAlpha(alpha);
                } else {
                    titleSlide = summaryShift;
                    summaryPaint.setAlpha(255);
                }
                if (nextStateTime <= now) {
                    textFadeState = TextFadeState.TitleAndSummary;
                    stateStartTime = now;
                    nextStateTime = now + 1200L;
                }
                break;
            case TitleAndSummary:
                if (nextStateTime <= now) {
                    textFadeState = TextFadeState.FadeOut;
                    stateStartTime = now;
                    nextStateTime = now + 300L;
                }
                break;
            case FadeOut:
                long fadeOutElapsed = now - stateStartTime;
                if (fadeOutElapsed <= 300L) {
                    // Title and summary fade out together; if a frame lands past 300 ms, the
                    // switch to Hidden below stops them from being drawn anyway.
                    int alpha = 255 - (int)(fadeOutElapsed * 255L / 300L);
                    titlePaint.setAlpha(alpha);
                    summaryPaint.setAlpha(alpha);
                }
                if (nextStateTime <= now) {
                    textFadeState = TextFadeState.Hidden;
                    stateStartTime = now;
                    nextStateTime = now + 250L;
                    // Flipping here makes each cycle show the other hint.
                    if (infoMode == InfoMode.TouchInfo) {
                        infoMode = InfoMode.HoldInfo;
                    } else {
                        infoMode = InfoMode.TouchInfo;
                    }
                }
                break;
        }
    }

    /**
     * Fades the alarm text in over 300 ms when text appears and out over 600 ms when it goes away.
     * A fade-out runs to the end even if text returns, and Hidden then starts a new fade-in.
     * Reaching 300 ms in FadeIn moves the state to Show, which sets full alpha on the next update.
     */
    private void updateAlarmTextFade(long now) {
        switch (bufferFadeState) {
            case Hidden:
                if (hasText) {
                    bufferFadeState = IconFadeState.FadeIn;
                    fadeStartTime = now;
                }
                bufferingPaint.setAlpha(0);
                return;
            case FadeIn:
                if (!hasText) {
                    bufferFadeState = IconFadeState.FadeOut;
                    fadeStartTime = now;
                }
                long fadeInElapsed = now - fadeStartTime;
                if (fadeInElapsed < 300L) {
                    bufferingPaint.setAlpha((int)(fadeInElapsed * 255L) / 300);
                } else {
                    bufferFadeState = IconFadeState.Show;
                }
                return;
            case Show:
                if (!hasText) {
                    bufferFadeState = IconFadeState.FadeOut;
                    fadeStartTime = now;
                }
                bufferingPaint.setAlpha(255);
                return;
            case FadeOut:
                long fadeOutElapsed = now - fadeStartTime;
                if (fadeOutElapsed < 600L) {
                    // For example, 300 ms into the fade-out gives 255 - 127 = 128.
                    bufferingPaint.setAlpha((int)(255L - fadeOutElapsed * 255L / 600L));
                } else {
                    bufferFadeState = IconFadeState.Hidden;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Same fade timing as the alarm text, applied together to the ring stroke, the progress arc
     * and the ring icon. It runs only while the view is Idle, so once a touch starts, the ring
     * keeps its last state and alpha.
     */
    private void updateProgressFade(long now) {
        if (motionSource == null || iconState == null || iconState == IconState.Ignore) {
            return;
        }

        if (touchState != TouchState.Idle) {
            return;
        }

        progressPercent = motionSource.getShakeForce();
        // A force at or below 5 counts as inactive, so the ring stays hidden when shaking is weak.
        boolean active = progressPercent > 5.0f;

        switch (ringFadeState) {
            case Hidden:
                if (active) {
                    ringFadeState = IconFadeState.FadeIn;
                    fadeStartTimeIcon = now;
                }
                strokePaint.setAlpha(0);
                progressPaint.setAlpha(0);
                iconPaint.setAlpha(0);
                break;
            case FadeIn:
                if (!active) {
                    ringFadeState = IconFadeState.FadeOut;
                    fadeStartTimeIcon = now;
                }
                long fadeInElapsed = now - fadeStartTimeIcon;
                if (fadeInElapsed < 300L) {
                    int alpha = (int)(fadeInElapsed * 255L) / 300;
                    strokePaint.setAlpha(alpha);
                    progressPaint.setAlpha(alpha);
                    iconPaint.setAlpha(alpha);
                } else {
                    ringFadeState = IconFadeState.Show;
                }
                break;
            case Show:
                if (!active) {
                    ringFadeState = IconFadeState.FadeOut;
                    fadeStartTimeIcon = now;
                }
                strokePaint.setAlpha(255);
                progressPaint.setAlpha(255);
                iconPaint.setAlpha(255);
                break;
            case FadeOut:
                long fadeOutElapsed = now - fadeStartTimeIcon;
                if (fadeOutElapsed < 600L) {
                    int alpha = (int)(255L - fadeOutElapsed * 255L / 600L);
                    strokePaint.setAlpha(alpha);
                    progressPaint.setAlpha(alpha);
                    iconPaint.setAlpha(alpha);
                } else {
                    ringFadeState = IconFadeState.Hidden;
                }
                break;
        }
    }

    /**
     * Starting runs three timers from touchDownTime. The circle radius grows linearly to maxRadius
     * over 600 ms, the first action fades in from 150 to 450 ms, and a pulse runs from 200 to 450
     * ms with scale 1 + 0.25 sin(angle) for angle 0 to 180. For example, at 300 ms the radius is
     * maxRadius / 2, alpha is 127, and the angle is 72, giving a scale of about 1.24. TapScreen
     * and HoldScreen have no case, so nothing changes while in them.
     */
    private void updateHoldAnimation(long now) {
        switch (animPhase) {
            case Starting: {
                long elapsed = now - touchDownTime;
                boolean radiusDone;
                if (elapsed < 600L) {
                    circleRadius = (maxRadius * elapsed) / 600.0f;
                    radiusDone = false;
                } else {
                    circleRadius = maxRadius;
                    radiusDone = true;
                }

                long afterDelay = now - (touchDownTime + 150L);
                boolean iconsDone;
                if (afterDelay >= 300L) {
                    if (snoozeOnRight) {
                        snoozeLabelPaint.setAlpha(255);
                        snoozeIconPaint.setAlpha(255);
                    } else {
                        offLabelPaint.setAlpha(255);
                        offIconPaint.setAlpha(255);
                    }
                    iconsDone = true;
                } else {
                    if (afterDelay > 0L) {
                        int alpha = (int)Math.min(255L, afterDelay * 255L / 300L);
                        if (snoozeOnRight) {
                            snoozeLabelPaint.setAlpha(alpha);
                            snoozeIconPaint.setAlpha(alpha);
                        } else {
                            offLabelPaint.setAlpha(alpha);
                            offIconPaint.setAlpha(alpha);
                        }
                    }
                    iconsDone = false;
                }

                long pulseElapsed = now - (touchDownTime + 200L);
                boolean pulseDone;
                if (pulseElapsed > 0L && pulseElapsed <= 250L) {
                    float angle = (float)(pulseElapsed * 180L / 250L);
                    pulseScale = 1.0f + 0.25f * (float)Math.sin(Math.toRadians(angle));
                    pulseDone = false;
                } else if (pulseElapsed > 0L) {
                    pulseDone = true;
                    pulseScale = 1.0f;
                } else {
                    pulseDone = false;
                    pulseScale = 1.0f;
                }

                // Only when all three timers are finished, at 600 ms or later, does the phase rest
                // at TapScreen until update starts Transition.
                if (radiusDone && iconsDone && pulseDone) {
                    animPhase = AnimPhase.TapScreen;
                }
                break;
            }
            // Transition runs from holdStartTime. Over 200 ms it cross-fades the first action out
            // and the second in; at 100 ms, for example, progress is 127 and inverse is 128. A
            // second 250 ms pulse runs alongside, and the phase becomes HoldScreen when both are
            // done.
            case Transition: {
                long transitionElapsed = now - holdStartTime;
                boolean fadeDone;
                if (transitionElapsed < 200L) {
                    int progress = Math.min(255, (int)transitionElapsed * 255 / 200);
                    int inverse = 255 - progress;
                    if (snoozeOnRight) {
                        offLabelPaint.setAlpha(progress);
                        offIconPaint.setAlpha(progress);
                        snoozeLabelPaint.setAlpha(inverse);
                        snoozeIconPaint.setAlpha(inverse);
                    } else {
                        offLabelPaint.setAlpha(inverse);
                        offIconPaint.setAlpha(inverse);
                        snoozeLabelPaint.setAlpha(progress);
                        snoozeIconPaint.setAlpha(progress);
                    }
                    fadeDone = false;
                } else {
                    if (snoozeOnRight) {
                        offLabelPaint.setAlpha(255);
                        offIconPaint.setAlpha(255);
                        snoozeLabelPaint.setAlpha(0);
                        snoozeIconPaint.setAlpha(0);
                    } else {
                        offLabelPaint.setAlpha(0);
                        offIconPaint.setAlpha(0);
                        snoozeLabelPaint.setAlpha(255);
                        snoozeIconPaint.setAlpha(255);
                    }
                    touchState = TouchState.Hold;
                    fadeDone = true;
                }

                long pulseElapsed = now - holdStartTime;
                boolean pulseDone;
                if (pulseElapsed > 0L && pulseElapsed < 250L) {
                    float angle = (float)(pulseElapsed * 180L / 250L);
                    pulseScale = 1.0f + 0.25f * (float)Math.sin(Math.toRadians(angle));
                    pulseDone = false;
                } else {
                    pulseDone = true;
                    pulseScale = 1.0f;
                }

                if (fadeDone && pulseDone) {
                    animPhase = AnimPhase.HoldScreen;
                }
                break;
            }
        }
    }

    /**
     * Sends off, on the swipe side that matches snoozeOnRight, and opens the one-second resume
     * window. The window uses System.currentTimeMillis, so the now passed to update must come from
     * the same clock.
     */
    private void sendOffAction() {
        if (controller == null) {
            return;
        }

        if (snoozeOnRight) {
            controller.onSwipeRight();
        } else {
            controller.onSwipeLeft();
        }

        resumeDeadline = System.currentTimeMillis() + 1000L;
    }

    /**
     * Mirror of sendOffAction: snooze goes to the opposite swipe side, with the same one-second
     * resume window. With no controller, nothing is sent and no window is opened.
     */
    private void sendSnoozeAction() {
        if (controller == null) {
            return;
        }

        if (snoozeOnRight) {
            controller.onSwipeLeft();
        } else {
            controller.onSwipeRight();
        }

        resumeDeadline = System.currentTimeMillis() + 1000L;
    }

    /**
     * Drawn before the translation, so it uses absolute coordinates. It covers the view plus the
     * insets, leaves out landscapeRect through a DIFFERENCE clip, and restores the canvas only
     * when it saved it.
     */
    private void drawTopBar(Canvas canvas) {
        boolean clipped = false;

        if (landscapeRect != null) {
            canvas.save();
            canvas.clipRect(landscapeRect, Region.Op.DIFFERENCE);
            clipped = true;
        }

        float top;
        if (extraHeight > 0 && topInset == extraHeight) {
            top = extraHeight;
        } else {
            top = 0;
        }

        canvas.drawRect(0, top, viewWidth + leftInset, topInset + viewHeight, backgroundPaint);

        // In portrait, blacks out the top inset strip while the resume window after an action is
        // open.
        if (!landscape && topInset > 0 && resumeDeadline > 0L) {
            canvas.drawRect(0, 0, viewWidth + leftInset, topInset, blackPaint);
        }

        if (clipped) {
            canvas.restore();
        }
    }

    /**
     * Position is relative to the center; draw calls this only while the text fade is not Hidden.
     */
    private void drawAlarmText(Canvas canvas) {
        canvas.drawText(alarmText, textPos[0], textPos[1], bufferingPaint);
    }

    /**
     * Picks the string pair and x anchors for the current infoMode. The title shows in every state
     * except Hidden, and the summary only from SummaryFadeIn on. Both share one baseline and move
     * apart as titleSlide grows.
     */
    private void drawIdleLabels(Canvas canvas) {
        String title;
        String summary;
        float titleX;
        float summaryX;

        if (infoMode == InfoMode.TouchInfo) {
            title = touchTitle;
            summary = touchSummary;
            titleX = touchTitleX;
            summaryX = touchSummaryX;
        } else {
            title = holdTitle;
            summary = holdSummary;
            titleX = holdTitleX;
            summaryX = holdSummaryX;
        }

        if (textFadeState != TextFadeState.Hidden) {
            canvas.drawText(title, titleX, titleY - titleSlide, titlePaint);
        }

        if (textFadeState == TextFadeState.SummaryFadeIn ||
            textFadeState == TextFadeState.TitleAndSummary ||
            textFadeState == TextFadeState.FadeOut) {
            canvas.drawText(summary, summaryX, summaryY + titleSlide, summaryPaint);
        }
    }

    /**
     * Lays out a row of icons from the top-right corner leftward, inset by shakeMargin. Each icon
     * is drawn only when it is enabled here and also reported enabled by the motion source, and
     * each drawn icon moves the next one left by iconSize.
     */
    private void drawActionIcons(Canvas canvas) {
        if (motionSource == null) {
            return;
        }

        if (!moveEnabled && !shakeEnabled && !flipEnabled) {
            return;
        }

        float iconX = viewWidth / 2.0f - iconSize - shakeMargin;
        float iconY = -viewHeight / 2.0f + shakeMargin;

        if (moveEnabled && motionSource.isTouchEnabled()) {
            canvas.drawBitmap(moveIcon, iconX, iconY, actionPaint);
            iconX -= iconSize;
        }
        if (flipEnabled && motionSource.isFlipEnabled()) {
            canvas.drawBitmap(flipIcon, iconX, iconY, actionPaint);
            iconX -= iconSize;
        }
        if (shakeEnabled && motionSource.isShakeEnabled()) {
            canvas.drawBitmap(shakeIcon, iconX, iconY, actionPaint);
        }
    }

    /**
     * The ring is centered on x 0 at height iconY. It draws the large action bitmap, then a full
     * circle in the stroke color, then a progress arc clockwise from the top. For example,
     * progressPercent 25 sweeps 90 degrees.
     */
    private void drawDismissCircle(Canvas canvas) {
        if (ringFadeState == IconFadeState.Hidden) {
            return;
        }

        RectF arcRect = new RectF(-currentRadius, iconY - currentRadius,
                currentRadius, iconY + currentRadius);

        float halfWidth = iconDrawWidth / 2.0f;
        Bitmap icon = (iconState == IconState.Off) ? offIconLarge : snoozeIconLarge;
        canvas.drawBitmap(icon, -halfWidth, iconY - halfWidth, iconPaint);

        canvas.drawArc(arcRect, 0, 360, false, strokePaint);

        float sweep = 360.0f * progressPercent / 100.0f;
        canvas.drawArc(arcRect, -90, sweep, false, progressPaint);
    }

    /**
     * A null sensor turns off the action icons and the ring updates.
     */
    @Override
    public void setMotionSource(MotionSensor sensor) {
        motionSource = sensor;
    }

    @Override
    public void setController(AlarmController controller) {
        this.controller = controller;
    }

    @Override
    public void onPointerMove(float x, float y) {

    }

    /**
     * The size (-1, -1) is the signal update uses to re-lay out with the stored full size after an
     * inset or offset change. It fits the title, summary and action text to scaledWidth, picking
     * the longest string of each pair by character count, and it caps the summary at a third of
     * the title size.
     */
    @Override
    public void onSizeChanged(int width, int height) {
        if (width == -1 && height == -1) {
            viewWidth = fullWidth - leftInset;
            viewHeight = fullHeight - topInset;
        } else {
            fullWidth = width;
            fullHeight = height;
            viewWidth = width - leftInset;
            viewHeight = height - topInset;
        }

        // center is in absolute coordinates, so it includes the insets; integer division drops odd
        // half pixels.
        center[0] = viewWidth / 2 + leftInset;
        center[1] = viewHeight / 2 + topInset;

        float fitWidth = scaledWidth(viewWidth);

        String longestTitle = touchTitle.length() < holdTitle.length() ? holdTitle : touchTitle;
        float titleSize = TextMeasure.fitTextSizeToWidth(longestTitle, (int)fitWidth, titlePaint);
        titlePaint.setTextSize(titleSize);

        String longestSummary = touchSummary.length() > holdSummary.length() ? touchSummary : holdSummary;
        float summarySize = TextMeasure.fitTextSizeToWidth(longestSummary, (int)fitWidth, summaryPaint);
        summaryPaint.setTextSize(Math.min(titleSize / 3.0f, summarySize));

        // Both action labels use one size, fitted with offLabelPaint.
        String longestAction = offLabel.length() < snoozeLabel.length() ? snoozeLabel : offLabel;
        float actionSize = TextMeasure.fitTextSizeToWidth(longestAction, (int)fitWidth, offLabelPaint);
        offLabelPaint.setTextSize(actionSize);
        snoozeLabelPaint.setTextSize(actionSize);

        Rect bounds = TextMeasure.getTextBounds(offLabel, offLabelPaint);
        offLabelPos[0] = -bounds.width() / 2.0f;
        offLabelPos[1] = bounds.height() + dismissMargin / 2.0f;

        bounds = TextMeasure.getTextBounds(snoozeLabel, snoozeLabelPaint);
        snoozeLabelPos[0] = -bounds.width() / 2.0f;
        snoozeLabelPos[1] = bounds.height() + dismissMargin / 2.0f;

        bounds = TextMeasure.getTextBounds(touchTitle, titlePaint);
        touchTitleX = -bounds.width() / 2.0f;
        // Both titles share this baseline, half the touch title's height below center, so the text
        // sits vertically about the center.
        titleY = bounds.height() / 2.0f;

        Rect summaryBounds = TextMeasure.getTextBounds(touchSummary, summaryPaint);
        touchSummaryX = -summaryBounds.width() / 2.0f;
        summaryY = titleY;

        summaryShift = summaryBounds.height() * 0.75f;

        Rect holdBounds = TextMeasure.getTextBounds(holdTitle, titlePaint);
        holdTitleX = -holdBounds.width() / 2.0f;

        Rect holdSummaryBounds = TextMeasure.getTextBounds(holdSummary, summaryPaint);
        holdSummaryX = -holdSummaryBounds.width() / 2.0f;

        // Puts the ring halfway between the title baseline and the bottom edge, lowered by half
        // the summary slide. For example, viewHeight 1600, titleY 40 and summaryShift 12 give 40 +
        // 380 + 6 = 426.
        iconY = titleY + (viewHeight / 2.0f - titleY) / 2.0f + summaryShift / 2.0f;

        // The ring radius may not exceed 2/3 of the space below iconY; in the example, (800 - 426)
        // / 1.5 is about 249.
        float maxRadiusForIcon = (viewHeight / 2.0f - iconY) / 1.5f;
        // When space is short, the ring and its bitmaps shrink by the same ratio. For example,
        // baseRadius 300 gives a ratio of about 0.83, and the bitmaps are decoded again at that
        // size.
        if (maxRadiusForIcon < baseRadius) {
            float ratio = maxRadiusForIcon / baseRadius;
            iconDrawWidth = iconWidth * ratio;

            Resources resources = context.getResources();
            snoozeIconLarge = BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(resources,
                    DrawableIds.large_snooze), (int)iconDrawWidth, (int)iconDrawWidth);
            offIconLarge = BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(resources,
                    DrawableIds.large_off), (int)iconDrawWidth, (int)iconDrawWidth);

            currentRadius = maxRadiusForIcon;
        } else {
            iconDrawWidth = iconWidth;
            currentRadius = baseRadius;
        }

        // Diagonal of the full area including insets, so a circle grown from any point inside
        // reaches every corner.
        maxRadius = (float)Math.sqrt(Math.pow(viewWidth + leftInset, 2.0) + Math.pow(viewHeight + topInset, 2.0));

        // Re-places the alarm text, which also clears textChanged, so one layout handles both
        // flags.
        updateTextPositions();
        layoutDirty = false;
    }

    /**
     * While locked out, hovers within safeFrame of the left edge are ignored. Only one action
     * waits at a time: the first hover schedules it 1.5 s ahead, and it clears touchDeadline so a
     * running touch does not turn into a hold. Whether snooze or off fires is decided by
     * touchState when the timer ends.
     */
    @Override
    public void onPointerHover(float x, float y) {
        if (controller != null && controller.isLockedOut() && x <= safeFrame) {
            return;
        }

        if (pendingActionTime > 0L) {
            return;
        }

        touchDeadline = 0L;
        pendingActionTime = System.currentTimeMillis() + 1500L;
    }

    /**
     * Uses the same locked-out left-edge guard as onPointerHover. x and y must share the canvas's
     * absolute coordinates, since they are offset by center. Moving to Touch makes update run the
     * hold animation, which begins in Starting, and makes draw show the action circle.
     */
    @Override
    public void onPointerDown(float x, float y) {
        if (controller != null && controller.isLockedOut() && x <= safeFrame) {
            return;
        }

        if (touchDownTime != 0L) {
            return;
        }

        touchDownTime = System.currentTimeMillis();
        touchDeadline = touchDownTime + 1500L;

        dragOffset[0] = x - center[0];
        dragOffset[1] = y - center[1];

        touchState = TouchState.Touch;

        // Stops the alarm and reports it as deactivated as soon as the press lands, before any
        // action is chosen.
        if (controller != null) {
            controller.setAlarmState(AlarmState.Stopped);
            controller.notifyEvent(false, AlarmEvent.AlarmDeactivated);
        }
    }

    /**
     * Does not mark layout dirty; the new orientation affects text widths only at the next layout.
     */
    @Override
    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    @Override
    public void setActionsEnabled(boolean move, boolean flip, boolean shake) {
        moveEnabled = move;
        flipEnabled = flip;
        shakeEnabled = shake;
    }

    @Override
    public void setAlarmText(String text) {
        // textChanged stays set until layout consumes it. A change in case alone changes the width
        // too, so it triggers re-measuring as well.
        if (!textChanged) {
            textChanged = !Objects.equals(alarmText, text);
        }
        alarmText = text;
        // A null or empty string counts as no text, which starts the alarm text fade-out.
        hasText = !StringUtils.isNullOrEmpty(text);
    }

    @Override
    public void setTopInset(float inset) {
        // Truncated to whole pixels; the next update re-runs the layout.
        topInset = (int)inset;
        layoutDirty = true;
    }

    @Override
    public void setExtraHeight(float height) {
        extraHeight = (int)height;
        layoutDirty = true;
    }

    /**
     * Colors both the progress arc and the touch circle fill; until this is called, fillPaint
     * keeps Paint's default black.
     */
    @Override
    public void setAccentColor(int color) {
        progressPaint.setColor(color);
        fillPaint.setColor(color);
    }

    /**
     * Layout runs first, so deadlines and animations see current geometry. The resume window then
     * freezes everything else until it ends. After that, the touch deadline and pending action
     * fire, both fades advance, and either the idle timeline or the hold animation runs, depending
     * on touchState.
     */
    @Override
    public void update(long now) {
        if (layoutDirty) {
            onSizeChanged(-1, -1);
        } else if (textChanged) {
            updateTextPositions();
        }

        if (resumeDeadline > 0L) {
            if (resumeDeadline > now) {
                return;
            }
            resumeDeadline = 0L;
        }

        // touchDeadline is not cleared here; the Touch check alone stops it from firing twice.
        if (touchDeadline > 0L && touchDeadline < now && touchState == TouchState.Touch) {
            touchState = TouchState.Hold;
            animPhase = AnimPhase.Transition;
            holdStartTime = now;

            if (controller != null) {
                controller.notifyEvent(true, AlarmEvent.AlarmActivated);
            }
        }

        // Runs after the hold switch above, so a timer that ends in the same frame as the touch
        // deadline sends off rather than snooze.
        if (pendingActionTime > 0L && now > pendingActionTime) {
            onPendingTimeout();
        }

        updateProgressFade(now);
        updateAlarmTextFade(now);

        if (touchState == TouchState.Idle) {
            updateIdleAnimation(now);
        } else {
            updateHoldAnimation(now);
        }
    }

    @Override
    public void setIconState(IconState state) {
        iconState = state;
    }

    @Override
    public void setLeftInset(float inset) {
        leftInset = (int)inset;
        layoutDirty = true;
    }

    /**
     * Computes the excluded area in absolute coordinates at the bottom-left, inset by both
     * margins. For example, viewHeight 1000, no top inset, margins 16 and 8 and height 200 give
     * top 776 and left 24. It reads the current layout, so it needs to run after one.
     */
    @Override
    public void updateLandscapeRect() {
        Resources resources = context.getResources();

        float outerMargin = resources.getDimensionPixelOffset(
                DimenIds.youtube_player_outer_margin_landscape);
        float innerMargin = resources.getDimensionPixelOffset(
                DimenIds.youtube_player_inner_margin_landscape);

        float width = resources.getDimensionPixelOffset(
                DimenIds.youtube_player_min_width_landscape);
        float height = resources.getDimensionPixelOffset(
                DimenIds.youtube_player_min_height_landscape);
        float top = viewHeight + topInset - outerMargin - innerMargin - height;
        float left = outerMargin + innerMargin;

        landscapeRect = new RectF(left, top, left + width, top + height);
    }

    /**
     * Clears to transparent, draws the top bar in absolute coordinates, then translates to the
     * center for everything else. Drawing order is ring, alarm text, action icons, then idle
     * labels or the touch circle on top.
     */
    @Override
    public void draw(Canvas canvas, long now) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        drawTopBar(canvas);

        canvas.translate(center[0], center[1]);

        drawDismissCircle(canvas);

        if (bufferFadeState != IconFadeState.Hidden) {
            drawAlarmText(canvas);
        }

        drawActionIcons(canvas);

        if (touchState == TouchState.Idle) {
            drawIdleLabels(canvas);
        } else {
            drawActionCircle(canvas);
        }
    }

    @Override
    public void onStatusChanged(int stroke) {

    }

    @Override
    public void setSlideOffset(float offset) {
        slideOffset = (int)offset;
        layoutDirty = true;
    }

    /**
     * TapScreen and HoldScreen are resting phases; updateHoldAnimation has no case for them.
     */
    private enum AnimPhase {
        Starting,
        TapScreen,
        Transition,
        HoldScreen
    }

    /**
     * Listed in the order updateIdleAnimation walks through them, with FadeOut leading back to
     * Hidden.
     */
    private enum TextFadeState {
        Hidden,
        FadeIn,
        TitleOnly,
        SummaryFadeIn,
        TitleAndSummary,
        FadeOut
    }

    /**
     * Shared by the alarm text fade and the shake ring fade, each tracked in its own field.
     */
    private enum IconFadeState {
        Hidden,
        FadeIn,
        Show,
        FadeOut
    }

    /**
     * Idle to Touch on a press, and Touch to Hold when the touch deadline passes.
     */
    private enum TouchState {
        Idle,
        Touch,
        Hold
    }

    /**
     * Blank hides the idle hints; TouchInfo and HoldInfo alternate once per idle cycle.
     */
    private enum InfoMode {
        Blank,
        TouchInfo,
        HoldInfo
    }
}
