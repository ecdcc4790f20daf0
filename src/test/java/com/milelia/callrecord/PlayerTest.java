/*
 * Tests the playback screen reached by tapping a call-list row: play, pause, seeking with the
 * buttons and the seek bar, pausing when audio becomes noisy, reaching the end, favourite, the
 * path dialog, delete confirmation and load failure. open stores one record that points at a file
 * under external storage and follows the intent MainActivity starts. For a known file it registers
 * media info with a 10000 ms duration on ShadowMediaPlayer; for the missing-file case it registers
 * nothing. Time moves with idleFor, so the shadow player's position and the activity's progress
 * updates advance together.
 */
package com.milelia.callrecord;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import com.milelia.callrecord.calllist.CallListAdapter;
import com.milelia.callrecord.model.CallRecord;
import java.io.File;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	@Before
	public void resetBroadcasts() throws Exception {
		TestReset.localBroadcasts();
	}

	MainActivity main;
	/**
	 * The same path is used by open and by the delete test, which checks that the file is removed.
	 */
	File file = new File(Environment.getExternalStorageDirectory(), "123_in.mp3");

	FilePlayActivity open(boolean known) throws Exception {
		// Media info is registered only when createNewFile reports that it created the file here.
		if (known && file.createNewFile()) ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
		CallRecord r = new CallRecord();
		r.setPhoneNumber("123");
		r.setDate("01 02 2024");
		r.setTime("10:00");
		r.setFilePath(file.getPath());
		r.setAlias("00:10");
		r.setNote("0");
		r.setStatus(1);
		CallRecorderApplication.getStore().addRecord(r);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Clicking a row built by the adapter makes MainActivity start FilePlayActivity. That
		// intent is then used to build the player.
		new CallListAdapter(main, 0).getView(0, null, new FrameLayout(main)).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(FilePlayActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(FilePlayActivity.class, intent).setup().get();
	}

	void idle(int ms) {
		// Advances the main looper's clock by ms and runs the tasks that fall due in that span.
		// idle(0) runs only the tasks already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	void click(FilePlayActivity a, int id) {
		a.findViewById(id).performClick();
		idle(0);
	}

	void button(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		idle(0);
	}

	int icon(FilePlayActivity a) {
		return shadowOf(a.playButton.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void playsPausesSeeksAndEnds() throws Exception {
		FilePlayActivity a = open(true);
		// The seek bar's maximum equals the registered duration of 10000 ms.
		assertEquals(10000, a.seekBar.getMax());
		a.playButton.performClick();
		assertTrue(a.mediaPlayer.isPlaying());
		assertEquals(R.drawable.btn_pause_selector, icon(a));
		idle(4000);
		// After 4000 ms the progress must be at least 3800, which leaves room for the interval
		// between updates.
		assertTrue(a.seekBar.getProgress() >= 3800);
		// Forward moves from about 4000 to about 7000, a 3000 ms step. Two backward steps then
		// reach about 1000, each check allowing 300 ms either way.
		click(a, R.id.btn_seek_forward);
		assertEquals(7000, a.mediaPlayer.getCurrentPosition(), 300);
		click(a, R.id.btn_seek_backward);
		click(a, R.id.btn_seek_backward);
		assertEquals(1000, a.mediaPlayer.getCurrentPosition(), 300);
		// under 3 s back stays
		click(a, R.id.btn_seek_backward);
		assertEquals(1000, a.mediaPlayer.getCurrentPosition(), 300);
		// The noisy broadcast pauses playback and switches the button back to the play icon.
		a.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
		idle(0);
		assertFalse(a.mediaPlayer.isPlaying());
		assertEquals(R.drawable.btn_play_selector, icon(a));
		SeekBar bar = a.seekBar;
		bar.setProgress(8000);
		// Dragging is simulated by setting the progress and then calling the stop-tracking
		// callback. This seeks the paused player to exactly 8000.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		idle(0);
		assertEquals(8000, a.mediaPlayer.getCurrentPosition());
		a.playButton.performClick();
		// Playing from 8000 for 1000 ms brings the position to about 9000.
		idle(1000);
		// past the end forward stays
		click(a, R.id.btn_seek_forward);
		assertEquals(9000, a.mediaPlayer.getCurrentPosition(), 300);
		// After 2000 more ms the file has ended: playback stops, the play icon returns and the
		// progress sits at the 10000 maximum.
		idle(2000);
		assertFalse(a.mediaPlayer.isPlaying());
		assertEquals(R.drawable.btn_play_selector, icon(a));
		assertEquals(10000, a.seekBar.getProgress());
	}

	@Test
	public void favouriteAndPath() throws Exception {
		FilePlayActivity a = open(true);
		a.favoriteButton.performClick();
		// The favourite button shows the white enabled star, and a CallListAdapter built with 1
		// then counts one row.
		assertEquals(R.drawable.ic_favor_white_enable, shadowOf(a.favoriteButton.getDrawable()).getCreatedFromResId());
		assertEquals(1, new CallListAdapter(main, 1).getCount());
		click(a, R.id.btn_path);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The path dialog shows the file's path as its message and closes on its positive button.
		assertEquals(file.getPath(), shadowOf(d).getMessage().toString());
		button(AlertDialog.BUTTON_POSITIVE);
		assertFalse(d.isShowing());
	}

	@Test
	public void deleteAsksThenRemoves() throws Exception {
		FilePlayActivity a = open(true);
		click(a, R.id.btn_delete);
		// The negative button keeps the file, the record and the screen.
		button(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(file.exists());
		assertEquals(1, CallRecorderApplication.getStore().getAllGroups().size());
		assertFalse(a.isFinishing());
		click(a, R.id.btn_delete);
		// The positive button deletes the file and the record and then finishes the screen.
		button(AlertDialog.BUTTON_POSITIVE);
		assertFalse(file.exists());
		assertTrue(CallRecorderApplication.getStore().getAllGroups().isEmpty());
		assertTrue(a.isFinishing());
	}

	@Test
	public void missingFileShowsLoadError() throws Exception {
		FilePlayActivity a = open(false);
		// Without registered media info, pressing play shows the fail_to_load_file toast.
		a.playButton.performClick();
		assertEquals(a.getString(R.string.fail_to_load_file), ShadowToast.getTextOfLatestToast());
	}
}
