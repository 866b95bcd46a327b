package com.briritor.wakemeapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * One page of the main screen's state bar: the next alarm's day and time (caption) beside its
 * countdown, each after its icon (layout statebar_item).
 */
public class StateBarItem extends LinearLayout {

    private TextView captionText;
    private TextView countdownText;

    public StateBarItem(Context context) {
        super(context);
        init(context);
    }

    public StateBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.statebar_item, this, true);
        captionText = (TextView) findViewById(ViewIds.statebar_caption);
        countdownText = (TextView) findViewById(ViewIds.statebar_countdown);
    }

    public void setCaption(String caption) {
        captionText.setText(caption);
    }

    public void setCountdown(String countdown) {
        countdownText.setText(countdown);
    }
}
