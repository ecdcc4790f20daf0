/*
 * Handles pass code view events for the edit pass code screen, keeps entries to four characters
 * and refreshes the input views on clear or reset.
 */
package com.milelia.callrecord;

import com.milelia.callrecord.view.PassCodeListener;

final class PassCodeInputListener implements PassCodeListener {

	final EditPassCodeActivity activity;


    PassCodeInputListener(EditPassCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void recordStartTime() {
        // nanoTime gives a monotonic mark, and only its difference from a later reading has
        // meaning.
        this.activity.startTime = System.nanoTime();
    }

    @Override
    public final void onPasscodeChanged(String passCode) {
        // allow at most 4 characters

        if (passCode.length() > 4) {
            // get first 4 chars and change the text
            passCode = passCode.substring(0, 4);
            // Example: typing a fifth digit after 1234 gives 12345, which is cut back to 1234 and
            // written to the view before the warning.
            this.activity.passCodeView.setPassCode(passCode);
            this.activity.showMessage(this.activity.getString(R.string.too_long_pass));
        }

        // update the password
        this.activity.updatePassCode(passCode);
    }

    @Override
    public final void onClear() {
		EditPassCodeActivity.updateInputViews(this.activity);
	}

    @Override
    public final void onReset() {
		EditPassCodeActivity.updateInputViews(this.activity);
	}
}
