/*
 * Robolectric tests that drive KeyboardActivity by clicking its buttons and then check the
 * display, the mode buttons, toasts, the vibrator and the result intent. Each test starts a fresh
 * activity through open, which puts the three operand extras on top of any optional extras. press
 * clicks keys in order and returns the display text.
 */
package com.dorlabex.mathstep_by_step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KeyboardActivityTest {
    private KeyboardActivity keyboard;

    /**
     * The extras are added before the operands, so an operand key in extras is overwritten.
     */
    private void open(String operand1, String operation, String operand2, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeyboardActivity.class).putExtras(extras)
            .putExtra("Operand1", operand1).putExtra("Operation", operation).putExtra("Operand2", operand2);
        // setup() takes the activity through create, start and resume, so its views can be found
        // and clicked.
        keyboard = Robolectric.buildActivity(KeyboardActivity.class, intent).setup().get();
    }

    private void open(String operand1, String operation, String operand2) {
        open(operand1, operation, operand2, new Intent());
    }

    /**
     * With no keys it only reads the display, as the first check of the locale test does.
     */
    private String press(int... keys) {
        for (int key : keys) {
            keyboard.findViewById(key).performClick();
        }
        return ((TextView) keyboard.findViewById(R.id.maintextview)).getText().toString();
    }

    private customButton2 button(int id) {
        return keyboard.findViewById(id);
    }

    /**
     * The "de" qualifier makes the comma the decimal separator, and the display shows × and ÷ for
     * the operators.
     */
    @Test
    @Config(qualifiers = "de")
    public void typesAnExpressionWithTheLocaleSeparatorAndFormattedOperators() {
        open("12", "+", "3");
        assertEquals("12 + 3", press());
        assertEquals("", press(R.id.buttonC));
        assertEquals("7,5", press(R.id.buttonSeven, R.id.buttonDec, R.id.buttonFive));
        // Minus straight after plus replaces the operator instead of adding a second one.
        assertEquals("7,5 - 2", press(R.id.buttonPlus, R.id.buttonMinus, R.id.buttonTwo));
        assertEquals("7,5 × 2", press(R.id.buttonTimes));
        assertEquals("7,5 ÷ 2", press(R.id.buttonDivide));
        // trim allows for a space left once the second operand's only digit is deleted.
        assertEquals("7,5 ÷", press(R.id.buttonBack).trim());
        assertEquals("7,5", press(R.id.buttonBack));
        // A random problem has a one to four digit first operand, one of the four signs and a one
        // or two digit second operand.
        assertTrue(press(R.id.buttonRandom).matches("\\d{1,4} [-+×÷] \\d{1,2}"));
    }

    @Test
    public void ignoresSecondLeadingZeroSecondPointAndIntegerOverflow() {
        open("12", "+", "3");
        // A second leading zero is dropped, so the entry stays "0".
        assertEquals("0", press(R.id.buttonC, R.id.buttonZero, R.id.buttonZero));
        // A point on an empty entry gives "0.", and a second point is ignored.
        assertEquals("0.", press(R.id.buttonC, R.id.buttonDec, R.id.buttonDec));
        assertEquals("0.5", press(R.id.buttonFive, R.id.buttonDec));
        // Types 2147483647, the largest int, so appending a zero would overflow and the digit is
        // refused.
        press(R.id.buttonC, R.id.buttonTwo, R.id.buttonOne, R.id.buttonFour, R.id.buttonSeven, R.id.buttonFour,
            R.id.buttonEight, R.id.buttonThree, R.id.buttonSix, R.id.buttonFour, R.id.buttonSeven);
        assertEquals("2147483647", press(R.id.buttonZero));
    }

    @Test
    public void modesFollowTheirButtonsAndShowByOperator() {
        // DivMode 1 is left2Right by DivisionMode ordinal. Remainder false and LongMulti false
        // show as their partner buttons, decimal and grid, being checked.
        open("12", "/", "5", new Intent().putExtra("DivMode", 1).putExtra("Remainder", false).putExtra("LongMulti", false));
        assertTrue(button(R.id.buttonLeft2RightDiv).isChecked());
        assertFalse(button(R.id.buttonRight2LeftDiv).isChecked());
        assertTrue(button(R.id.buttonDecimalMode).isChecked());
        assertTrue(button(R.id.buttonGridMultiMode).isChecked());
        // With "/" the division buttons are visible and the long multiplication button is hidden.
        assertEquals(View.VISIBLE, button(R.id.buttonGermanDiv).getVisibility());
        assertEquals(View.INVISIBLE, button(R.id.buttonLongMultiMode).getVisibility());

        // Checking one button of a group unchecks its partners.
        press(R.id.buttonGermanDiv, R.id.buttonRemainderMode, R.id.buttonLongMultiMode);
        assertTrue(button(R.id.buttonGermanDiv).isChecked());
        assertFalse(button(R.id.buttonLeft2RightDiv).isChecked());
        assertFalse(button(R.id.buttonDecimalMode).isChecked());
        assertFalse(button(R.id.buttonGridMultiMode).isChecked());

        // Changing the operator swaps which mode group is visible, and with "+" both groups are
        // hidden.
        press(R.id.buttonTimes);
        assertEquals(View.INVISIBLE, button(R.id.buttonGermanDiv).getVisibility());
        assertEquals(View.VISIBLE, button(R.id.buttonGridMultiMode).getVisibility());
        press(R.id.buttonPlus);
        assertEquals(View.INVISIBLE, button(R.id.buttonRemainderMode).getVisibility());
        assertEquals(View.INVISIBLE, button(R.id.buttonLongMultiMode).getVisibility());

        // The modes are still returned when the operator is "+", and DivMode 2 is german.
        press(R.id.buttonEqual);
        Intent result = shadowOf(keyboard).getResultIntent();
        assertEquals(2, result.getIntExtra("DivMode", -1));
        assertTrue(result.getBooleanExtra("Remainder", false));
        assertTrue(result.getBooleanExtra("LongMulti", false));
    }

    @Test
    public void confirmsAValidExpressionAndRefusesAMissingOperandOrZeroDivisor() {
        open("12", "/", "0");
        // The menu key also refuses a zero divisor.
        press(R.id.buttonMenu);
        assertEquals("Please enter a valid expression", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Deleting the "0" leaves no second operand, so equal is refused and the activity stays
        // open.
        press(R.id.buttonBack, R.id.buttonEqual);
        assertEquals("Please enter a valid expression", ShadowToast.getTextOfLatestToast());
        assertFalse(keyboard.isFinishing());

        // 12 / 4 is accepted, and the result is addressed to MainActivity with the three operand
        // extras.
        press(R.id.buttonFour, R.id.buttonEqual);
        assertTrue(keyboard.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(keyboard).getResultCode());
        Intent result = shadowOf(keyboard).getResultIntent();
        assertEquals(MainActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("12", result.getStringExtra("Operand1"));
        assertEquals("/", result.getStringExtra("Operation"));
        assertEquals("4", result.getStringExtra("Operand2"));
    }

    @Test
    public void vibratesFifteenMillisecondsPerKeyUnlessTurnedOff() {
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // With Vibrate false, neither a digit key nor a mode key vibrates.
        open("12", "+", "3", new Intent().putExtra("Vibrate", false));
        press(R.id.buttonOne, R.id.buttonGermanDiv);
        assertFalse(shadowOf(vibrator).isVibrating());

        // Without the Vibrate extra, each key press vibrates for 15 ms.
        open("12", "+", "3");
        press(R.id.buttonOne);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(15, shadowOf(vibrator).getMilliseconds());
    }
}
