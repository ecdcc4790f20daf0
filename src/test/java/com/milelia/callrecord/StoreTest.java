/*
 * Checks that a recording file found by the sync shows as one dated row in the call list, and that
 * the store keeps every record field, sorts groups and records newest first, filters them, and
 * matches excluded numbers by digits. The first test makes async tasks run inline and drains the
 * main looper after each step, so every load has finished before anything is checked. Rows are
 * read back through the adapter's getView, the same path the list uses to draw them.
 */
package com.milelia.callrecord;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.milelia.callrecord.calllist.CallListAdapter;
import com.milelia.callrecord.data.CallRecordStore;
import com.milelia.callrecord.model.CallRecord;
import com.milelia.callrecord.model.CallRecordGroup;
import com.milelia.callrecord.task.RecordSyncTask;
import com.milelia.callrecord.util.CallUtils;
import com.milelia.callrecord.util.RecordFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	/**
	 * Runs before each test so no broadcast receiver holds an earlier test's context.
	 */
	@Before
	public void resetBroadcasts() throws Exception {
		TestReset.localBroadcasts();
	}

	/**
	 * The application's shared store; the sync fills it, and the assertions below read it back.
	 */
	private final CallRecordStore store = CallRecorderApplication.getStore();

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void syncedRecordingShowsInItsDateSectionWithLength() throws Exception {
		// AsyncTasks now run on the calling thread, so the sync and any row loaders finish inside
		// execute().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		File file = RecordFiles.createRecordFile(RuntimeEnvironment.getApplication(), "+84988123", false);
		// A text file in the recordings folder must not become a row; the count of 1 below checks
		// this.
		new File(file.getParentFile(), "notes_in.txt").createNewFile();
		// 65000 ms is 65 s, which the row should show as "01:05".
		ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.getAbsolutePath()),
				METADATA_KEY_DURATION, "65000");
		// MainActivity syncs when it opens; a second sync adds nothing.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		new RecordSyncTask(main).execute();
		// Runs main-thread work that was posted, such as list refreshes, before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		// The 23 characters from index 9 match the 23-character pattern, so the recording time is
		// read back from the file name.
		Date date = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.US)
				.parse(file.getName().substring(9, 32));
		String day = new SimpleDateFormat("dd MM yyyy", Locale.US).format(date);
		ListView list = (ListView) main.findViewById(R.id.listview_call);
		CallListAdapter adapter = (CallListAdapter) list.getAdapter();
		assertEquals(1, adapter.getCount());
		assertArrayEquals(new Object[]{CallUtils.formatSectionTitle(day)}, adapter.getSections());
		View row = adapter.getView(0, null, list);
		shadowOf(Looper.getMainLooper()).idle();
		// No contact matches, so the number shows without its leading plus.
		assertEquals("84988123", text(row, R.id.tv_contact_name));
		assertEquals(new SimpleDateFormat("HH:mm", Locale.US).format(date), text(row, R.id.tv_create_time));
		assertEquals(R.drawable.ic_out_call, shadowOf(((ImageView) row.findViewById(R.id.image_call_type))
				.getDrawable()).getCreatedFromResId());
		assertEquals("01:05", text(row, R.id.tv_call_duration));

		// The loader kept the length and the missing photo on the stored record: a later bind
		// shows them without reading the file again.
		CallRecord stored = (CallRecord) store.getAllGroups().get(0).getRecords().get(0);
		assertEquals(file.getAbsolutePath(), stored.getFilePath());
		assertEquals(1, stored.getStatus());
		assertEquals("01:05", stored.getAlias());
		assertEquals("0", stored.getNote());
		// Once the metadata is cleared, reading the file again would fail, so "01:05" below can
		// only come from the stored alias.
		ShadowMediaMetadataRetriever.reset();
		adapter.refresh();
		row = adapter.getView(0, null, list);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("01:05", text(row, R.id.tv_call_duration));
		assertEquals(R.drawable.ic_avatar, shadowOf(((ImageView) row.findViewById(R.id.image_avatar))
				.getDrawable()).getCreatedFromResId());

		// A length that can't be read leaves no old length on the reused row.
		stored.setAlias(null);
		store.updateRecord(stored);
		adapter.refresh();
		// Passing the old row as convertView tests reuse: its earlier "01:05" must be cleared.
		adapter.getView(0, row, list);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", text(row, R.id.tv_call_duration));
	}

	/**
	 * Adds a record built from the timestamp. For example, timestamp 2 gives "5552", "10:02" and
	 * "/p/f2", so each record can be told apart.
	 */
	private CallRecord add(String date, long timestamp, int status, int channel) {
		CallRecord r = new CallRecord();
		r.setContactName("Ann");
		r.setPhoneNumber("555" + timestamp);
		r.setDate(date);
		r.setTime("10:0" + timestamp);
		r.setTimestamp(timestamp);
		r.setDuration(7);
		r.setDirection(1);
		r.setStatus(status);
		r.setChannel(channel);
		r.setFileName("f" + timestamp);
		r.setFilePath("/p/f" + timestamp);
		r.setSizeBytes(99);
		r.setNote("1");
		r.setAlias("00:07");
		store.addRecord(r);
		return r;
	}

	/**
	 * Flattens groups into "title path" strings, so both order and grouping can be checked in one
	 * list.
	 */
	private static ArrayList<String> paths(ArrayList<CallRecordGroup> groups) {
		ArrayList<String> result = new ArrayList<>();
		for (CallRecordGroup g : groups) {
			for (Object r : g.getRecords()) {
				result.add(g.getTitle() + " " + ((CallRecord) r).getFilePath());
			}
		}
		return result;
	}

	@Test
	public void storeKeepsEveryFieldAndGroupsByDateNewestFirst() {
		// Status 1 puts a record in the recorded groups and status 0 in the unrecorded ones;
		// channel 1 makes it a favorite.
		CallRecord a = add("01 02 2020", 1, 1, 1);
		add("01 02 2020", 2, 0, 0);
		add("02 02 2020", 3, 1, 0);
		assertTrue(a.getRecordId() > 0);
		// Later dates come first, and inside a date the larger timestamp comes first.
		assertEquals(Arrays.asList("02 02 2020 /p/f3", "01 02 2020 /p/f2", "01 02 2020 /p/f1"),
				paths(store.getAllGroups()));
		assertEquals(2, store.getAllGroups().size());
		assertEquals(Arrays.asList("01 02 2020 /p/f1"), paths(store.getFavoriteGroups()));
		assertEquals(Arrays.asList("02 02 2020 /p/f3", "01 02 2020 /p/f1"), paths(store.getRecordedGroups()));
		assertEquals(Arrays.asList("01 02 2020 /p/f2"), paths(store.getUnrecordedGroups()));

		a.setChannel(0);
		a.setNote("0");
		store.updateRecord(a);
		// Group 1 is "01 02 2020", and its second record is f1, read back after the update to
		// check every field.
		CallRecord b = (CallRecord) store.getAllGroups().get(1).getRecords().get(1);
		assertEquals(Arrays.asList(a.getRecordId(), "Ann", "5551", "01 02 2020", "10:01", 1L, 7, 1, 1, 0,
				"f1", "/p/f1", 99L, "0", "00:07"),
				Arrays.asList(b.getRecordId(), b.getContactName(), b.getPhoneNumber(), b.getDate(),
						b.getTime(), b.getTimestamp(), b.getDuration(), b.getDirection(), b.getStatus(),
						b.getChannel(), b.getFileName(), b.getFilePath(), b.getSizeBytes(), b.getNote(),
						b.getAlias()));
		// With channel set to 0, f1 is no longer a favorite.
		assertTrue(store.getFavoriteGroups().isEmpty());
		store.deleteRecord(b);
		assertEquals(Arrays.asList("02 02 2020 /p/f3", "01 02 2020 /p/f2"), paths(store.getAllGroups()));
	}

	@Test
	public void excludedNumbersAreMatchedNormalized() {
		store.addExcludedNumber("+1 555-0100");
		store.addExcludedNumber("777");
		assertEquals(Arrays.asList("+1 555-0100", "777"), store.getExcludedNumbers());
		// Spaces and dashes are ignored, so "+1 555-0100" matches "+15550100" but not "+15550101".
		assertTrue(CallUtils.containsNumber("+15550100", store.getExcludedNumbers()));
		assertFalse(CallUtils.containsNumber("+15550101", store.getExcludedNumbers()));
		store.removeExcludedNumber("777");
		assertEquals(Arrays.asList("+1 555-0100"), store.getExcludedNumbers());
	}
}
