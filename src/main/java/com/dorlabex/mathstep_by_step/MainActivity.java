/*
 * Holds the current problem as a Bundle of string extras, shows it, and passes it to
 * KeyboardActivity and back. onCreate seeds 84 / 4. onOpenKeyboard sends the bundle for a result,
 * and onActivityResult replaces the bundle and redraws only on an OK result for that request.
 */
package com.dorlabex.mathstep_by_step;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormatSymbols;

/**
 * Shows the current problem and opens the keyboard with it; the keyboard's result becomes the
 * current problem, modes included.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * onActivityResult checks this code, so results from any other launch are ignored.
     */
    private static final int KEYBOARD_REQUEST = 1;

    /** The current problem, in the extras that KeyboardActivity reads and returns. */
    private Bundle problem = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        problem.putString("Operand1", "84");
        problem.putString("Operation", "/");
        problem.putString("Operand2", "4");
        showProblem();
    }

    public void onOpenKeyboard(View view) {
        startActivityForResult(new Intent(this, KeyboardActivity.class).putExtras(problem), KEYBOARD_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == KEYBOARD_REQUEST && resultCode == RESULT_OK && data != null) {
            // The whole bundle is replaced, so any mode extras that come back are sent again on
            // the next launch.
            problem = data.getExtras();
            showProblem();
        }
    }

    private void showProblem() {
        // For example, "84", "/" and "4" become "84 &divide; 4", which Html.fromHtml shows as "84
        // ÷ 4".
        String text = problem.getString("Operand1") + " " + OperatorFormatter.format(problem.getString("Operation"))
            + " " + problem.getString("Operand2");
        // Where the separator is a comma, an operand "7.5" shows as "7,5".
        char separator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        ((TextView) findViewById(R.id.problemText)).setText(Html.fromHtml(text.replace('.', separator)));
    }
}
