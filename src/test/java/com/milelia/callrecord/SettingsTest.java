/*
 * Tests the settings screen and the screens it opens. The recording switches are stored in
 * AppPrefs, and the recording options hide while recording is off. The format and audio-source
 * dialogs store the choice, and the passcode row picks its action from the lock state. The
 * ignore-list, about and share-app rows are checked, along with importing a file by refresh and
 * the save-folder dialog. click performs a view click and drains the main looper so that dialogs
 * and posted work are in place; next reads the intent the activity started most recently.
 */
package com.milelia.callrecord;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.milelia.callrecord.model.CallRecord;
import com.milelia.callrecord.model.CallRecordGroup;
import com.milelia.callrecord.util.RecordFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Before
	public void resetBroadcasts() throws Exception {
		TestReset.localBroadcasts();
	}


	private static void click(android.app.Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent next(android.app.Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void switchesStoreTheirSettingsAndOptionsHideWhileRecordingIsOff() {
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Recording outgoing calls is on by default.
		assertTrue(s.recordOutCheckBox.isChecked());
		click(s, R.id.ll_record_out);
		click(s, R.id.ll_record_in);
		click(s, R.id.ll_notification);
		// Each row click flips its stored setting, so all three read false afterwards.
		assertFalse(AppPrefs.isRecordOutCall(s) || AppPrefs.isRecordInCall(s) || AppPrefs.isShowNotification(s));
		// Turning recording off hides both option groups.
		click(s, R.id.ll_allow_record);
		assertFalse(AppPrefs.isAllowRecord(s));
		assertEquals(View.GONE, s.recordOptionsFirst.getVisibility());
		assertEquals(View.GONE, s.recordOptionsSecond.getVisibility());

		// A new activity reads the stored state, so every box is unchecked and the options are
		// hidden. Turning recording back on shows the options again.
		SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertFalse(again.allowRecordCheckBox.isChecked() || again.recordOutCheckBox.isChecked()
				|| again.recordInCheckBox.isChecked() || again.notificationCheckBox.isChecked());
		assertEquals(View.GONE, again.recordOptionsFirst.getVisibility());
		click(again, R.id.ll_allow_record);
		assertEquals(View.VISIBLE, again.recordOptionsSecond.getVisibility());
	}

	@Test
	public void formatAndSourceDialogsStoreAndShowTheChoice() {
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		click(s, R.id.ll_format);
		Dialog d = ShadowDialog.getLatestDialog();
		// MP3 is checked by default. Picking WAV stores 6, updates the label to "WAV" and closes
		// the dialog without a separate button.
		assertTrue(((RadioButton) d.findViewById(R.id.rad_mp3)).isChecked());
		d.findViewById(R.id.rad_wav).performClick();
		assertEquals(6, AppPrefs.getFileExtension(s));
		assertEquals("WAV", ((TextView) s.findViewById(R.id.tv_format)).getText().toString());
		assertFalse(d.isShowing());

		click(s, R.id.ll_source);
		d = ShadowDialog.getLatestDialog();
		// Voice call is the default source. Picking mic stores 0, the value CallRecordReceiverTest
		// expects to record from MIC, and the dialog closes on the choice.
		assertTrue(((RadioButton) d.findViewById(R.id.rad_voice_call)).isChecked());
		d.findViewById(R.id.rad_mic).performClick();
		assertEquals(0, AppPrefs.getAudioSource(s));
		assertEquals(s.getString(R.string.setting_source_mic),
				((TextView) s.findViewById(R.id.tv_source)).getText().toString());
		assertFalse(d.isShowing());
	}

	@Test
	public void lockBoxOpensPassCodeScreenAndTellsTheTruthOnReturn() {
		ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
		SettingActivity s = c.get();
		click(s, R.id.ll_passcode);
		Intent i = next(s);
		assertEquals(EditPassCodeActivity.class.getName(), i.getComponent().getClassName());
		// With the lock off, the row opens the passcode screen with the create_new action.
		assertEquals("passcode_action_create_new", i.getStringExtra("action"));
		c.pause().resume();
		// The box follows the stored flag when the activity resumes, not the click, so it stays
		// unchecked while no code has been saved.
		assertFalse(s.passCodeCheckBox.isChecked());

		// The flag is set directly, and after a resume the box is checked. Resuming starts no
		// activity.
		AppPrefs.setPassEnabled(s, true);
		c.pause().resume();
		assertTrue(s.passCodeCheckBox.isChecked());
		assertNull(next(s));
		click(s, R.id.ll_passcode);
		// With the lock on, the passcode row sends the destroy action and the change row sends the
		// change action.
		assertEquals("passcode_action_destroy", next(s).getStringExtra("action"));
		click(s, R.id.ll_change_passcode);
		assertEquals("passcode_action_change", next(s).getStringExtra("action"));
	}

	@Test
	public void ignoreListAboutAndShareOpen() {
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		click(s, R.id.ll_ignore_list);
		assertEquals(IgnoreCallActivity.class.getName(), next(s).getComponent().getClassName());
		click(s, R.id.ll_about);
		assertEquals(AboutActivity.class.getName(), next(s).getComponent().getClassName());
		click(s, R.id.ll_share_app);
		Intent chooser = next(s);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The share row starts a chooser, and the wrapped text ends with the app's package id.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.milelia.callrecord"));
	}

	@Test
	public void refreshImportsARecordingPutIntoTheFolder() {
		// Runs AsyncTask work inline so that the import triggered by refresh has finished when
		// click returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The file is made after the screen has started, so only the refresh can bring it into the
		// store. The loop searches every group for a record with the same file name.
		String name = RecordFiles.createRecordFile(s, "5551234", false).getName();
		click(s, R.id.ll_refresh);
		boolean found = false;
		for (CallRecordGroup g : CallRecorderApplication.getStore().getAllGroups()) {
			for (Object r : g.getRecords()) {
				found |= name.equals(((CallRecord) r).getFileName());
			}
		}
		assertTrue(found);
	}

	@Test
	public void saveFolderDialogStoresAPathUnderExternalStorage() {
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		click(s, R.id.ll_save_path);
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText edit = d.findViewById(R.id.edt_save_path);
		// The dialog opens holding the current save path.
		assertEquals(AppPrefs.getSavePath(s), edit.getText().toString());
		edit.setText("Rec");
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A bare folder name is placed under external storage with a trailing "/", stored under
		// pref_key_save_path in the default preferences, and shown in the row.
		String expected = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Rec/";
		assertEquals(expected, PreferenceManager.getDefaultSharedPreferences(s).getString("pref_key_save_path", ""));
		assertEquals(expected, ((TextView) s.findViewById(R.id.tv_save_path)).getText().toString());
		// a full path under external storage, typed without the closing "/", still gets it
		click(s, R.id.ll_save_path);
		d = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.edt_save_path)).setText(expected + "In");
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A full path under external storage keeps its prefix without gaining a second one; only
		// the closing "/" is added.
		assertEquals(expected + "In/", ((TextView) s.findViewById(R.id.tv_save_path)).getText().toString());
	}

	@Test
	public void aboutBackAndWebsiteWork() {
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		click(s, R.id.ll_about);
		AboutActivity a = Robolectric.buildActivity(AboutActivity.class, next(s)).setup().get();
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-info.example/"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.name = "Browser";
		browser.activityInfo.packageName = "b";
		browser.activityInfo.applicationInfo = new ApplicationInfo();
		browser.activityInfo.applicationInfo.packageName = "b";
		// A browser ResolveInfo is registered for the view intent so the package manager can
		// resolve it. The started intent must carry the same URI.
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(view, browser);
		click(a, R.id.tv_website);
		assertEquals(view.getData(), next(a).getData());
		// The back button finishes the about screen.
		click(a, R.id.btn_about_back);
		assertTrue(a.isFinishing());
	}

	@Test
	public void alertCloses() {
		AlertActivity a = Robolectric.buildActivity(AlertActivity.class).setup().get();
		// The close button finishes the alert screen.
		click(a, R.id.btn_alert_close);
		assertTrue(a.isFinishing());
	}
}
