/*
 * Exercises the excluded-number list screen from end to end. The screen is reached from Settings
 * by clicking a row and following the intent it starts. Numbers are added through a menu dialog
 * followed by an input dialog, rows are removed after a confirmation dialog, and tapping a row
 * opens the dialer. Entries live in the application store, so a reopened screen shows them again.
 * The last test checks that the call list's row popup then labels the listed number's menu item as
 * included_list.
 */
package com.milelia.callrecord;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import com.milelia.callrecord.calllist.CallListAdapter;
import com.milelia.callrecord.model.CallRecord;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class IgnoreListTest {
	@Before
	public void resetBroadcasts() throws Exception {
		TestReset.localBroadcasts();
	}


	/**
	 * Opens the screen through Settings so that the intent and its extras are the ones
	 * SettingActivity builds.
	 */
	IgnoreCallActivity open() {
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		s.findViewById(R.id.ll_ignore_list).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(s).getNextStartedActivity();
		assertEquals(IgnoreCallActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(IgnoreCallActivity.class, intent).setup().get();
	}

	/**
	 * The menu item closes the first dialog before the input dialog is used. Afterwards both
	 * dialogs must be closed, whether the button pressed is btn_add or btn_cancel.
	 */
	void add(IgnoreCallActivity a, String text, int button) {
		a.findViewById(R.id.btn_add_ignore).performClick();
		assertTrue(a.dialog.isShowing());
		a.dialog.findViewById(R.id.tv_menu_add_number).performClick();
		assertFalse(a.dialog.isShowing());
		((EditText) a.addDialog.findViewById(R.id.edt_add_number)).setText(text);
		a.addDialog.findViewById(button).performClick();
		assertFalse(a.addDialog.isShowing());
	}

	void button(int which) {
		// The looper is drained so that work the listener posts has run before the adapter is
		// checked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	View row(IgnoreCallActivity a, int i) {
		// Builds a fresh row with no recycled view and a throwaway parent, so the row reflects the
		// adapter's current data.
		return a.adapter.getView(i, null, new FrameLayout(a));
	}

	@Test
	public void addsListsAndKeeps() {
		IgnoreCallActivity a = open();
		add(a, "111", R.id.btn_add);
		add(a, "222", R.id.btn_add);
		// Empty text adds no entry, and neither does a cancelled dialog, which leaves two entries.
		add(a, "", R.id.btn_add);
		add(a, "333", R.id.btn_cancel);
		assertEquals(2, a.adapter.getCount());
		a.finish();
		a = open();
		assertEquals(2, a.adapter.getCount());
		// Row 1 holds "222", so entries keep the order in which they were added.
		assertEquals("222", ((android.widget.TextView) row(a, 1).findViewById(R.id.tv_number)).getText().toString());
	}

	@Test
	public void removeAsks() {
		CallRecorderApplication.getStore().addExcludedNumber("111");
		IgnoreCallActivity a = open();
		row(a, 0).findViewById(R.id.ll_dell).performClick();
		// The negative button keeps the entry. Only the positive button removes it from both the
		// adapter and the store.
		button(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, a.adapter.getCount());
		row(a, 0).findViewById(R.id.ll_dell).performClick();
		button(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, a.adapter.getCount());
		assertTrue(CallRecorderApplication.getStore().getExcludedNumbers().isEmpty());
	}

	@Test
	public void rowOpensDialer() {
		CallRecorderApplication.getStore().addExcludedNumber("111");
		IgnoreCallActivity a = open();
		row(a, 0).performClick();
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dialer intent carries the listed number as a "tel:" URI.
		assertEquals("tel:111", dial.getDataString());
	}

	@Test
	public void callListMenuShowsIncludedForListedNumber() {
		IgnoreCallActivity a = open();
		add(a, "111", R.id.btn_add);
		CallRecord r = new CallRecord();
		r.setPhoneNumber("111");
		r.setDate("01 02 2024");
		r.setTime("10:00");
		r.setAlias("00:10");
		r.setNote("0");
		CallRecorderApplication.getStore().addRecord(r);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Popup item 4 shows included_list because "111" was added to the list above.
		new CallListAdapter(main, 0).getView(0, null, new FrameLayout(main)).findViewById(R.id.ll_item_menu).performClick();
		assertEquals(main.getString(R.string.included_list),
				ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(4).getTitle().toString());
	}
}
