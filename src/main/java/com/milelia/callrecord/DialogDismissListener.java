/*
 * Dialog button handler for the play screen that only dismisses the dialog it belongs to.
 */
package com.milelia.callrecord;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

	final FilePlayActivity activity;


	DialogDismissListener(FilePlayActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
