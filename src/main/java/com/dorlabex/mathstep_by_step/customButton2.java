package com.dorlabex.mathstep_by_step;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A mode button with a checked state: checked is dark green with white text, unchecked light grey
 * with black text.
 */
public class customButton2 extends AppCompatButton {
    private boolean checked;

    public customButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setBackgroundColor(checked ? Color.parseColor("#2E7D32") : Color.parseColor("#E9E9E9"));
        setTextColor(checked ? Color.WHITE : Color.BLACK);
    }

    public boolean isChecked() {
        return checked;
    }
}
