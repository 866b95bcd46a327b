package app.dismiss;

import android.graphics.Canvas;

import app.alarm.IconState;
import app.motion.MotionSensor;

/**
 * The alarm screen's drawn dismiss surface, as AlarmDismissView fills it: the activity sizes it,
 * feeds it the touches and drives it each frame with update and draw.
 */
public interface DismissView {
    void setMotionSource(MotionSensor sensor);
    void setController(AlarmController controller);
    void onPointerMove(float x, float y);
    void onSizeChanged(int width, int height);
    void onPointerHover(float x, float y);
    void onPointerDown(float x, float y);
    void setLandscape(boolean landscape);
    void setActionsEnabled(boolean move, boolean flip, boolean shake);
    void setAlarmText(String text);
    void setTopInset(float inset);
    void setExtraHeight(float height);
    void setAccentColor(int color);
    void update(long now);
    void setIconState(IconState state);
    void setLeftInset(float inset);
    void updateLandscapeRect();
    void draw(Canvas canvas, long now);
    void onStatusChanged(int stroke);
    void setSlideOffset(float offset);
}
