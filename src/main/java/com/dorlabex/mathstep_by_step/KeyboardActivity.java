/*
 * Lets the user type a two-operand arithmetic problem on an on-screen keypad and hands it,
 * together with the chosen solving modes, back as this activity's result. The entry lives in the
 * string expression as operand1[op]operand2, always with "." as the decimal point. Each key press
 * edits expression; parseOperands then splits it into operand1, operation and operand2.
 * updateDisplay renders those fields, and updateButtonVisibility uses them to show either the
 * division or the multiplication mode buttons. Starting values arrive as intent extras in
 * onCreate. The equals or menu key sets the result and shows a loaded interstitial before
 * finishing.
 */
package com.dorlabex.mathstep_by_step;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Random;

public class KeyboardActivity extends AppCompatActivity
{
	customButton2 rightToLeftButton;
	customButton2 leftToRightButton;
	customButton2 germanButton;
	customButton2 remainderButton;
	customButton2 decimalButton;
	customButton2 longMultiButton;
	customButton2 gridMultiButton;
	private AdView adView;
	private InterstitialAd interstitialAd;

	private TextView display;
	private String operand1;
	private String operand2;
	private String expression;
	private String operation;
	/**
	 * Chosen division and multiplication styles; each pair of mode buttons is kept mutually
	 * exclusive and mirrored into these flags.
	 */
	private boolean remainderMode = true;
	private boolean longMultiMode = true;
	private boolean vibrateEnabled = true;
	private DivisionMode divMode = DivisionMode.right2left;


	/**
	 * Locale separator shown on screen and on the decimal key; expression itself keeps "." so
	 * Double parsing works.
	 */
	String decimalSeparator = ".";

	/**
	 * Checks exactly the button matching divMode and clears the other two, like a radio group;
	 * skipped if any button was not found in the layout.
	 */
	private void updateDivModeButtons()
	{
		if (rightToLeftButton != null && leftToRightButton != null && germanButton != null)
		{
			switch (divMode)
			{
				case right2left:
					rightToLeftButton.setChecked(true);
					leftToRightButton.setChecked(false);
					germanButton.setChecked(false);
					break;
				case left2Right:
					leftToRightButton.setChecked(true);
					rightToLeftButton.setChecked(false);
					germanButton.setChecked(false);
					break;
				case german:
					germanButton.setChecked(true);
					leftToRightButton.setChecked(false);
					rightToLeftButton.setChecked(false);
					break;
			}
		}
	}

	private AdSize createAdSize() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// Converts pixels to density-independent width, e.g. 1080 px at density 3 gives a 360 dp
		// banner.
		int adWidth = (int)(outMetrics.widthPixels / outMetrics.density);
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this /* context */, adWidth);
	}

	private void loadBannerAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.setAdSize(createAdSize());
		adView.loadAd(adRequest);
	}

	/**
	 * When an ad is shown, finishing is deferred to its full-screen callbacks in
	 * loadInterstitialAd.
	 */
	private void showInterstitialOrFinish() {
		if ( interstitialAd != null)
		{
			interstitialAd.show(this);
		} else {
			finish();
		}
	}

	private void vibrate() {
		if (vibrateEnabled)
		{
			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			if (v != null) {
				v.vibrate(15);
			}
		}
	}


	protected void updateButtonVisibility()
	{
		if (rightToLeftButton == null || leftToRightButton == null || germanButton == null || remainderButton == null
			|| decimalButton == null || longMultiButton == null || gridMultiButton == null)
		{
			return;
		}
		// Hides every mode button first, so only the set matching the current operation ends up
		// visible.
		rightToLeftButton.setVisibility(View.INVISIBLE);
		leftToRightButton.setVisibility(View.INVISIBLE);
		germanButton.setVisibility(View.INVISIBLE);
		remainderButton.setVisibility(View.INVISIBLE);
		decimalButton.setVisibility(View.INVISIBLE);
		longMultiButton.setVisibility(View.INVISIBLE);
		gridMultiButton.setVisibility(View.INVISIBLE);
		// Division options also show while no operator is chosen yet.
		if (operation == null || operation.equals("/"))
		{
			rightToLeftButton.setVisibility(View.VISIBLE);
			leftToRightButton.setVisibility(View.VISIBLE);
			germanButton.setVisibility(View.VISIBLE);
			remainderButton.setVisibility(View.VISIBLE);
			decimalButton.setVisibility(View.VISIBLE);
		} else if (operation != null && operation.equals("*"))
		{
			longMultiButton.setVisibility(View.VISIBLE);
			gridMultiButton.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Rebuilds the expression string from the parsed fields; a single-character operation is
	 * wrapped as "[x]", while values already bracketed, such as "[+]", are appended unchanged.
	 */
	protected String buildExpression()
	{
		String result = "";
		if (operand1 != null)
		{
			result += operand1;
		}
		if (operation != null)
		{
			if (operation.length() == 1) // Backwards compatibility
			{
				result += "[" + operation + "]";
			} else {
				result += operation;
			}
		}
		if (operand2 != null)
		{
			result += operand2;
		}
		return result;
	}

	public void loadInterstitialAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback()
		{
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				// A null ad makes showInterstitialOrFinish finish right away.
				interstitialAd = null;
			}

			@Override
			public void onAdLoaded(InterstitialAd ad) {
				interstitialAd = ad;
				interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
				{
					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						// Called when fullscreen content fails to show

						interstitialAd = null;
						finish();
					}

					@Override
					public void onAdDismissedFullScreenContent() {
						// The activity finishes only after the ad closes or fails, so the result
						// set before showing it is delivered then.
						interstitialAd = null;
						finish();
					}
				});
			}
		});
	}
	/**
	 * Splits expression at the first '[' and assumes a three-character token such as "[+]"; e.g.
	 * "12[/]3" gives operand1 "12", operation "/", operand2 "3". Requires expression to be
	 * non-null, and leaves operation as a bare character.
	 */
	protected void parseOperands()
	{
		operand1 = null;
		operand2 = null;
		operation = null;
		int bracket = expression.indexOf('[');
		if (bracket > -1)
		{
			String left = expression.substring(0, bracket).trim();
			String right = expression.substring(bracket + 3).trim(); // 3 because e.g. [+]
			operand1 = left;
			// An empty right side, as in "12[+]", leaves operand2 null so callers can tell that
			// the second number has not been started.
			if (right.length() > 0)
			{
				operand2 = right;
			}
			operation = expression.substring(bracket + 1, bracket + 2);
		} else
		{
			if (expression.length() > 0)
			{
				operand1 = expression;
			}
		}
		updateButtonVisibility();
	}

	/**
	 * Returns 0.0 for text that does not parse, e.g. "." alone, so such an operand counts as zero
	 * in the divide-by-zero check.
	 */
	protected double safeParseDouble(String str)
	{
		double result = 0.0;
		try
		{
			result = Double.parseDouble(str);
		}
		catch (NumberFormatException e)
		{

		}
		return result;
	}

	protected void updateDisplay()
	{
		String disp = "";
		if (operand1 != null)
		{
			disp = operand1;
		}
		String op = operation;
		if (operation != null)
		{
			// Strips brackets when operation still holds a "[x]" token, such as the value from an
			// intent extra.
			if (operation.indexOf("[") >= 0 && operation.indexOf("]") > 0)
			{
				op = operation.substring(1, 2);
			}
			disp += " " + OperatorFormatter.format(op) + " ";
		}
		if (operand2 != null)
		{
			disp += operand2;
		}
		// Swaps the internal "." for the locale separator only on screen.
		disp = disp.replace(".", decimalSeparator);
		// The text is interpreted as HTML, so the formatted operator may carry markup.
		display.setText(Html.fromHtml(disp));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_keyboard);

		// Reads the decimal separator of the default locale, e.g. "," for many European locales.
		DecimalFormat format = (DecimalFormat)DecimalFormat.getInstance();
		if (format != null)
		{
			DecimalFormatSymbols separators = format.getDecimalFormatSymbols();
			decimalSeparator = Character.toString(separators.getDecimalSeparator());
		}
		// Manually set decimal separator
		Button decButton = findViewById(R.id.buttonDec);
		if (decButton != null)
		{
			decButton.setText(decimalSeparator);
		}

		rightToLeftButton = findViewById(R.id.buttonRight2LeftDiv);
		if (rightToLeftButton != null)
		{
			rightToLeftButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					onRight2LeftMode(v);
				}
			});
		}
		leftToRightButton = findViewById(R.id.buttonLeft2RightDiv);
		if (leftToRightButton != null)
		{
			leftToRightButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					onLeft2RightMode(v);
				}
			});
		}
		germanButton = findViewById(R.id.buttonGermanDiv);
		if (germanButton != null)
		{
			germanButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					onGermanMode(v);
				}
			});
		}

		remainderButton = findViewById(R.id.buttonRemainderMode);
		remainderButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onRemainderMode(v);
			}
		});
		decimalButton = findViewById(R.id.buttonDecimalMode);
		decimalButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onDecimalMode(v);
			}
		});
		longMultiButton = findViewById(R.id.buttonLongMultiMode);
		longMultiButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onLongMultiMode(v);
			}
		});
		gridMultiButton = findViewById(R.id.buttonGridMultiMode);
		gridMultiButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onGridMultiMode(v);
			}
		});

		// Reads the starting problem and modes handed over by the caller; the same keys are
		// written back on equals.
		getSupportActionBar().hide();

		operand1 = getIntent().getStringExtra("Operand1");
		operation = getIntent().getStringExtra("Operation");
		operand2 = getIntent().getStringExtra("Operand2");
		// Seeds expression in operand1[op]operand2 form so the first key press can parse it.
		expression = operand1 + "[" + operation + "]" + operand2;
		// Flag to indicate whether we are doing integer division with remainder
		remainderMode = getIntent().getBooleanExtra("Remainder", true);
		longMultiMode = getIntent().getBooleanExtra("LongMulti", true);
		int divModeValue = getIntent().getIntExtra("DivMode", 0);
		// The DivMode integer is used directly as an index into the enum's declaration order.
		divMode = DivisionMode.values()[divModeValue];
		vibrateEnabled = getIntent().getBooleanExtra("Vibrate", true);


		updateDivModeButtons();
		remainderButton.setChecked(remainderMode);
		decimalButton.setChecked(!remainderMode);
		longMultiButton.setChecked(longMultiMode);
		gridMultiButton.setChecked(!longMultiMode);
		display = findViewById(R.id.maintextview);
		updateDisplay();
		updateButtonVisibility();

		FrameLayout adContainerView = findViewById(R.id.adView);
		adView = new AdView(this);
		adView.setAdUnitId(getString(R.string.main_banner_keyboard_ad_unit_id));
		adContainerView.addView(adView);
		loadBannerAd();

		loadInterstitialAd();
	}
	/**
	 * Shared click handler for the keypad; every branch only edits expression or the fields, then
	 * the trailing parseOperands and updateDisplay resynchronise state and screen.
	 */
	public void onKeyboardClick(View view)
	{
		vibrate();
		switch (view.getId())
	{
	   case R.id.buttonBack:
		   parseOperands();
		   String expr = buildExpression();
		   // Backspace removes the last character, e.g. "12[+]3" becomes "12[+]"; if only an
		   // operator follows the first number, the whole operator token is dropped instead.
		   if (operand2 != null || (operand1 != null && operation == null))
		   {
			   expression = expr.substring(0, expr.length()  - 1);
		   } else if (operation != null && operand2 == null)
		   {
			   operation = null;
			   expression = buildExpression();
		   }
		   break;

		case R.id.buttonC:
			expression = "";
			break;

		case R.id.buttonDec:
		case R.id.buttonEight:
		case R.id.buttonFive:
		case R.id.buttonFour:
		case R.id.buttonNine:
		case R.id.buttonOne:
		case R.id.buttonSeven:
		case R.id.buttonSix:
		case R.id.buttonThree:
		case R.id.buttonTwo:
		case R.id.buttonZero:
			// Digits go to the second operand once an operator exists, using the fields parsed at
			// the end of the previous click.
			String operand = operand1;
			if (operation != null)
			{
				operand = operand2;
			}
			String digit = ((Button)view).getText().toString();

			if ( operand != null)
			{
				// Rejects a second leading zero and a second decimal point.
				if (operand.equals("0") && digit.equals("0") ||
					operand.indexOf('.') > -1 && digit.equals(decimalSeparator))
				{
					break;
				}
				else if (operand.indexOf('.') < 0 && !digit.equals(decimalSeparator))
				{
					try
					{
						Integer.parseInt(operand + digit);
					}
					catch (Exception e)
					{
						// Prevent integer overflow by ignoring the last digit
						break;
					}
				}
			}
			else if (digit.equals(decimalSeparator))
			{
				// A separator typed into an empty operand becomes "0.", so the number never starts
				// with a bare point.
				digit = "0.";
			}

			if (digit.equals(decimalSeparator))
			{
				expression += ".";
			} else
			{
				expression += digit;
			}

			break;
		// Operator keys need a first operand and replace any existing operator and second operand,
		// because buildExpression appends operand2 after the new operation.
		case R.id.buttonPlus:
			parseOperands();
			if (operand1 != null)
			{
				operation = "[+]";
				expression = buildExpression();
			}
			break;
		case R.id.buttonMinus:
			parseOperands();
			if (operand1 != null)
			{
				operation = "[-]";
				expression = buildExpression();
			}
			break;
		case R.id.buttonTimes:
			parseOperands();
			if (operand1 != null)
			{
				operation = "[*]";
				expression = buildExpression();
			}
			break;
		case R.id.buttonDivide:
			parseOperands();
			if (operand1 != null)
			{
				operation = "[/]";
				expression = buildExpression();
			}
			break;
		case R.id.buttonEqual:
		case R.id.buttonMenu:
			parseOperands();
			// Both numbers must be present, and division by zero (including "0." or text that does
			// not parse) is refused with a toast.
			if (operand1 == null || operand2 == null)
			{
				Toast.makeText(this, "Please enter a valid expression", Toast.LENGTH_SHORT).show();
			} else {
				double op2Val = safeParseDouble(operand2);
				if (operation.equals("/") && op2Val == 0.0)
				{
					Toast.makeText(this, "Please enter a valid expression", Toast.LENGTH_SHORT).show();
				} else
				{
					Intent data = new Intent(this, MainActivity.class);
					data.putExtra("Operand1", operand1);
					data.putExtra("Operand2", operand2);
					data.putExtra("Operation", operation);
					data.putExtra("Remainder", remainderMode);
					data.putExtra("LongMulti", longMultiMode);
					data.putExtra("DivMode", divMode.getValue());

					// The result is set before any ad is shown; the activity closes afterwards.
					setResult(RESULT_OK, data);
					showInterstitialOrFinish();
				}
			}
			break;
		case R.id.buttonRandom:
			Random random = new Random();
			String[] operations = { "+", "-", "*", "/" };
			// Random problem: first operand 1 to 9999, any of four operators, second operand 1 to
			// 99, so a division never has a zero divisor.
			int rand = random.nextInt(9999) + 1;
			expression = String.valueOf(rand);
			int opIndex = random.nextInt(4);
			expression += "[" + operations[opIndex] + "]";
			rand = random.nextInt(99) + 1;
			expression += String.valueOf(rand);
			break;
	}
	   parseOperands();
	   updateDisplay();
	}


	public void onLeft2RightMode(View view)
	{
		vibrate();
		divMode = DivisionMode.left2Right;
		updateDivModeButtons();
	}
	public void onRight2LeftMode(View view)
	{
		vibrate();
		divMode = DivisionMode.right2left;
		updateDivModeButtons();
	}
	public void onGermanMode(View view)
	{
		vibrate();
		divMode = DivisionMode.german;
		updateDivModeButtons();
	}


	public void onRemainderMode(View view)
	{
		vibrate();
		// Sets both buttons explicitly and then derives the flag from the remainder button,
		// keeping the pair exclusive; the same pattern is used for the other mode handlers.
		remainderButton.setChecked(true);
		decimalButton.setChecked(false);
		remainderMode = remainderButton.isChecked();
	}
	public void onDecimalMode(View view)
	{
		vibrate();
		decimalButton.setChecked(true);
		remainderButton.setChecked(false);
		remainderMode = remainderButton.isChecked();
	}
	public void onLongMultiMode(View view)
	{
		vibrate();
		longMultiButton.setChecked(true);
		gridMultiButton.setChecked(false);
		longMultiMode = longMultiButton.isChecked();
	}
	public void onGridMultiMode(View view)
	{
		vibrate();
		gridMultiButton.setChecked(true);
		longMultiButton.setChecked(false);
		longMultiMode = longMultiButton.isChecked();
	}
}
