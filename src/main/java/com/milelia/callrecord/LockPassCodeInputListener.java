/*
 * Reacts to passcode entry on the lock screen. At four digits it checks the code, opening the main
 * screen on a match and otherwise signalling an error and clearing the entry. Shorter input only
 * updates the indicator and the hint, while longer input shows the wrong-passcode hint and signals
 * an error.
 */
package com.milelia.callrecord;

import android.content.Intent;

import com.milelia.callrecord.util.CallUtils;
import com.milelia.callrecord.view.PassCodeListener;

final class LockPassCodeInputListener implements PassCodeListener {
	final LockActivity owner;
	
	LockPassCodeInputListener(LockActivity lockActivity) {
		owner = lockActivity;
	}
	
	@Override
	public final void recordStartTime() {
		// nanoTime gives a monotonic mark, meaningful only for measuring elapsed time.
		owner.startTime = System.nanoTime();
	}

	@Override
	public final void onClear() {}

	@Override
	public final void onReset() {}

	@Override
	public final void onPasscodeChanged(String passcode) {
		// Example: after the third digit the length is 3, so only the hint and the indicator
		// update; the fourth digit fills the indicator and then runs the check.
		if(passcode.length() == 4){
    		LockActivity.updateIndicator(owner, passcode.length());
    		if(LockActivity.isPasscodeCorrect(owner, passcode)){
    			Intent intent = new Intent(owner, MainActivity.class);
    			owner.startActivity(intent);
    			// Finishing the lock screen removes it from the back stack, so pressing back does
    			// not return to it.
    			owner.finish();
    		} else{
    			CallUtils.signalError(owner, owner.errorSound);
    			owner.passCodeView.clearPassCode();
    			LockActivity.resetIndicator(owner);
    		}
    	} else if(passcode.length() > 4){
    		owner.hintText.setText(owner.getString(R.string.wrong_passcode));
    		CallUtils.signalError(owner, owner.errorSound);
    	} else{
    		owner.hintText.setText(owner.getString(R.string.enter_passcode));
    		LockActivity.updateIndicator(owner, passcode.length());
    	}
	}
}
