/*
 * Removes the confirmed number through the activity's controller, reloads the adapter so the row
 * disappears, then dismisses the dialog.
 */
package com.milelia.callrecord;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class RemoveNumberConfirmListener implements OnClickListener {
	final RemoveNumberClickListener owner;
	
	private final int position;
	
	RemoveNumberConfirmListener(RemoveNumberClickListener listener, int pos) {
		owner = listener;
		position = pos;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The number is read by position at confirm time, so the list must not change while the
		// dialog is open.
		owner.owner.activity.controller.removeNumber(owner.owner.numbers.get(position));
		owner.owner.reload();
		dialog.dismiss();
	}
}
