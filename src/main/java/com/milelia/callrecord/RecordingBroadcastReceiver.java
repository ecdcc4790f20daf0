/*
 * Starts a new RecordSyncTask with the receiving context on every broadcast this receiver gets;
 * onReceive uses only the context it is given.
 */
package com.milelia.callrecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.milelia.callrecord.task.RecordSyncTask;

final class RecordingBroadcastReceiver extends BroadcastReceiver {
	final MainActivity activity;

	RecordingBroadcastReceiver(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public final void onReceive(Context context,
			Intent intent) {
		new RecordSyncTask(context).execute();
	}
}
