/*
 * Clears the typed pass code on click, then refreshes the input views and resets the input layout.
 */
package com.milelia.callrecord;

import android.view.View;

final class PassCodeClearClickListener implements View.OnClickListener {

	final EditPassCodeActivity activity;


	PassCodeClearClickListener(EditPassCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// clear text
		this.activity.passCodeView.clearPassCode();
		// The views are refreshed after clearing, so they show no entered digits.
		EditPassCodeActivity.updateInputViews(this.activity);
		
		EditPassCodeActivity.resetInputLayout(this.activity);
	}
}
