/*
 * A SeekBar drawn and touched sideways: measurement and size changes pass the base class swapped
 * width and height, drawing rotates the canvas a quarter turn, and touches are turned into
 * progress by hand from the vertical position. A touch sets the progress, calls the listener
 * stored by setOnSeekBarChangeListener, then calls redraw so the thumb follows.
 */
package com.briritor.wakemeapp.ui.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A SeekBar turned upright: the bottom is 0, the top is the maximum. After setting the progress
 * from code, redraw() moves the thumb to it.
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Width and height are swapped so the base class lays out its track along the view's
        // height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The base class measured with swapped specs, so its result is swapped back to get an
        // upright view.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // Rotating by -90 degrees moves the drawing above the view; shifting by the height brings
        // it back, with progress 0 at the bottom.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    public void redraw() {
        // Passing the current size again makes the base class place the thumb for the current
        // progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int height = getHeight() - getPaddingTop() - getPaddingBottom();
                float fromBottom = getHeight() - getPaddingBottom() - event.getY();
                // Example with height 220, paddings 10 and max 100: height is 200, a touch at y
                // 110 gives fromBottom 100, so progress is 50; touches in the padding are clamped
                // to 0 or max.
                int progress = height <= 0 ? 0 : Math.round(getMax() * fromBottom / height);
                // setProgress(int) reports fromUser = false, so the listener is told directly.
                setProgressFromUser(Math.max(0, Math.min(getMax(), progress)));
                redraw();
                return true;
            default:
                // Other actions are consumed without changing the progress.
                return true;
        }
    }

    private void setProgressFromUser(int progress) {
        // An unchanged value neither calls the listener again nor redraws through setProgress.
        if (progress == getProgress()) {
            return;
        }
        super.setProgress(progress);
        if (listener != null) {
            listener.onProgressChanged(this, progress, true);
        }
    }

    /**
     * Kept here as well so setProgressFromUser can call the listener itself.
     */
    private OnSeekBarChangeListener listener;

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        listener = l;
        super.setOnSeekBarChangeListener(l);
    }
}
