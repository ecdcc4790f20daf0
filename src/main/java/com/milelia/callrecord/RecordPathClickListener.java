/*
 * On click, logs the current record's file path and passes the same path to the play screen's
 * static path handler.
 */
package com.milelia.callrecord;

import android.util.Log;
import android.view.View;

final class RecordPathClickListener implements View.OnClickListener {

	final FilePlayActivity activity;


	RecordPathClickListener(FilePlayActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(View view) {
		Log.d("check", this.activity.record.getFilePath());
		FilePlayActivity.handleRecordPath(this.activity, this.activity.record.getFilePath());
	}
}
