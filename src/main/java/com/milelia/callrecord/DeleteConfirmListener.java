package com.milelia.callrecord;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.milelia.callrecord.util.CallUtils;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final DeleteRecordClickListener owner;


	DeleteConfirmListener(DeleteRecordClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// remove from database
		// The database row goes first, then the file, then a local broadcast so receivers of
		// ACTION_RECORDS_CHANGED can refresh before this screen finishes.
		CallRecorderApplication.getStore().deleteRecord(this.owner.activity.record);

		// remove real file
		CallUtils.deleteFile(this.owner.activity.record.getFilePath());

		// send local broadcast about the removed record
		Intent intent = new Intent(MainActivity.ACTION_RECORDS_CHANGED);
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this.owner.activity.context);
		manager.sendBroadcast(intent);

		// close dialog and file play
		dialog.dismiss();
		this.owner.activity.finish();
	}
}
