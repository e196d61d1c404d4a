/*
 * End-to-end test of the launch path and the round trip of a problem. It checks that the
 * application is MyApplication and that the launcher starts MainActivity. Then the keyboard button
 * opens KeyboardActivity with the seeded 84 / 4, 8 × 9 is typed and confirmed, and the result is
 * passed back to MainActivity.
 */
package com.dorlabex.mathstep_by_step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherOpensKeyboardAndShowsTheProblemConfirmedThere() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        main.findViewById(R.id.buttonKeyboard).performClick();
        // The keyboard is built from the captured intent, so it gets the extras MainActivity sent.
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        KeyboardActivity keyboard = Robolectric.buildActivity(KeyboardActivity.class, started.intent).setup().get();
        assertEquals("84 ÷ 4", ((TextView) keyboard.findViewById(R.id.maintextview)).getText().toString());
        for (int key : new int[] {R.id.buttonC, R.id.buttonEight, R.id.buttonTimes, R.id.buttonNine, R.id.buttonEqual}) {
            keyboard.findViewById(key).performClick();
        }
        assertTrue(keyboard.isFinishing());

        // Robolectric does not pass results between activities by itself. receiveResult gives
        // main's onActivityResult the keyboard's result code and intent, under the request code
        // that was used to start this intent.
        shadowOf(main).receiveResult(started.intent, shadowOf(keyboard).getResultCode(), shadowOf(keyboard).getResultIntent());
        // "*" comes back from the keyboard and is shown as ×.
        assertEquals("8 × 9", ((TextView) main.findViewById(R.id.problemText)).getText().toString());
    }
}
