/*
 * Renders a four-step StepsProgressBar with one step done into a 400 by 20 bitmap, then samples
 * the pixels on the middle row.
 */
package com.dorlabex.mathstep_by_step;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StepsProgressBarTest {
    @Test
    public void drawsDoneStepsGreyAndTheRestLightGreyWithInsets() {
        StepsProgressBar bar = new StepsProgressBar(RuntimeEnvironment.getApplication(), null);
        bar.setStepCount(4);
        bar.setProgress(1);
        // Four steps across 400 px give 100 px per step. x=5, x=100 and x=395 fall in the insets
        // and gaps, x=50 falls in the done step, and x=150 and x=350 fall in the steps not yet
        // done.
        bar.layout(0, 0, 400, 20);
        Bitmap bitmap = Bitmap.createBitmap(400, 20, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));

        // A value of 0 is a fully transparent pixel, where nothing was drawn.
        assertEquals(0, bitmap.getPixel(5, 10));
        assertEquals(Color.GRAY, bitmap.getPixel(50, 10));
        assertEquals(0, bitmap.getPixel(100, 10));
        assertEquals(Color.parseColor("#E9E9E9"), bitmap.getPixel(150, 10));
        assertEquals(Color.parseColor("#E9E9E9"), bitmap.getPixel(350, 10));
        assertEquals(0, bitmap.getPixel(395, 10));
    }
}
