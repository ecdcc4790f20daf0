/*
 * Negative button handler for the remove-number dialog: it only dismisses the dialog and leaves
 * the ignore list unchanged.
 */
package com.milelia.callrecord;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class RemoveNumberCancelListener implements OnClickListener {
	final RemoveNumberClickListener owner;
	
	RemoveNumberCancelListener(RemoveNumberClickListener listener) {
		owner = listener;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();		
	}
}
