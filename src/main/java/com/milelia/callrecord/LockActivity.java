/*
 * The passcode gate. With the lock off it forwards to the main screen and builds no views.
 * Otherwise it wires four indicators and a PassCodeView to LockPassCodeInputListener, which checks
 * each change against the stored passcode; the static helpers fill indicators and compare codes.
 */
package com.milelia.callrecord;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelia.callrecord.view.PassCodeView;

/**
 * The launcher. With the lock on it asks for the four-digit passcode before opening the list.
 */
public final class LockActivity extends Activity {
	PassCodeView passCodeView;
	TextView hintText;
	ToneGenerator errorSound;
	long startTime;
	ImageView[] indicators;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This path returns before any view or the tone generator exists, which is why onDestroy
		// checks errorSound for null.
		if (!AppPrefs.isPassEnabled(this)) {
			startActivity(new Intent(this, MainActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.activity_lock);
		// Volume 100 is the top of ToneGenerator's 0 to 100 scale.
		errorSound = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);
		hintText = (TextView) findViewById(R.id.hint_text);
		hintText.setText(getString(R.string.enter_passcode));
		indicators = new ImageView[] {
				(ImageView) findViewById(R.id.indicator_1),
				(ImageView) findViewById(R.id.indicator_2),
				(ImageView) findViewById(R.id.indicator_3),
				(ImageView) findViewById(R.id.indicator_4) };
		passCodeView = (PassCodeView) findViewById(R.id.pass_code_view);
		passCodeView.setPassCodeListener(new LockPassCodeInputListener(this));
		findViewById(R.id.reset_button).setOnClickListener(
				new ResetPasscodeClickListener(this));
		findViewById(R.id.close_button).setOnClickListener(
				new CloseActivityClickListener(this));
		resetIndicator(this);
	}

	@Override
	protected void onDestroy() {
		if (errorSound != null) {
			errorSound.release();
		}
		super.onDestroy();
	}

	static void updateIndicator(LockActivity activity, int count) {
		for (int i = 0; i < activity.indicators.length; i++) {
			// Indicators below count are filled: count 2 fills 0 and 1 and empties 2 and 3.
			activity.indicators[i].setImageResource(i < count
					? R.drawable.passcode_filled : R.drawable.passcode_empty);
		}
	}

	static void resetIndicator(LockActivity activity) {
		updateIndicator(activity, 0);
	}

	static boolean isPasscodeCorrect(LockActivity activity, String code) {
		// An exact string match against the stored passcode.
		return code.equals(AppPrefs.getPassword(activity));
	}
}
