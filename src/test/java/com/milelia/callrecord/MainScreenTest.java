/*
 * Covers the main call list: rows grouped under date headers, search, selecting several rows to
 * share or delete, the per-row popup menu, favourites, the first-run dialog and re-syncing when
 * recordings change. Test records go straight into the application store, each with an empty file
 * on external storage, so deletes can be checked on disk. start builds MainActivity after
 * optionally marking the first run as done. Helpers that read rows, counts or menus drain the main
 * looper first, because the list and menu update through posted work. AsyncTasks run inline so
 * that syncs finish before the assertions.
 */
package com.milelia.callrecord;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.TextView;

import com.milelia.callrecord.calllist.CallListAdapter;
import com.milelia.callrecord.model.CallRecord;
import com.milelia.callrecord.util.CallUtils;
import com.milelia.callrecord.util.RecordFiles;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * The controller is kept so a test can deliver a new intent to the running activity.
	 */
	private ActivityController<MainActivity> c;
	private MainActivity a;
	private ListView list;
	/**
	 * Alice's record is kept so tests can check that her file was deleted from disk.
	 */
	private CallRecord alice;

	@Before
	public void setUp() throws Exception {
		TestReset.localBroadcasts();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Creates an empty file named after the number under external storage, then stores a record
	 * that points at it.
	 */
	private static CallRecord add(String name, String number, String date, long ts) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), number + ".mp3");
		f.createNewFile();
		CallRecord r = new CallRecord();
		r.setFilePath(f.getPath());
		r.setPhoneNumber(number);
		r.setContactName(name);
		r.setDate(date);
		r.setTime("10:00");
		r.setTimestamp(ts);
		r.setStatus(1);
		r.setNote("0");
		r.setAlias("00:05");
		CallRecorderApplication.getStore().addRecord(r);
		return r;
	}

	/**
	 * The timestamps fall from 3000 to 1000, so the list is expected to show Alice, then Bob, then
	 * the unnamed number. Alice and Bob share a date, and the third record is a day earlier.
	 */
	private void three() throws Exception {
		alice = add("Alice", "5550001", "02 01 2024", 3000);
		add("Bob", "5550002", "02 01 2024", 2000);
		add("", "5559999", "01 01 2024", 1000);
	}

	private void start(boolean firstRun) {
		if (!firstRun) {
			// Storing the first-run key as true keeps the first-run dialog from showing. The
			// first-run test removes the key to bring the dialog back.
			prefs().edit().putBoolean(AppPrefs.runFirstTimeKey, true).commit();
		}
		c = Robolectric.buildActivity(MainActivity.class).setup();
		a = c.get();
		idle();
		list = (ListView) a.findViewById(R.id.listview_call);
	}

	private static SharedPreferences prefs() {
		// Mode 0 is Context.MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences(AppPrefs.prefsFileName, 0);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View row(int i) {
		idle();
		// getChildAt counts only the views laid out in the list. All three test rows fit, so the
		// index matches the record's position.
		return list.getChildAt(i);
	}

	private String text(int i, int id) {
		return ((TextView) row(i).findViewById(id)).getText().toString();
	}

	private int count() {
		idle();
		return list.getAdapter().getCount();
	}

	private CallListAdapter adapter() {
		return (CallListAdapter) list.getAdapter();
	}

	private Menu menu() {
		idle();
		return shadowOf(a).getOptionsMenu();
	}

	private void click(int id) {
		shadowOf(a).clickMenuItem(id);
		idle();
	}

	private Intent next() {
		return shadowOf(a).getNextStartedActivity();
	}

	private void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
		idle();
	}

	private void back() {
		// Both the down and the up event are sent, as a real key press would send them.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	@Test
	public void listShowsRecordsInDateSections() throws Exception {
		three();
		start(false);
		assertEquals(3, list.getChildCount());
		assertEquals(CallUtils.formatSectionTitle("02 01 2024"), text(0, R.id.header));
		// Only the first row of each date shows a header. Row 1 has the same date as row 0, so its
		// header is GONE.
		assertEquals(View.GONE, row(1).findViewById(R.id.header).getVisibility());
		assertEquals(CallUtils.formatSectionTitle("01 01 2024"), text(2, R.id.header));
		assertEquals("Alice", text(0, R.id.tv_contact_name));
		// A record with an empty contact name shows its number in the name field.
		assertEquals("5559999", text(2, R.id.tv_contact_name));
	}

	private void search(String query, int expected) throws Exception {
		((SearchView) menu().findItem(R.id.search).getActionView()).setQuery(query, false);
		// The filter works on its own thread and publishes on the main looper.
		for (int i = 0; i < 500 && count() != expected; i++) {
			Thread.sleep(10);
		}
		assertEquals(expected, count());
	}

	@Test
	public void searchFiltersByNameOrNumber() throws Exception {
		three();
		start(false);
		// "ALI" matches "Alice", so the filter ignores case. "9999" matches by number, and an
		// empty query brings back all three rows.
		search("ALI", 1);
		assertEquals("Alice", text(0, R.id.tv_contact_name));
		search("9999", 1);
		assertEquals("5559999", text(0, R.id.tv_contact_name));
		search("", 3);
	}

	@Test
	public void selectionSharesDeletesAndBackLeavesIt() throws Exception {
		three();
		start(false);
		// A long click enters selection mode and swaps the menu: delete becomes visible and
		// settings is hidden.
		assertTrue(row(0).performLongClick());
		assertTrue(menu().findItem(R.id.delete).isVisible());
		assertFalse(menu().findItem(R.id.setting).isVisible());
		// Row 0 is selected by the long click, row 1 is added, and row 2 is clicked twice so it
		// ends unselected. Two records stay selected, which is why the share intent carries two
		// streams.
		row(1).performClick();
		row(2).performClick();
		row(2).performClick();
		assertTrue(((CheckBox) row(1).findViewById(R.id.checkbox_selected)).isChecked());
		click(R.id.share);
		Intent share = next();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
		assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
		// Confirming the delete removes both selected records and Alice's file, leaves one group,
		// and ends selection mode.
		click(R.id.delete);
		ok();
		assertFalse(adapter().isSelectionMode());
		assertTrue(menu().findItem(R.id.setting).isVisible());
		assertEquals(1, count());
		assertEquals(1, CallRecorderApplication.getStore().getAllGroups().size());
		assertFalse(new File(alice.getFilePath()).exists());

		// Selecting and then unselecting the same row leaves nothing selected, so delete and share
		// show their empty toasts instead of acting.
		row(0).performLongClick();
		row(0).performClick();
		click(R.id.delete);
		assertEquals(a.getString(R.string.emty_to_delete), ShadowToast.getTextOfLatestToast());
		click(R.id.share);
		assertEquals(a.getString(R.string.emty_to_share), ShadowToast.getTextOfLatestToast());
		// The first back only leaves selection mode. The second back finishes the activity.
		back();
		assertFalse(adapter().isSelectionMode());
		assertFalse(a.isFinishing());
		back();
		assertTrue(a.isFinishing());
	}

	private void popup(int id) {
		row(0).findViewById(R.id.ll_item_menu).performClick();
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		// The popup's click listener is called directly with the chosen item from row 0's menu.
		shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(id));
		idle();
	}

	@Test
	public void rowMenuCallsOpensSharesExcludesAndDeletes() throws Exception {
		three();
		start(false);
		popup(R.id.menu_call);
		assertEquals("tel:5550001", next().getDataString());
		popup(R.id.menu_detail);
		assertEquals(Intent.ACTION_VIEW, next().getAction());
		popup(R.id.menu_share);
		Intent chooser = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("file://" + alice.getFilePath(), chooser.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		// The ignore item toggles. The first use adds the number. The second popup opens while the
		// number is excluded, so item 4 reads included_list, and using it removes the number.
		popup(R.id.menu_ignore);
		assertTrue(CallRecorderApplication.getStore().getExcludedNumbers().contains("5550001"));
		popup(R.id.menu_ignore);
		assertEquals(a.getString(R.string.included_list), ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(4).getTitle());
		assertTrue(CallRecorderApplication.getStore().getExcludedNumbers().isEmpty());
		// Deleting through the popup also asks for confirmation, then removes the record and its
		// file.
		popup(R.id.menu_del);
		ok();
		assertEquals(2, count());
		assertFalse(new File(alice.getFilePath()).exists());
	}

	@Test
	public void starTogglesFavouriteAndKeepsIt() throws Exception {
		three();
		start(false);
		// The star switches the icon to the enabled drawable and adds one favourite group. A
		// second click empties the favourites again.
		row(0).findViewById(R.id.ll_favorite).performClick();
		assertEquals(R.drawable.ic_favor_enable,
				shadowOf(((ImageView) row(0).findViewById(R.id.image_favorite)).getDrawable()).getCreatedFromResId());
		assertEquals(1, CallRecorderApplication.getStore().getFavoriteGroups().size());
		row(0).findViewById(R.id.ll_favorite).performClick();
		assertTrue(CallRecorderApplication.getStore().getFavoriteGroups().isEmpty());
	}

	@Test
	public void settingsOpens() {
		start(false);
		click(R.id.setting);
		assertEquals(SettingActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void firstRunDialogButtonsSetRecordingAndClear() throws Exception {
		three();
		// Each button of the first-run dialog is paired with the allow-record value it should
		// leave; only the positive button turns recording on. The key is removed before each start
		// so the dialog shows every time.
		int[] buttons = {BUTTON_NEGATIVE, BUTTON_POSITIVE, BUTTON_NEUTRAL};
		boolean[] allowed = {false, true, false};
		for (int i = 0; i < 3; i++) {
			prefs().edit().remove(AppPrefs.runFirstTimeKey).commit();
			start(true);
			ShadowAlertDialog.getLatestAlertDialog().getButton(buttons[i]).performClick();
			idle();
			assertEquals(allowed[i], AppPrefs.isAllowRecord(a));
		}
		// By the end of the loop all records and Alice's file are gone.
		assertEquals(0, count());
		assertTrue(CallRecorderApplication.getStore().getAllGroups().isEmpty());
		assertFalse(new File(alice.getFilePath()).exists());
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		// A further first-run start shows no new dialog, so answering the dialog is remembered.
		start(true);
		assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void syncsOnStartAndWhenRecordingStopsAndRefreshesOnNewIntent() throws Exception {
		// The file is made before the activity starts, so the sync on start is what brings the
		// count to 1.
		RecordFiles.createRecordFile(RuntimeEnvironment.getApplication(), "5551234", true);
		start(false);
		assertEquals(1, count());
		RecordFiles.createRecordFile(a, "5554321", false);
		// The recording-stopped local broadcast starts another sync, which picks up the second
		// file.
		LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent(MainActivity.ACTION_RECORDING_STOPPED));
		assertEquals(2, count());
		add("", "5550003", "03 01 2024", 5000);
		// A record put straight into the store appears after a new intent, so onNewIntent
		// refreshes the list.
		c.newIntent(new Intent(a, MainActivity.class));
		assertEquals(3, count());
	}
}
