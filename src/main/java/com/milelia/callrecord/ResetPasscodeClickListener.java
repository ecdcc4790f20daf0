/*
 * Clears the typed passcode on the lock screen, empties the indicator and restores the
 * enter-passcode hint in place of any wrong-passcode message.
 */
package com.milelia.callrecord;

import android.view.View;
import android.view.View.OnClickListener;

final class ResetPasscodeClickListener implements OnClickListener {
	final LockActivity owner;
	
	ResetPasscodeClickListener(LockActivity lockActivity) { 
		owner = lockActivity;
	}
	
	@Override
	public final void onClick(View v) {
		owner.passCodeView.clearPassCode();
		LockActivity.resetIndicator(owner);
        owner.hintText.setText(owner.getString(R.string.enter_passcode));
	}
}
