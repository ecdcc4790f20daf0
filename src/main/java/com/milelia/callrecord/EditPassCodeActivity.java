/*
 * Drives the passcode editor. onCreate reads the action extra and the stored passcode, picks the
 * title prompt, and wires the four boxes, the PassCodeView and the next and clear buttons to
 * listeners that hold this activity. Typed input goes from PassCodeInputListener into
 * updatePassCode, which fills the boxes. The static helpers take the activity so those listeners
 * can compare codes, show a toast on mismatch, and turn the lock off.
 */
package com.milelia.callrecord;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.milelia.callrecord.view.PassCodeView;

/**
 * Creates, changes or removes the passcode, as the "action" extra says.
 */
public final class EditPassCodeActivity extends Activity {
	/**
	 * The most recently created editor, set in onCreate and returned by getInstance.
	 */
	private static EditPassCodeActivity instance;

	String action;
	String newPassCode;
	String confirmPassCode;
	String enteredPassCode;
	String savedPassCode;
	long startTime;
	PassCodeView passCodeView;
	Button nextButton;
	TextView titleText;
	TextView[] boxes;

	public static EditPassCodeActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_edit_passcode);
		action = getIntent().getStringExtra("action");
		savedPassCode = AppPrefs.getPassword(this);
		titleText = (TextView) findViewById(R.id.title_text);
		// Only the exact create-new action gets the new-code prompt; any other action, null
		// included, gets the enter prompt.
		titleText.setText("passcode_action_create_new".equals(action)
				? R.string.enter_a_passcode : R.string.enter_passcode);
		boxes = new TextView[] {
				(TextView) findViewById(R.id.box_1),
				(TextView) findViewById(R.id.box_2),
				(TextView) findViewById(R.id.box_3),
				(TextView) findViewById(R.id.box_4) };
		passCodeView = (PassCodeView) findViewById(R.id.pass_code_view);
		passCodeView.setPassCodeListener(new PassCodeInputListener(this));
		nextButton = (Button) findViewById(R.id.next_button);
		nextButton.setText(R.string.common_str_next);
		nextButton.setOnClickListener(new PassCodeSubmitClickListener(this));
		findViewById(R.id.clear_button).setOnClickListener(
				new PassCodeClearClickListener(this));
		// Starts with all four boxes blank and the keyboard requested for the PassCodeView.
		resetInputLayout(this);
	}

	void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	void updatePassCode(String passCode) {
		for (int i = 0; i < boxes.length; i++) {
			// Box i gets the mark when the code has more than i characters: "12" marks boxes 0 and
			// 1 and blanks 2 and 3, and any code of four or more marks all four.
			boxes[i].setText(i < passCode.length() ? "\u25CF" : "");
		}
	}

	static void updateInputViews(EditPassCodeActivity activity) {
		activity.updatePassCode(activity.passCodeView.getPassCode());
	}

	static void resetInputLayout(EditPassCodeActivity activity) {
		activity.updatePassCode("");
		activity.passCodeView.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT only asks; the system may leave the keyboard hidden.
		imm.showSoftInput(activity.passCodeView, InputMethodManager.SHOW_IMPLICIT);
	}

	static boolean checkConfirmedPassCode(EditPassCodeActivity activity,
			String first, String second) {
		// An exact, case-sensitive match; on mismatch a toast explains and the caller gets false.
		if (first.equals(second)) {
			return true;
		}
		activity.showMessage(activity.getString(R.string.passcode_not_match));
		return false;
	}

	static boolean checkCurrentPassCode(EditPassCodeActivity activity,
			String entered, String saved) {
		if (entered.equals(saved)) {
			return true;
		}
		activity.showMessage(activity.getString(R.string.wrong_passcode));
		return false;
	}

	/**
	 * The flag goes off first, then the stored passcode is overwritten with AppPrefs.nullValue.
	 */
	static void disablePassCode(EditPassCodeActivity activity) {
		AppPrefs.setPassEnabled(activity, false);
		AppPrefs.setPassword(activity, AppPrefs.nullValue);
	}
}
