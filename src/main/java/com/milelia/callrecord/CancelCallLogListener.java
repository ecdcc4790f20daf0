/*
 * Dialog button handler that switches the call log setting off through MainActivity and then
 * cancels the dialog, which also runs any cancel listener set on it.
 */
package com.milelia.callrecord;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class CancelCallLogListener implements OnClickListener {
	final MainActivity activity;
	
	CancelCallLogListener(MainActivity mainActivity) {
		activity = mainActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MainActivity.setCallLogEnabled(activity, false);
		dialog.cancel();
	}
}
