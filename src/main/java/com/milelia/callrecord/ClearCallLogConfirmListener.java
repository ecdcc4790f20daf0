/*
 * When the user confirms, turns the call log setting off and then clears the stored call log, in
 * that order, through MainActivity's static helpers.
 */
package com.milelia.callrecord;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class ClearCallLogConfirmListener implements OnClickListener {
	final MainActivity activity;
	
	ClearCallLogConfirmListener(MainActivity mainActivity) {
		activity = mainActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MainActivity.setCallLogEnabled(activity, false);
		MainActivity.clearCallLog(activity);
	}
}
