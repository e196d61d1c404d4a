/*
 * A horizontal view drawn as stepCount equal line segments, the first progress of them gray and
 * the rest light gray, each inset 10 pixels on both sides.
 */
package com.dorlabex.mathstep_by_step;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

class StepsProgressBar extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * stepCount must stay at least 1, because onDraw divides the width by it.
     */
    private int stepCount=1, progress = 0;

    public StepsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void setProgress (int progress) {
        this.progress = progress;
        invalidate();
    }
    /**
     * Redraws only at the next invalidation, for example after setProgress.
     */
    public void setStepCount (int stepCount) {
        this.stepCount = stepCount;
    }
    @Override
    protected void onDraw (Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // For example, a width of 300 and 3 steps give stepWidth 100, so segment 0 runs from x=10
        // to x=90 and segment 1 from 110 to 190.
        int stepWidth = width/stepCount;
        paint.setStrokeWidth(10);
        //Draw progress line
        paint.setColor(Color.parseColor("#E9E9E9"));
        // Paints the unfinished steps in the light color first, then the completed steps in gray.
        for (int i = progress; i < stepCount; i++) {
            canvas.drawLine(i * stepWidth + 10, height/2, i * stepWidth + 10 + stepWidth - 20, height/2, paint);
        }
        paint.setColor(Color.GRAY);
        for (int i = 0; i < progress; i++) {
            canvas.drawLine(i * stepWidth + 10, height/2, i * stepWidth + 10 + stepWidth - 20, height/2, paint);
        }
    }
}
