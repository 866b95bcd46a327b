package com.briritor.wakemeapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.briritor.wakemeapp.data.AlarmConfig;

/**
 * The bell of an alarm row; it keeps the alarm it was bound to for its click handlers.
 */
public class AlarmSkipImageView extends AppCompatImageView {

    private AlarmConfig config;

    public AlarmSkipImageView(Context context) {
        super(context);
    }

    public AlarmSkipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlarmSkipImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AlarmConfig getConfig() {
        return config;
    }

    public void setConfig(AlarmConfig config) {
        this.config = config;
    }
}
