/*
 * An EditText limited to hidden digits that reports its edits to one PassCodeListener:
 * recordStartTime when the first digit goes into an empty field, onPasscodeChanged after each
 * change, and onReset or onClear after the code is set or cleared from code.
 */
package com.milelia.callrecord.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The numeric password field the passcode digits are typed into.
 */
public final class PassCodeView extends EditText {
	private PassCodeListener passCodeListener;

	public PassCodeView(Context context) {
		this(context, null);
	}

	public PassCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Only the step from empty to non-empty counts, so deleting back to empty and
				// typing again starts a new timing.
				if (passCodeListener != null && s.length() == 0 && after > 0) {
					passCodeListener.recordStartTime();
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (passCodeListener != null) {
					passCodeListener.onPasscodeChanged(s.toString());
				}
			}
		});
	}

	public void setPassCodeListener(PassCodeListener listener) {
		passCodeListener = listener;
	}

	public String getPassCode() {
		return getText().toString();
	}

	public void setPassCode(String passCode) {
		// setText already ran onPasscodeChanged, so the listener sees the new code before onReset;
		// passCode must not be null, as its length is read.
		setText(passCode);
		setSelection(passCode.length());
		if (passCodeListener != null) {
			passCodeListener.onReset();
		}
	}

	public void clearPassCode() {
		setText("");
		if (passCodeListener != null) {
			passCodeListener.onClear();
		}
	}
}
