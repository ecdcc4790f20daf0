package com.milelia.callrecord;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.milelia.callrecord.util.CallUtils;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

	/**
	 * This field holds the click listener; the playing screen is reached through its own activity
	 * field.
	 */
	final DeleteRecordClickListener activity;


	DeleteConfirmListener(DeleteRecordClickListener activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// remove from database
		// The database row goes first, then the file, then a local broadcast so receivers of
		// ACTION_RECORDS_CHANGED can refresh before this screen finishes.
		CallRecorderApplication.getStore().deleteRecord(this.activity.activity.record);

		// remove real file
		CallUtils.deleteFile(this.activity.activity.record.getFilePath());

		// send local broadcast about the removed record
		Intent intent = new Intent(MainActivity.ACTION_RECORDS_CHANGED);
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this.activity.activity.context);
		manager.sendBroadcast(intent);

		// close dialog and file play
		dialog.dismiss();
		this.activity.activity.finish();
	}
}
