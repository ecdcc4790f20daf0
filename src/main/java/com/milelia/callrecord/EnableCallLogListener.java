/*
 * Dialog button handler that switches the call log setting on through MainActivity; unlike the
 * cancel handler, it does not close the dialog itself.
 */
package com.milelia.callrecord;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class EnableCallLogListener implements OnClickListener {
	final MainActivity activity;
	
	EnableCallLogListener(MainActivity mainActivity) {
		activity = mainActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MainActivity.setCallLogEnabled(activity, true);
	}
}
