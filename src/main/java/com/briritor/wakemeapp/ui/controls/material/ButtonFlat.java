package com.briritor.wakemeapp.ui.controls.material;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's flat (borderless) button, used for dialog and editor actions.
 */
public class ButtonFlat extends Button {

    public ButtonFlat(Context context) {
        super(context);
    }

    public ButtonFlat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonFlat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
