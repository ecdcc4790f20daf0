/*
 * Finishes the lock screen on click, so it closes without entering a passcode and without opening
 * the main screen.
 */
package com.milelia.callrecord;

import android.view.View;
import android.view.View.OnClickListener;

final class CloseActivityClickListener implements OnClickListener {
	final LockActivity owner;
	
	CloseActivityClickListener(LockActivity lockActivity) {
		owner = lockActivity;
	}
	
	@Override
	public final void onClick(View v) {
		owner.finish();
	}
}
