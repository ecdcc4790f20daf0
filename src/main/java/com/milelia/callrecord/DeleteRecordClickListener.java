/*
 * Asks the user to confirm deleting the played record by building and showing a light-themed alert
 * dialog on each click.
 */
package com.milelia.callrecord;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

final class DeleteRecordClickListener implements View.OnClickListener {

	final FilePlayActivity activity;


	DeleteRecordClickListener(FilePlayActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(View view) {
		// confirmation when removing a file
		AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(this.activity, R.style.KDialogLight));
		alert.setTitle(this.activity.getString(R.string.delete_record_title));
		alert.setMessage(this.activity.getString(R.string.delete_record_content));
		// Both buttons get this listener as owner, so the confirm handler can reach the play
		// screen and its record; cancel only dismisses.
		alert.setPositiveButton(this.activity.getString(android.R.string.ok), new DeleteConfirmListener(this));
		alert.setNegativeButton(this.activity.getString(android.R.string.cancel), new DeleteCancelListener(this));
		alert.create().show();
	}
}
