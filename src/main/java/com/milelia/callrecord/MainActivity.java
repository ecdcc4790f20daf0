/*
 * Hosts the call list. onCreate asks for the runtime permissions, sets up the pager and ad,
 * listens locally for the stop-recording action, starts a RecordSyncTask and shows a one-time
 * choice dialog. Fragments register one Reloadable and one Dismissable here; a new intent
 * dismisses through the latter. clearCallLog walks every group in the store, and Back goes through
 * finishCallback.
 */
package com.milelia.callrecord;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.milelia.callrecord.listener.FinishCallback;
import com.milelia.callrecord.model.CallRecord;
import com.milelia.callrecord.model.CallRecordGroup;
import com.milelia.callrecord.task.RecordSyncTask;
import com.milelia.callrecord.util.CallUtils;

/**
 * Main screen: the call list in a pager, with an ad under it.
 */
public final class MainActivity extends FragmentActivity {
	/**
	 * The list reloads on ACTION_REFRESH; the three names below are the same event.
	 */
	public static final String ACTION_REFRESH = "com.milelia.callrecord.ACTION_REFRESH";
	public static final String ACTION_LIST_CHANGED = ACTION_REFRESH;
	public static final String ACTION_RECORDS_CHANGED = ACTION_REFRESH;
	public static final String ACTION_RECORD_DELETED = ACTION_REFRESH;
	/**
	 * Sent by CallRecordReceiver when a recording stops with notifications off; recordingReceiver
	 * listens for it.
	 */
	public static final String ACTION_RECORDING_STOPPED = "com.milelia.callrecord.ACTION_RECORDING_STOPPED";

	/**
	 * Static, so the value is shared by every MainActivity for the life of the process.
	 */
	static int currentPage;
	/**
	 * One slot each: a later register call replaces the earlier object.
	 */
	Reloadable reloadable;
	Dismissable dismissable;
	AdView adView;
	public final FinishCallback finishCallback = new FinishAllActivitiesListener(this);
	private final BroadcastReceiver recordingReceiver = new RecordingBroadcastReceiver(this);

	public final void registerReloadable(Reloadable reloadable) {
		this.reloadable = reloadable;
	}

	public final void registerDismissable(Dismissable dismissable) {
		this.dismissable = dismissable;
	}

	static void setCallLogEnabled(MainActivity activity, boolean enabled) {
		AppPrefs.setAllowRecord(activity, enabled);
	}

	/**
	 * Deletes every stored record and its file, then reloads the list.
	 */
	static void clearCallLog(MainActivity activity) {
		for (CallRecordGroup group : CallRecorderApplication.getStore().getAllGroups()) {
			for (CallRecord record : group.getRecords()) {
				// Each record leaves the store first, then its file is deleted by path.
				CallRecorderApplication.getStore().deleteRecord(record);
				CallUtils.deleteFile(record.getFilePath());
			}
		}
		// One refresh broadcast after the whole loop, not one per record.
		LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(ACTION_REFRESH));
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The dangerous permissions are granted at run time; without them no call is recorded.
		ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.RECORD_AUDIO,
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
				Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE}, 0);
		// Selection mode shows ic_back as the home icon, and a home click leaves it.
		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
		viewPager.addOnPageChangeListener(new PageChangeListener(this));
		adView = (AdView) findViewById(R.id.adView);
		adView.setAdListener(new MainAdListener(this));
		adView.loadAd(new AdRequest.Builder().build());
		// Registered with the local manager; onDestroy unregisters the same receiver.
		LocalBroadcastManager.getInstance(this).registerReceiver(recordingReceiver,
				new IntentFilter(ACTION_RECORDING_STOPPED));
		// Recordings made while the screen was closed are added to the list.
		new RecordSyncTask(this).execute();
		SharedPreferences prefs = getSharedPreferences(AppPrefs.prefsFileName, MODE_PRIVATE);
		// First run is told by whether the key exists, not by its value; it is written before the
		// dialog shows, so the dialog appears only once even if no button is pressed.
		if (!prefs.contains(AppPrefs.runFirstTimeKey)) {
			prefs.edit().putBoolean(AppPrefs.runFirstTimeKey, true).commit();
			AlertDialog.Builder builder = new AlertDialog.Builder(
					new ContextThemeWrapper(this, R.style.KDialogLight));
			builder.setTitle(getString(R.string.first_run_title));
			builder.setMessage(getString(R.string.first_run_message));
			// The three buttons enable recording, cancel, or clear the log; each listener gets
			// this activity.
			builder.setPositiveButton(getString(R.string.first_run_enable), new EnableCallLogListener(this));
			builder.setNegativeButton(getString(R.string.first_run_cancel), new CancelCallLogListener(this));
			builder.setNeutralButton(getString(R.string.first_run_clear), new ClearCallLogConfirmListener(this));
			builder.create().show();
		}
	}

	@Override
	protected final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Nothing happens when no Dismissable has been registered yet.
		if (dismissable != null) {
			dismissable.dismiss();
		}
	}

	@Override
	public final void onBackPressed() {
		// Back finishes through the shared callback instead of the default single-activity finish.
		finishCallback.finishAll();
	}

	@Override
	protected final void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(recordingReceiver);
		super.onDestroy();
	}
}
