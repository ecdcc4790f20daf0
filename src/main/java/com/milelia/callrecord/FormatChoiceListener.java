package com.milelia.callrecord;

import android.app.Dialog;
import android.widget.RadioGroup;

final class FormatChoiceListener implements RadioGroup.OnCheckedChangeListener {

	final SettingActivity activity;
	private final Dialog dialog;


	FormatChoiceListener (SettingActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {

		// checked on 3gpp format
		if (checkedId == R.id.rad_3gp) {
			// Stored codes are 1 for 3gp, 2 for mpg, 3 for amr, 4 for mp3, 5 for ogg and 6 for
			// wav.
			AppPrefs.setFileExtension(this.activity, 1);
		}
		// checked on mpg format
		else if (checkedId == R.id.rad_mpg) {
			AppPrefs.setFileExtension(this.activity, 2);
		}
		// checked on amr format
		else if (checkedId == R.id.rad_amr) {
			AppPrefs.setFileExtension(this.activity, 3);
		}
		// checked on mp3 format
		else if (checkedId == R.id.rad_mp3) {
			AppPrefs.setFileExtension(this.activity, 4);
		}
        // checked on ogg format
        else if (checkedId == R.id.rad_ogg) {
            AppPrefs.setFileExtension(this.activity, 5);
        }
		// checked on wav format
		else if (checkedId == R.id.rad_wav) {
			AppPrefs.setFileExtension(this.activity, 6);
		}
		// couldn't determine, default value
		else {
			// Any other id falls back to 4, the same code as mp3.
			AppPrefs.setFileExtension(this.activity, 4);
		}

		// update the format view with the saved selection
		int choice = AppPrefs.getFileExtension(this.activity);
		// The view is updated from the value read back from prefs, not from checkedId, and the
		// dialog closes after one pick.
		this.activity.updateFormatView(choice);

		// dismiss the dialog
		this.dialog.dismiss();
	}
}
