/*
 * Runs the pass code screen's submit button as a state machine keyed on the activity's action
 * string. Create moves to confirm. Confirm saves and enables the code only when both entries
 * match. Change checks the saved code and then moves to create. Destroy checks the saved code and
 * then disables it. Each failed check clears the input so it can be retyped.
 */
package com.milelia.callrecord;

import android.view.View;

final class PassCodeSubmitClickListener implements View.OnClickListener {

	final EditPassCodeActivity activity;


	PassCodeSubmitClickListener(EditPassCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {

		// create the new password
		if (this.activity.action.equals("passcode_action_create_new")) {
            String passCode = this.activity.passCodeView.getPassCode();

			// the password length is not acceptable
			if (passCode.length() != 4) {
				// Any length other than exactly four is rejected, so both 12 and 12345 keep the
				// flow in the create step.
				this.activity.showMessage(this.activity.getString(R.string.too_long_pass));
			}
			else {
				// The first entry is kept in newPassCode so the confirm step can compare the
				// second entry against it.
				this.activity.newPassCode = this.activity.passCodeView.getPassCode();
				this.activity.nextButton.setText(this.activity.getString(R.string.common_str_done));
				this.activity.titleText.setText(R.string.confirm_passcode);
				this.activity.passCodeView.clearPassCode();

				EditPassCodeActivity.updateInputViews(this.activity);
				// The action changes only after the view is cleared, so the next click is handled
				// by the confirm branch.
				this.activity.action = "passcode_action_confirm";
				EditPassCodeActivity.resetInputLayout(this.activity);
			}
		}
		// confirm the password
		else if (this.activity.action.equals("passcode_action_confirm")) {
			this.activity.nextButton.setText(R.string.common_str_done);
			this.activity.confirmPassCode = this.activity.passCodeView.getPassCode();

			// password confirmed and saved
			if (EditPassCodeActivity.checkConfirmedPassCode(this.activity, this.activity.newPassCode, this.activity.confirmPassCode)) {
				// Only a matching pair is saved, with the password written before the enabled flag
				// and the screen then finished.
				AppPrefs.setPassword(this.activity, this.activity.confirmPassCode);
				// update is enabled
				AppPrefs.setPassEnabled(this.activity, true);
				this.activity.finish();
			}

			// reset current password text and update views
			this.activity.passCodeView.clearPassCode();
			// On a mismatch the action stays at confirm, so the user retypes the second entry
			// against the same first one.
			EditPassCodeActivity.updateInputViews(this.activity);
			
			EditPassCodeActivity.resetInputLayout(this.activity);
		}
		// check password for updating new password
		else if (this.activity.action.equals("passcode_action_change")) {
			this.activity.enteredPassCode = this.activity.passCodeView.getPassCode();

			// password compared and correct
			if (EditPassCodeActivity.checkCurrentPassCode(this.activity, this.activity.enteredPassCode, this.activity.savedPassCode)) {
				// A correct current code switches the flow to create, so the next submits set and
				// confirm a new code.
				this.activity.action = "passcode_action_create_new";
				this.activity.passCodeView.clearPassCode();
				EditPassCodeActivity.updateInputViews(this.activity);
				
				EditPassCodeActivity.resetInputLayout(this.activity);
				this.activity.nextButton.setText(R.string.common_str_next);
				this.activity.titleText.setText(R.string.enter_a_passcode);
			}
			else {
				this.activity.passCodeView.clearPassCode();
				EditPassCodeActivity.updateInputViews(this.activity);
				
				EditPassCodeActivity.resetInputLayout(this.activity);
			}
		}
		// check password code to disable it
		else if (this.activity.action.equals("passcode_action_destroy")) {
			this.activity.enteredPassCode = this.activity.passCodeView.getPassCode();

			// password comparing
			if (EditPassCodeActivity.checkCurrentPassCode(this.activity, this.activity.enteredPassCode, this.activity.savedPassCode)) {
				// The code is disabled only after the current code is verified; a wrong entry
				// keeps the destroy action for another try.
				EditPassCodeActivity.disablePassCode(this.activity);
				this.activity.finish();
			}
			else {
				this.activity.passCodeView.clearPassCode();
				EditPassCodeActivity.updateInputViews(this.activity);
				
				EditPassCodeActivity.resetInputLayout(this.activity);
			}
		}
	}
}
