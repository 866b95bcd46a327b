/*
 * Draws and animates a two-slider alarm lock screen on a Canvas: dragging the top slider to the
 * view centre snoozes the alarm, and dragging the bottom one turns it off. onPress, onMove and
 * onRelease set the press flags and the drag offset. update(argMillis) advances the slider fades,
 * the repeating wave on the bar, the buffering hint, and the auto-dismiss and lock timers. draw
 * paints that state with the canvas origin moved to the view centre. initViewMeasurement must run
 * before update or draw, because slider positions and text placement come from the view size.
 */
package com.briritor.wakemeapp.ui.viewmodels;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import com.briritor.wakemeapp.R;
import com.briritor.wakemeapp.interfaces.ILockScreenResponseListener;
import com.briritor.wakemeapp.interfaces.IMotionStateProvider;
import com.briritor.wakemeapp.shared.Enums;
import com.briritor.wakemeapp.util.BitmapHelper;
import com.briritor.wakemeapp.util.PaintHelper;

/**
 * All lock-screen state lives in fields shared by the touch handlers, update and draw, with no
 * synchronisation between them.
 */
public class AlarmLockVM {

    /**
     * Alpha on the 0-255 scale for the bar line and its end dots: faint while idle, stronger while
     * a slider is held.
     */
    private static final int SLIDER_BAR_IDLE_ALPHA = 30;
    private static final int SLIDER_BAR_HOT_ALPHA = 90;

    /**
     * Wave timing in milliseconds: a wave starts every 2300 ms, travels for 500 ms and fades for
     * 750 ms, leaving about 1050 ms before the next one.
     */
    private static final int WAVE_INTERVAL = 2300;
    private static final int WAVE_ALPHA = 180;
    private static final int WAVE_DURATION = 500;
    private static final int WAVE_FADEOUT_DURATION = 750;

    /**
     * One window is used for a slider fading out, the other slider fading back in, and the action
     * text cross-fade.
     */
    private static final int SLIDER_FADEOUT_TIMEOUT = 250;
    /**
     * Delay after a dragged slider latches at the centre before its action fires on its own.
     */
    private static final int AUTO_DISMISS_TIMEOUT = 500;
    /**
     * After an action fires, update freezes and the slider stays at the centre for this long.
     */
    private static final int FINALIZING_LOCK_DURATION = 1000;
    private static final int BUFFERING_HINT_FADEIN_TIME = 300;
    private static final int BUFFERING_HINT_FADEOUT_TIME = 600;

    private final Context _CTX;

    private IMotionStateProvider _MotionStateProvider;
    private Enums.AlarmReaction _ShakeAlarmReaction;
    private boolean _MoveTrigger;
    private boolean _FlipTrigger;
    private boolean _ShakeTrigger;
    private boolean _IsTransparentBackground;
    private boolean _IsBuffering;

    private int _Width;
    private int _Height;
    private float _SliderBorderWidth;
    private int _SliderRadius;
    private float _SliderBarWidth;
    private float _ShakeGlowWidth;
    private float _VerticalMargin;
    private int _DotRadius;
    private float _WaveWidth;
    private int _MotionImgWidth;
    private float _CenterOffsetX;
    private float _CenterOffsetY;

    private final Paint _PaintNorthBrightStroke;
    private final Paint _PaintSouthBrightStroke;
    private final Paint _PaintMotionIndicators;
    private final Paint _PaintSliderBackgroundPressed;
    private final Paint _PaintSliderBarStroke;
    private final Paint _PaintSliderBarFill;
    private final Paint _PaintActionText;
    private final Paint _PaintBufferingText;
    private final Paint _PaintSliderHaloHot;
    private final Paint _PaintSliderHalo;
    private final Paint _PaintShakeArc;
    private final Paint _PaintShakeGlow;
    private final Paint _PaintWave;
    private final Paint _PaintBackgroundTrans;

    private final String _TextOff;
    private final String _TextSnooze;
    private final String _TextBuffering;
    private Bitmap _BMPSnooze;
    private Bitmap _BMPSnoozeTheme;
    private Bitmap _BMPQuit;
    private Bitmap _BMPDismissTheme;
    private Bitmap _BMPFlip;
    private Bitmap _BMPShake;
    private Bitmap _BMPMove;
    private float _TextXOffsetNorth;
    private float _TextYOffsetNorth;
    private float _TextXOffsetSouth;
    private float _TextYOffsetSouth;
    private float _TextXOffsetBuffering;
    private float _TextYOffsetBuffering;

    private ILockScreenResponseListener _Listener;

    private SliderState _NorthSliderState;
    private SliderState _SouthSliderState;
    private BufferingHintState _BufferingHintState;

    private boolean _SliderNorthPressed;
    private boolean _SliderSouthPressed;
    private boolean _SliderHomeReached;
    /**
     * Signed y of each slider's resting centre, measured from the view centre. North is negative
     * and south positive, with equal magnitude.
     */
    private float _NorthSliderDistance;
    private float _SouthSliderDistance;

    private long _NextWaveTriggerTime;
    private long _LastWaveTriggerTime;
    /**
     * Y of each end dot of the bar. It equals the slider distance at full alpha and shrinks toward
     * 0 as that slider fades out.
     */
    private float _NorthSliderBarHome;
    private float _SouthSliderBarHome;
    /**
     * Distance the held slider has travelled toward the centre, always zero or positive. Both
     * sliders share it because at most one is treated as held.
     */
    private float _SliderYOffset;
    /**
     * Slider centre minus finger y at press time. onMove adds it back, so the slider keeps its
     * grip point instead of snapping its centre under the finger.
     */
    private float _SliderFingerCenterOffset;
    private long _BufferingHintTriggerTime;
    /**
     * Wall-clock end of the post-action lock. 0 means no lock.
     */
    private long _LockUntilTime;
    /**
     * Wall-clock time when a latched slider fires on its own. 0 means no auto-dismiss is pending.
     */
    private long _AutoDismissTime;
    private boolean _RunWave;
    private float _WaveOffset;
    private int _NorthAlpha;
    private int _SouthAlpha;
    /**
     * These times come from System.currentTimeMillis but are compared with argMillis. Callers of
     * update and draw must pass the same wall clock, or fade timing breaks.
     */
    private long _NorthTriggerTime;
    private long _SouthTriggerTime;


    /**
     * Reads the pixel sizes from resources, builds every Paint once, and decodes the bitmaps
     * scaled through BitmapHelper.GetThumbnail. Both sliders start Idle at full alpha.
     */
    public AlarmLockVM(Context argCTX) {
        _CTX = argCTX;

        Resources res = _CTX.getResources();

        _SliderBorderWidth = res.getDimensionPixelSize(R.dimen.lockscreen_slider_border_width);
        _SliderRadius = res.getDimensionPixelSize(R.dimen.lockscreen_slider_radius);
        _SliderBarWidth = res.getDimensionPixelSize(R.dimen.lockscreen_slider_bar_width);
        _ShakeGlowWidth = res.getDimensionPixelSize(R.dimen.lockscreen_shake_glow_width);
        _VerticalMargin = res.getDimensionPixelSize(R.dimen.lockscreen_vertical_margin);
        _DotRadius = res.getDimensionPixelSize(R.dimen.lockscreen_slider_bar_dot_radius);
        _WaveWidth = res.getDimensionPixelSize(R.dimen.lockscreen_wave_width);
        _MotionImgWidth = res.getDimensionPixelSize(R.dimen.lockscreen_motion_image_size);

        // North and south get separate stroke paints so update can fade each slider's ring, trail
        // and icon through its own alpha.
        _PaintNorthBrightStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        _PaintNorthBrightStroke.setColor(res.getColor(R.color.font_primary_bright));
        _PaintNorthBrightStroke.setStyle(Paint.Style.STROKE);
        _PaintNorthBrightStroke.setStrokeWidth(_SliderBorderWidth);

        _PaintSouthBrightStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        _PaintSouthBrightStroke.setColor(res.getColor(R.color.font_primary_bright));
        _PaintSouthBrightStroke.setStyle(Paint.Style.STROKE);
        _PaintSouthBrightStroke.setStrokeWidth(_SliderBorderWidth);

        _PaintMotionIndicators = new Paint(Paint.ANTI_ALIAS_FLAG);
        _PaintMotionIndicators.setColor(res.getColor(R.color.font_primary_bright));
        _PaintMotionIndicators.setStyle(Paint.Style.FILL);

        _PaintSliderBackgroundPressed = new Paint(Paint.ANTI_ALIAS_FLAG);
        _PaintSliderBackgroundPressed.setColor(res.getColor(R.color.primary_alpha_blue));
        _PaintSliderBackgroundPressed.setStyle(Paint.Style.FILL);

        _PaintSliderBarStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        _PaintSliderBarStroke.setColor(res.getColor(R.color.font_primary_bright));
        _PaintSliderBarStroke.setStyle(Paint.Style.STROKE);
        _PaintSliderBarStroke.setStrokeWidth(_SliderBarWidth);
        _PaintSliderBarStroke.setAlpha(SLIDER_BAR_IDLE_ALPHA);

        _PaintSliderBarFill = new Paint(Paint.ANTI_ALIAS_FLAG);
        _PaintSliderBarFill.setColor(res.getColor(R.color.font_primary_bright));
        _PaintSliderBarFill.setStyle(Paint.Style.FILL);
        _PaintSliderBarFill.setAlpha(SLIDER_BAR_IDLE_ALPHA);

        _PaintActionText = new Paint(Paint.ANTI_ALIAS_FLAG);
        _PaintActionText.setColor(res.getColor(R.color.font_primary_bright));
        _PaintActionText.setStyle(Paint.Style.FILL);

        _PaintBufferingText = new Paint(Paint.ANTI_ALIAS_FLAG);
        _PaintBufferingText.setColor(res.getColor(R.color.font_primary_bright));
        _PaintBufferingText.setStyle(Paint.Style.FILL);

        _PaintSliderHaloHot = new Paint(Paint.ANTI_ALIAS_FLAG);
        _PaintSliderHaloHot.setColor(res.getColor(R.color.primary_alpha_blue));
        _PaintSliderHaloHot.setStyle(Paint.Style.STROKE);
        _PaintSliderHaloHot.setStrokeWidth(_SliderBorderWidth);

        _PaintSliderHalo = new Paint(Paint.ANTI_ALIAS_FLAG);
        _PaintSliderHalo.setColor(res.getColor(R.color.font_disabled_bright));
        _PaintSliderHalo.setStyle(Paint.Style.STROKE);
        _PaintSliderHalo.setStrokeWidth(_SliderBorderWidth);

        _PaintShakeArc = new Paint(Paint.ANTI_ALIAS_FLAG);
        _PaintShakeArc.setColor(res.getColor(R.color.primary_alpha_blue));
        _PaintShakeArc.setStyle(Paint.Style.FILL);

        _PaintShakeGlow = new Paint(Paint.ANTI_ALIAS_FLAG);
        _PaintShakeGlow.setColor(res.getColor(R.color.primary_blue));
        _PaintShakeGlow.setStyle(Paint.Style.STROKE);
        _PaintShakeGlow.setStrokeWidth(_ShakeGlowWidth);

        _PaintWave = new Paint(Paint.ANTI_ALIAS_FLAG);
        _PaintWave.setColor(res.getColor(R.color.font_primary_bright));
        _PaintWave.setStyle(Paint.Style.STROKE);
        _PaintWave.setStrokeWidth(_SliderBarWidth);
        _PaintWave.setAlpha(WAVE_ALPHA);

        // No style is set, so this paint uses the Paint default FILL. draw uses it to tint the
        // whole view.
        _PaintBackgroundTrans = new Paint(Paint.ANTI_ALIAS_FLAG);
        _PaintBackgroundTrans.setColor(res.getColor(R.color.background_alpha));

        // The buffering text size is fixed here. The action text size depends on the view width
        // and is set in initViewMeasurement.
        _PaintBufferingText.setTextSize(res.getDimensionPixelSize(R.dimen.lockscreen_buffering_text_size));

        _TextOff = res.getString(R.string.lockscreen_action_off);
        _TextSnooze = res.getString(R.string.lockscreen_action_snooze);
        _TextBuffering = res.getString(R.string.lockscreen_buffering);

        // Each theme bitmap starts as a copy of the same drawable as its plain twin. The theme
        // setters replace only the theme copies, which are used while a slider is idle.
        _BMPSnooze = BitmapHelper.GetThumbnail(BitmapFactory.decodeResource(res, R.drawable.snooze_white), _SliderRadius, _SliderRadius);
        _BMPSnoozeTheme = BitmapHelper.GetThumbnail(BitmapFactory.decodeResource(res, R.drawable.snooze_white), _SliderRadius, _SliderRadius);
        _BMPQuit = BitmapHelper.GetThumbnail(BitmapFactory.decodeResource(res, R.drawable.off_white), _SliderRadius, _SliderRadius);
        _BMPDismissTheme = BitmapHelper.GetThumbnail(BitmapFactory.decodeResource(res, R.drawable.off_white), _SliderRadius, _SliderRadius);
        _BMPFlip = BitmapHelper.GetThumbnail(BitmapFactory.decodeResource(res, R.drawable.ic_flip), _MotionImgWidth, _MotionImgWidth);
        _BMPShake = BitmapHelper.GetThumbnail(BitmapFactory.decodeResource(res, R.drawable.ic_shake), _MotionImgWidth, _MotionImgWidth);
        _BMPMove = BitmapHelper.GetThumbnail(BitmapFactory.decodeResource(res, R.drawable.ic_move), _MotionImgWidth, _MotionImgWidth);

        _NorthSliderState = SliderState.Idle;
        _SouthSliderState = SliderState.Idle;
        _BufferingHintState = BufferingHintState.Hidden;

        _NorthAlpha = 255;
        _SouthAlpha = 255;
    }

    /**
     * These flags only allow icons. drawShakeImages shows an icon only when the motion provider
     * also reports that detection as active.
     */
    public void showTriggerIndicators(boolean argMove, boolean argFlip, boolean argShake) {
        _MoveTrigger = argMove;
        _FlipTrigger = argFlip;
        _ShakeTrigger = argShake;
    }

    public void setMotionStateProvider(IMotionStateProvider argProvider) {
        _MotionStateProvider = argProvider;
    }

    public void setTransparentBackground(boolean argIsTransparent) {
        _IsTransparentBackground = argIsTransparent;
    }

    public void setShakeAlarmReaction(Enums.AlarmReaction argAlarmReaction) {
        _ShakeAlarmReaction = argAlarmReaction;
    }

    /**
     * Changes only the shake progress outline. Paint.setColor takes full ARGB, so any alpha in
     * argColor applies too.
     */
    public void setThemeColor(int argColor) {
        _PaintShakeGlow.setColor(argColor);
    }

    /**
     * Recolours the pressed slider fill, the hot halo and the shake progress wedge together.
     */
    public void setSliderColor(int argColor) {
        _PaintSliderBackgroundPressed.setColor(argColor);
        _PaintSliderHaloHot.setColor(argColor);
        _PaintShakeArc.setColor(argColor);
    }

    /**
     * Only the idle north slider draws this bitmap. A pressed north slider still draws _BMPSnooze.
     */
    public void setThemeSnoozeDrawableId(int argId) {
        Resources res = _CTX.getResources();
        _BMPSnoozeTheme = BitmapHelper.GetThumbnail(BitmapFactory.decodeResource(res, argId), _SliderRadius, _SliderRadius);
    }

    public void setThemeDismissDrawableId(int argId) {
        Resources res = _CTX.getResources();
        _BMPDismissTheme = BitmapHelper.GetThumbnail(BitmapFactory.decodeResource(res, argId), _SliderRadius, _SliderRadius);
    }

    /**
     * Only stores the flag. The hint's fade-in and fade-out follow it on later update calls.
     */
    public void setIsBuffering(boolean argBuffering) {
        _IsBuffering = argBuffering;
    }

    public void setResponseListener(ILockScreenResponseListener argListener) {
        _Listener = argListener;
    }

    /**
     * Example: a 1080x1000 view with radius 60 and margin 40 gives a south distance of 500 - 100 =
     * 400 and a north distance of -400, both measured from the centre.
     */
    public void initViewMeasurement(int argWidth, int argHeight) {
        _Width = argWidth;
        _Height = argHeight;

        // _Height / 2 is integer division, so an odd height drops half a pixel before the float
        // arithmetic.
        _SouthSliderDistance = (_Height / 2 - (_SliderRadius + _VerticalMargin));
        _NorthSliderDistance = -_SouthSliderDistance;
        _NorthSliderBarHome = _NorthSliderDistance;
        _SouthSliderBarHome = _SouthSliderDistance;

        _CenterOffsetX = _Width / 2;
        _CenterOffsetY = _Height / 2;

        // The font size is computed from whichever action label is longer and 80% of the view
        // width, then used for both labels.
        float actionTextSize = PaintHelper.getFontSize((_TextSnooze.length() > _TextOff.length()) ? _TextSnooze : _TextOff, (int) ((float) _Width * 0.8f), _PaintActionText);
        _PaintActionText.setTextSize(actionTextSize);

        Rect r = PaintHelper.getTextBounds(_TextOff, _PaintActionText);
        // drawText takes a baseline, so half the text height is added. The off label then sits
        // roughly centred on the upper quarter line, and the snooze label on the lower one.
        _TextXOffsetNorth = -r.width() / 2f;
        _TextYOffsetNorth = (-_Height / 4 + r.height() / 2f);

        r = PaintHelper.getTextBounds(_TextSnooze, _PaintActionText);
        _TextXOffsetSouth = -r.width() / 2f;
        _TextYOffsetSouth = (_Height / 4 + r.height() / 2f);

        r = PaintHelper.getTextBounds(_TextBuffering, _PaintBufferingText);
        // The buffering text is placed at the bottom-right of the view. Its right edge and its
        // baseline sit one text height in from the view edges, in centre-relative coordinates.
        _TextXOffsetBuffering = ((float) _Width / 2 - r.width() - (float) r.height());
        _TextYOffsetBuffering = ((float) _Height / 2 - (float) r.height());
    }

    /**
     * Advances all time-based state to argMillis. Call it before each draw so the fades and wave
     * match the frame.
     */
    public void update(long argMillis) {
        // While locked, nothing animates. The first call past the lock clears it and releases the
        // slider that was held at the centre.
        if (_LockUntilTime > 0) {
            if (_LockUntilTime > argMillis)
                return;
            else {
                _LockUntilTime = 0;
                handleSliderRelease();
            }
        }

        // _NextWaveTriggerTime is 0 only before the first call, so the first update starts a wave
        // at once.
        if (_NextWaveTriggerTime == 0 || argMillis > _NextWaveTriggerTime) {
            _NextWaveTriggerTime = argMillis + WAVE_INTERVAL;
            _LastWaveTriggerTime = argMillis;
            _WaveOffset = 0;
            _RunWave = true;
            _PaintWave.setAlpha(WAVE_ALPHA);
        }

        if (_RunWave) {
            long delta = argMillis - _LastWaveTriggerTime;

            // With distance 400 and delta 250 ms, the offset is 400 * 250 / 500 = 200. That is
            // half way from each end dot to the centre.
            _WaveOffset = _SouthSliderDistance * delta / WAVE_DURATION;
            if (_WaveOffset >= _SouthSliderDistance) {
                _RunWave = false;
                _WaveOffset = _SouthSliderDistance;
            }
        } else {
            // With fadeTime 375, alpha is 180 - 375 * 180 / 750 = 90. Past 750 ms, the last alpha
            // set is kept until the next wave resets it to 180.
            int fadeTime = (int) (argMillis - (_LastWaveTriggerTime + WAVE_DURATION));
            if (fadeTime <= WAVE_FADEOUT_DURATION) {
                int alpha = (WAVE_ALPHA - fadeTime * WAVE_ALPHA / WAVE_FADEOUT_DURATION);
                _PaintWave.setAlpha(alpha);
            }
        }

        // The timer is armed only in onMove when a slider latches at the centre, and cleared by
        // onRelease and handleAutoDismiss.
        if (_AutoDismissTime > 0 && argMillis > _AutoDismissTime)
            handleAutoDismiss();

        long deltaTime = 0;
        // The two switches hand each other states, so their order matters. A state the north
        // switch gives south is acted on in this same call; a state the south switch gives north
        // waits for the next update.
        switch (_NorthSliderState) {
            case Idle:
                if (_SliderNorthPressed) {
                    _NorthTriggerTime = System.currentTimeMillis();
                    _NorthSliderState = SliderState.Pressed;
                    _SouthSliderState = SliderState.FadeOut;

                    _PaintSliderBarStroke.setAlpha(SLIDER_BAR_HOT_ALPHA);
                    _PaintSliderBarFill.setAlpha(SLIDER_BAR_HOT_ALPHA);
                }
                break;
            case Pressed:
                if (!_SliderNorthPressed) {
                    _NorthTriggerTime = System.currentTimeMillis();
                    _NorthSliderState = SliderState.Idle;
                    _SouthSliderState = SliderState.FadeIn;

                    _PaintSliderBarStroke.setAlpha(SLIDER_BAR_IDLE_ALPHA);
                    _PaintSliderBarFill.setAlpha(SLIDER_BAR_IDLE_ALPHA);
                }
                break;
            case FadeOut:
                // A fading slider is timed from the other slider's trigger time, which is stamped
                // when the other slider is pressed or released.
                deltaTime = argMillis - _SouthTriggerTime;

                // At delta 125 ms: 255 * 125 / 250 = 127 in long arithmetic, so alpha is 255 - 127
                // = 128.
                if (deltaTime < SLIDER_FADEOUT_TIMEOUT)
                    _NorthAlpha = (int) (255 - 255 * deltaTime / SLIDER_FADEOUT_TIMEOUT);
                else
                    _NorthAlpha = 0;

                if (_NorthAlpha <= 0) {
                    _NorthAlpha = 0;
                    _NorthSliderState = SliderState.Hidden;
                }

                // Scaling the dot by alpha pulls the bar's far end into the centre as the slider
                // vanishes. The bar then runs only from the centre to the held slider.
                _NorthSliderBarHome = (_NorthAlpha / 255f) * _NorthSliderDistance;

                _PaintNorthBrightStroke.setAlpha(_NorthAlpha);
                break;
            case FadeIn:
                deltaTime = argMillis - _SouthTriggerTime;

                // The cast applies before the division, so the arithmetic stays integral. At delta
                // 125 ms, alpha is 31875 / 250 = 127.
                if (deltaTime < SLIDER_FADEOUT_TIMEOUT)
                    _NorthAlpha = (int) (255 * deltaTime) / SLIDER_FADEOUT_TIMEOUT;
                else
                    _NorthAlpha = 255;

                // A press during the fade-in jumps straight to Pressed at full alpha instead of
                // finishing the fade.
                if (_SliderNorthPressed) {
                    _NorthSliderState = SliderState.Pressed;
                    _NorthAlpha = 255;
                } else if (_NorthAlpha >= 255) {
                    _NorthAlpha = 255;
                    _NorthSliderState = SliderState.Idle;
                }

                _NorthSliderBarHome = (_NorthAlpha / 255f) * _NorthSliderDistance;

                _PaintNorthBrightStroke.setAlpha(_NorthAlpha);
                break;
        }

        // Mirrors the north machine with roles swapped. Hidden has no case, so a hidden slider
        // waits until the other slider's Pressed-to-Idle step sets it to FadeIn.
        switch (_SouthSliderState) {
            case Idle:
                if (_SliderSouthPressed) {
                    _SouthTriggerTime = System.currentTimeMillis();
                    _SouthSliderState = SliderState.Pressed;
                    _NorthSliderState = SliderState.FadeOut;

                    _PaintSliderBarStroke.setAlpha(SLIDER_BAR_HOT_ALPHA);
                    _PaintSliderBarFill.setAlpha(SLIDER_BAR_HOT_ALPHA);
                }
                break;
            case Pressed:
                if (!_SliderSouthPressed) {
                    _SouthTriggerTime = System.currentTimeMillis();
                    _SouthSliderState = SliderState.Idle;
                    _NorthSliderState = SliderState.FadeIn;

                    _PaintSliderBarStroke.setAlpha(SLIDER_BAR_IDLE_ALPHA);
                    _PaintSliderBarFill.setAlpha(SLIDER_BAR_IDLE_ALPHA);
                }
                break;
            case FadeOut:
                deltaTime = argMillis - _NorthTriggerTime;

                if (deltaTime < SLIDER_FADEOUT_TIMEOUT)
                    _SouthAlpha = (int) (255 - 255 * deltaTime / SLIDER_FADEOUT_TIMEOUT);
                else
                    _SouthAlpha = 0;

                if (_SouthAlpha <= 0) {
                    _SouthAlpha = 0;
                    _SouthSliderState = SliderState.Hidden;
                }

                _SouthSliderBarHome = (_SouthAlpha / 255f) * _SouthSliderDistance;

                _PaintSouthBrightStroke.setAlpha(_SouthAlpha);
                break;
            case FadeIn:
                deltaTime = argMillis - _NorthTriggerTime;

                if (deltaTime < SLIDER_FADEOUT_TIMEOUT)
                    _SouthAlpha = (int) (255 * deltaTime) / SLIDER_FADEOUT_TIMEOUT;
                else
                    _SouthAlpha = 255;

                if (_SliderSouthPressed) {
                    _SouthSliderState = SliderState.Pressed;
                    _SouthAlpha = 255;
                } else if (_SouthAlpha >= 255) {
                    _SouthAlpha = 255;
                    _SouthSliderState = SliderState.Idle;
                }

                _SouthSliderBarHome = (_SouthAlpha / 255f) * _SouthSliderDistance;

                _PaintSouthBrightStroke.setAlpha(_SouthAlpha);
                break;
        }

        // Buffering hint cycle: Hidden, FadeIn, Show, FadeOut, Hidden. A buffering flag cleared
        // during the fade-in jumps straight to FadeOut.
        switch (_BufferingHintState) {
            case Hidden:
                if (_IsBuffering) {
                    _BufferingHintState = BufferingHintState.FadeIn;
                    _BufferingHintTriggerTime = argMillis;
                }
                // The alpha is zeroed even on the update that starts the fade-in, so the first
                // visible frame begins from transparent.
                _PaintBufferingText.setAlpha(0);
                break;
            case FadeIn:
                deltaTime = argMillis - _BufferingHintTriggerTime;
                if (!_IsBuffering) {
                    // The fade-out starts at the alpha the fade-in reached.
                    _BufferingHintState = BufferingHintState.FadeOut;
                    // Example: the flag clears 150 ms into the 300 ms fade-in, at alpha 127. The
                    // trigger is back-dated by 600 * 150 / 300 = 300 ms, so FadeOut computes 255 -
                    // 255 * 300 / 600 = 128 and continues from there.
                    _BufferingHintTriggerTime = argMillis - BUFFERING_HINT_FADEOUT_TIME
                            * (BUFFERING_HINT_FADEIN_TIME - Math.min(deltaTime, BUFFERING_HINT_FADEIN_TIME))
                            / BUFFERING_HINT_FADEIN_TIME;
                    break;
                }

                if (deltaTime < BUFFERING_HINT_FADEIN_TIME)
                    _PaintBufferingText.setAlpha((int) (255 * deltaTime) / BUFFERING_HINT_FADEIN_TIME);
                else
                    _BufferingHintState = BufferingHintState.Show;
                break;
            case Show:
                if (!_IsBuffering) {
                    _BufferingHintState = BufferingHintState.FadeOut;
                    _BufferingHintTriggerTime = argMillis;
                }

                _PaintBufferingText.setAlpha(255);
                break;
            case FadeOut:
                deltaTime = argMillis - _BufferingHintTriggerTime;
                if (deltaTime < BUFFERING_HINT_FADEOUT_TIME)
                    _PaintBufferingText.setAlpha((int) (255 - 255 * deltaTime / BUFFERING_HINT_FADEOUT_TIME));
                else
                    _BufferingHintState = BufferingHintState.Hidden;
                break;
        }
    }

    /**
     * Paints one frame from the current fields and changes no animation state. argMillis is used
     * only for the action text cross-fade.
     */
    public void draw(Canvas argCanvas, long argMillis) {
        // CLEAR wipes earlier pixels so the translucent background tint does not build up frame
        // after frame.
        argCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        argCanvas.drawRect(0, 0, _Width, _Height, _PaintBackgroundTrans);

        // After this translate, (0,0) is the view centre and all slider y values apply directly.
        // The translate is not undone, so each call needs a canvas with an untranslated matrix.
        argCanvas.translate(_CenterOffsetX, _CenterOffsetY);

        // Later draws cover earlier ones. The shake wedge lies over the bar and text but under
        // both sliders, and the motion icons go on top.
        drawSliderBar(argCanvas);
        drawActionText(argCanvas, argMillis);
        drawShakeState(argCanvas);
        drawNorthSlider(argCanvas);
        drawSouthSlider(argCanvas);
        if (_BufferingHintState != BufferingHintState.Hidden)
            drawBufferingHint(argCanvas);
        drawShakeImages(argCanvas);
    }

    private void drawSliderBar(Canvas argCanvas) {
        float yNorth = getSliderYPos(true);
        float ySouth = getSliderYPos(false);

        argCanvas.save();
        // Cuts a 2*_DotRadius-wide strip around each slider's current position out of the clip, so
        // the bar, trail and wave never cross a slider ring.
        argCanvas.clipRect(-_DotRadius, yNorth - _SliderRadius, _DotRadius, yNorth + _SliderRadius, Region.Op.DIFFERENCE);
        argCanvas.clipRect(-_DotRadius, ySouth - _SliderRadius, _DotRadius, ySouth + _SliderRadius, Region.Op.DIFFERENCE);

        // The line stops one dot radius short of each end dot, so it does not overlap the dots.
        argCanvas.drawLine(0, _NorthSliderBarHome + _DotRadius, 0, _SouthSliderBarHome - _DotRadius, _PaintSliderBarStroke);

        // The held slider's home dot turns solid and a bright trail links it to the slider's
        // current centre.
        if (_SliderNorthPressed) {
            argCanvas.drawCircle(0, _NorthSliderBarHome, _DotRadius, _PaintActionText);
            argCanvas.drawLine(0, _NorthSliderBarHome + _DotRadius, 0, yNorth, _PaintNorthBrightStroke);
        } else
            argCanvas.drawCircle(0, _NorthSliderBarHome, _DotRadius, _PaintSliderBarFill);

        if (_SliderSouthPressed) {
            argCanvas.drawCircle(0, _SouthSliderBarHome, _DotRadius, _PaintActionText);
            argCanvas.drawLine(0, _SouthSliderBarHome - _DotRadius, 0, ySouth, _PaintSouthBrightStroke);
        } else
            argCanvas.drawCircle(0, _SouthSliderBarHome, _DotRadius, _PaintSliderBarFill);

        // The two wave segments run inward from the end dots. At full offset both reach the centre
        // and together span one wave width on each side of it.
        if (!_SliderNorthPressed && !_SliderSouthPressed && _WaveOffset > 0) {
            argCanvas.drawLine(0, _NorthSliderBarHome + _WaveOffset, 0, _NorthSliderBarHome + _WaveOffset + _WaveWidth, _PaintWave);
            argCanvas.drawLine(0, _SouthSliderBarHome - _WaveOffset, 0, _SouthSliderBarHome - _WaveOffset - _WaveWidth, _PaintWave);
        }

        argCanvas.restore();
    }

    /**
     * Not pressed, a slider sits at its rest distance. Pressed, north moves down and south moves
     * up by _SliderYOffset, so both reach exactly 0 at the centre.
     */
    private float getSliderYPos(boolean argNorth) {
        if (argNorth)
            return _SliderNorthPressed ? _NorthSliderDistance + _SliderYOffset : _NorthSliderDistance;
        else
            return _SliderSouthPressed ? _SouthSliderDistance - _SliderYOffset : _SouthSliderDistance;
    }

    /**
     * Pressed: fill, ring, halo and plain icon. Idle: ring and theme icon. The stroke paint
     * carries the fade alpha, so ring and icon fade together.
     */
    private void drawNorthSlider(Canvas argCanvas) {
        float y = getSliderYPos(true);

        if (_SliderNorthPressed) {
            argCanvas.drawCircle(0, y, _SliderRadius, _PaintSliderBackgroundPressed);
            argCanvas.drawCircle(0, y, _SliderRadius, _PaintNorthBrightStroke);

            // The halo switches to the hot colour once the drag has latched at the centre.
            if (_SliderHomeReached)
                argCanvas.drawCircle(0, y, _SliderRadius + _SliderBorderWidth, _PaintSliderHaloHot);
            else
                argCanvas.drawCircle(0, y, _SliderRadius + _SliderBorderWidth, _PaintSliderHalo);

            // Offsetting by half the radius on each axis centres an image _SliderRadius pixels
            // square on the slider centre.
            argCanvas.drawBitmap(_BMPSnooze, -_SliderRadius / 2, y - _SliderRadius / 2, _PaintNorthBrightStroke);
        } else {
            argCanvas.drawCircle(0, y, _SliderRadius, _PaintNorthBrightStroke);
            argCanvas.drawBitmap(_BMPSnoozeTheme, -_SliderRadius / 2, y - _SliderRadius / 2, _PaintNorthBrightStroke);
        }
    }

    private void drawSouthSlider(Canvas argCanvas) {
        float y = getSliderYPos(false);

        if (_SliderSouthPressed) {
            argCanvas.drawCircle(0, y, _SliderRadius, _PaintSliderBackgroundPressed);
            argCanvas.drawCircle(0, y, _SliderRadius, _PaintSouthBrightStroke);

            if (_SliderHomeReached)
                argCanvas.drawCircle(0, y, _SliderRadius + _SliderBorderWidth, _PaintSliderHaloHot);
            else
                argCanvas.drawCircle(0, y, _SliderRadius + _SliderBorderWidth, _PaintSliderHalo);

            argCanvas.drawBitmap(_BMPQuit, -_SliderRadius / 2, y - _SliderRadius / 2, _PaintSouthBrightStroke);
        } else {
            argCanvas.drawCircle(0, y, _SliderRadius, _PaintSouthBrightStroke);
            argCanvas.drawBitmap(_BMPDismissTheme, -_SliderRadius / 2, y - _SliderRadius / 2, _PaintSouthBrightStroke);
        }
    }

    /**
     * The label for the held slider is drawn in the opposite half, where the other slider fades
     * out. For the first 250 ms its alpha is 255 minus that slider's alpha, so the two cross-fade.
     */
    private void drawActionText(Canvas argCanvas, long argMillis) {
        if (_SliderNorthPressed) {
            if (_NorthTriggerTime + SLIDER_FADEOUT_TIMEOUT > argMillis)
                _PaintActionText.setAlpha(255 - _SouthAlpha);
            else
                _PaintActionText.setAlpha(255);

            argCanvas.drawText(_TextSnooze, _TextXOffsetSouth, _TextYOffsetSouth, _PaintActionText);
        }

        if (_SliderSouthPressed) {
            if (_SouthTriggerTime + SLIDER_FADEOUT_TIMEOUT > argMillis)
                _PaintActionText.setAlpha(255 - _NorthAlpha);
            else
                _PaintActionText.setAlpha(255);

            argCanvas.drawText(_TextOff, _TextXOffsetNorth, _TextYOffsetNorth, _PaintActionText);
        }
    }

    private void drawBufferingHint(Canvas argCanvas) {
        argCanvas.drawText(_TextBuffering, _TextXOffsetBuffering, _TextYOffsetBuffering, _PaintBufferingText);
    }

    /**
     * Fills a clockwise wedge from 12 o'clock, showing how close the provider's shake percentage
     * is to triggering. It is drawn on the slider matching the shake reaction.
     */
    private void drawShakeState(Canvas argCanvas) {
        if (_MotionStateProvider == null || _ShakeAlarmReaction == null)
            return;

        if (_ShakeAlarmReaction == Enums.AlarmReaction.Ignore || _SliderNorthPressed || _SliderSouthPressed)
            return;

        float percent = _MotionStateProvider.getShakeTriggerPercent();

        // Readings of 5 percent or less draw nothing, which keeps a sliver from showing at rest.
        if (percent <= 5)
            return;

        // A Snooze reaction picks the north slider; any other non-Ignore reaction picks the south
        // slider.
        float yPos = getSliderYPos(_ShakeAlarmReaction == Enums.AlarmReaction.Snooze);

        float radius = _SliderRadius + 2 * _SliderBorderWidth;

        // The radius adds two border widths, so the wedge and outline sit outside the slider ring
        // and its halo. At 50 percent the sweep is 180 degrees.
        RectF r = new RectF(-radius, yPos - radius, radius, yPos + radius);
        argCanvas.drawArc(r, -90, 360 * percent / 100, true, _PaintShakeArc);
        argCanvas.drawArc(r, -90, 360 * percent / 100, false, _PaintShakeGlow);
    }

    /**
     * Lays the active motion icons from the top-right corner leftward, one icon width apart, in
     * the order move, flip, shake. An inactive detection leaves no gap.
     */
    private void drawShakeImages(Canvas argCanvas) {
        if (_MotionStateProvider != null && (_MoveTrigger || _ShakeTrigger || _FlipTrigger)) {
            float left = ((float) _Width / 2 - _MotionImgWidth - _SliderBorderWidth);
            float top = (-(float) _Height / 2 + _SliderBorderWidth);

            if (_MoveTrigger && _MotionStateProvider.isMoveDetectionActive()) {
                argCanvas.drawBitmap(_BMPMove, left, top, _PaintMotionIndicators);
                left -= _MotionImgWidth;
            }
            if (_FlipTrigger && _MotionStateProvider.isFlipDetectionActive()) {
                argCanvas.drawBitmap(_BMPFlip, left, top, _PaintMotionIndicators);
                left -= _MotionImgWidth;
            }
            if (_ShakeTrigger && _MotionStateProvider.isShakeDetectionActive()) {
                argCanvas.drawBitmap(_BMPShake, left, top, _PaintMotionIndicators);
            }
        }
    }

    /**
     * Hit-tests against each slider's resting position, not its current one, and overwrites both
     * press flags on every press.
     */
    public void onPress(float argX, float argY) {
        float x = argX - _CenterOffsetX;
        float y = argY - _CenterOffsetY;

        // The hit area is a square of side 2 * _SliderRadius, slightly larger than the circle
        // drawn.
        _SliderNorthPressed = Math.abs(x) <= _SliderRadius && Math.abs(_NorthSliderDistance - y) <= _SliderRadius;

        if (_SliderNorthPressed) {
            // Example: north rests at -400 and the finger lands at -380, giving an offset of -20.
            // onMove then places the slider centre 20 px above the finger.
            _SliderFingerCenterOffset = _NorthSliderDistance - y;
            _NorthTriggerTime = System.currentTimeMillis();
        }

        // If both squares ever matched, this later assignment would overwrite the north finger
        // offset.
        _SliderSouthPressed = Math.abs(x) <= _SliderRadius && Math.abs(_SouthSliderDistance - y) <= _SliderRadius;

        if (_SliderSouthPressed) {
            _SliderFingerCenterOffset = _SouthSliderDistance - y;
            _SouthTriggerTime = System.currentTimeMillis();
        }

        // A plain haptic pulse on a slider hit. A forced pulse is kept for latching and for firing
        // an action.
        if ((_SliderNorthPressed || _SliderSouthPressed) && _Listener != null)
            _Listener.requestHapticFeedback(false);
    }

    /**
     * Only onMove arms this timer, and only after one slider latched at the centre. So a north y
     * of 0 picks snooze, and anything else means the south slider latched.
     */
    private void handleAutoDismiss() {
        _AutoDismissTime = 0;

        if (getSliderYPos(true) == 0)
            SnoozeAlarm();
        else
            AlarmOff();
    }

    /**
     * Fires the held slider's action only if it is exactly at the centre on release. A slider
     * released short of the centre just springs back.
     */
    public void onRelease(float argX, float argY) {
        _AutoDismissTime = 0;

        boolean forceFeedback = false;

        // A running lock means auto-dismiss already sent the action, so the release sends none.
        if (_SliderNorthPressed && _Listener != null && _LockUntilTime == 0)
            if (getSliderYPos(true) == 0) {
                SnoozeAlarm();
                forceFeedback = true;
            }

        if (_SliderSouthPressed && _Listener != null && _LockUntilTime == 0)
            if (getSliderYPos(false) == 0) {
                AlarmOff();
                forceFeedback = true;
            }

        // The pulse is forced only when this release fired an action.
        if ((_SliderNorthPressed || _SliderSouthPressed) && _Listener != null)
            _Listener.requestHapticFeedback(forceFeedback);

        // During a lock the slider is left held at the centre. update releases it once the lock
        // has passed.
        handleSliderRelease();
    }

    /**
     * Skips the reset while a lock is still running, so a slider that just fired stays drawn at
     * the centre.
     */
    private void handleSliderRelease() {
        if (_LockUntilTime <= System.currentTimeMillis()) {
            _SliderNorthPressed = false;
            _SliderSouthPressed = false;
            _SliderHomeReached = false;
            _SliderYOffset = 0;
            _SliderFingerCenterOffset = 0;
        }
    }

    /**
     * Once latched, the slider ignores further moves until it is released. The auto-dismiss timer
     * then fires after 500 ms unless the finger lifts first.
     */
    public void onMove(float argX, float argY) {
        if (_SliderHomeReached)
            return;

        float y = (argY - _CenterOffsetY);

        // Adding the grip offset turns the finger y into the slider centre y.
        y += _SliderFingerCenterOffset;

        if (_SliderNorthPressed) {
            // Example with north at -400: a centre y of -500 clamps to 0 travel, -100 gives 300,
            // and any y past 0 latches at 400, putting the slider exactly at the centre.
            if (y <= _NorthSliderDistance)
                _SliderYOffset = 0;
            else if (y > 0) {
                _SliderYOffset = -_NorthSliderDistance;

                if (!_SliderHomeReached) {
                    // Latching arms the auto-dismiss timer and sends a forced haptic pulse, once
                    // per drag.
                    _AutoDismissTime = System.currentTimeMillis() + AUTO_DISMISS_TIMEOUT;

                    if (_Listener != null)
                        _Listener.requestHapticFeedback(true);
                }
                _SliderHomeReached = true;
            } else
                _SliderYOffset = y - _NorthSliderDistance;
        } else if (_SliderSouthPressed) {
            // Mirror of the north branch with signs flipped. The south slider travels upward, and
            // any y above the centre latches it.
            if (y >= _SouthSliderDistance)
                _SliderYOffset = 0;
            else if (y < 0) {
                _SliderYOffset = _SouthSliderDistance;

                if (!_SliderHomeReached) {
                    _AutoDismissTime = System.currentTimeMillis() + AUTO_DISMISS_TIMEOUT;

                    if (_Listener != null)
                        _Listener.requestHapticFeedback(true);
                }
                _SliderHomeReached = true;
            } else
                _SliderYOffset = _SouthSliderDistance - y;
        }
    }

    /**
     * Without a listener nothing is sent and no lock starts, so the slider releases normally.
     */
    private void AlarmOff() {
        if (_Listener != null) {
            _Listener.handleOffTrigger();
            _LockUntilTime = System.currentTimeMillis() + FINALIZING_LOCK_DURATION;
        }
    }

    private void SnoozeAlarm() {
        if (_Listener != null) {
            _Listener.handleSnoozeTrigger(-1);
            _LockUntilTime = System.currentTimeMillis() + FINALIZING_LOCK_DURATION;
        }
    }

    /**
     * Per-slider phase. Pressed and Idle swap on the press flag, while FadeOut, FadeIn and Hidden
     * are set by the other slider's transitions.
     */
    private enum SliderState {
        Idle,
        Pressed,
        FadeOut,
        FadeIn,
        Hidden
    }

    /**
     * Phase of the buffering text fade driven by the _IsBuffering flag.
     */
    private enum BufferingHintState {
        Hidden,
        FadeIn,
        Show,
        FadeOut
    }
}
