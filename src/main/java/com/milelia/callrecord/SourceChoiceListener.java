package com.milelia.callrecord;

import android.app.Dialog;
import android.widget.RadioGroup;

final class SourceChoiceListener implements RadioGroup.OnCheckedChangeListener {

	final SettingActivity activity;
	private final Dialog dialog;


	SourceChoiceListener(SettingActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}


	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {

		// save the selected audio source
		if (checkedId == R.id.rad_mic) {
			// Only the mic button stores 0; every other id, including unknown ones, stores 1.
			AppPrefs.setAudioSource(this.activity, 0);
		}
		else {
			AppPrefs.setAudioSource(this.activity, 1);
		}

		// update the audio source view with the saved selection
		int choice = AppPrefs.getAudioSource(this.activity);
		// The view shows the stored value, then the dialog closes after a single pick.
		this.activity.updateSourceView(choice);

		// dismiss the dialog
		this.dialog.dismiss();
	}
}
