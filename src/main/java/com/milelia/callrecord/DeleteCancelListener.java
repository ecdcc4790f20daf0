/*
 * Negative-button handler for the delete confirmation dialog that only dismisses the dialog and
 * leaves the record untouched.
 */
package com.milelia.callrecord;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {

	final DeleteRecordClickListener owner;


	DeleteCancelListener(DeleteRecordClickListener owner) {
		this.owner = owner;
	}


	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
