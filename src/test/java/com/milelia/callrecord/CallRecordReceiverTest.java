/*
 * Drives the call-recording broadcast receiver through Robolectric by sending the phone-state and
 * outgoing-call broadcasts the platform sends during a call. It then checks the static recorder
 * field, its shadowed MediaRecorder, the posted notification and the files in the save folder.
 * Each broadcast helper drains the main looper, so the receiver has run before the next assertion.
 * A custom shadow makes MediaRecorder.start throw, which covers the path where recording fails to
 * start.
 */
package com.milelia.callrecord;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.milelia.callrecord.model.CallRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CallRecordReceiverTest {
	/**
	 * The Robolectric application is used to send broadcasts, write preferences and reach the
	 * notification manager.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Implements(MediaRecorder.class)
	public static class FailingRecorder extends ShadowMediaRecorder {
		@Implementation
		protected void start() {
			throw new IllegalStateException();
		}
	}

	@Before
	public void setUp() throws Exception {
		TestReset.localBroadcasts();
		// The recorder field is static, so it is cleared here to keep one test's recorder out of
		// the next test's assertions.
		CallRecordReceiver.recorder = null;
		// Runs AsyncTask work on the calling thread, so list syncing has finished by the time the
		// looper is idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private void send(String action, String key, String value) {
		app.sendBroadcast(new Intent(action).putExtra(key, value));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void state(String state, String number) {
		// A null number is still put as an extra, which matches a ringing broadcast that carries
		// no number.
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, state)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Every call ends in OFFHOOK, after which the tests expect a recorder to exist. For an
	 * incoming call the number arrives only with the first RINGING; for an outgoing call it comes
	 * from NEW_OUTGOING_CALL.
	 */
	private void call(boolean incoming, String number) {
		if (incoming) {
			state(TelephonyManager.EXTRA_STATE_RINGING, number);
			// Android may send the ringing state again without the number.
			state(TelephonyManager.EXTRA_STATE_RINGING, null);
		} else {
			send(Intent.ACTION_NEW_OUTGOING_CALL, Intent.EXTRA_PHONE_NUMBER, number);
		}
		state(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
	}

	private Notification notification() {
		// Reads the notification under the fixed id the receiver posts with. It returns null when
		// nothing has been posted.
		return shadowOf((NotificationManager) app.getSystemService("notification")).getNotification(234364);
	}

	private String notificationText() {
		Notification n = notification();
		// Returns null instead of throwing when there is no notification, so the negative test can
		// assert that nothing was shown.
		return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	private String[] files() {
		// File.list returns null when the folder does not exist, so that case is read as zero
		// recordings.
		String[] names = new File(AppPrefs.getSavePath(app)).list();
		return names == null ? new String[0] : names;
	}

	@Test
	public void callsAreRecordedNotifiedAndListed() {
		// The main screen is built before the calls so that its list can be checked after the
		// recordings end.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		call(false, "5550001");
		assertEquals(app.getString(R.string.notification_content_recording), notificationText());
		ShadowMediaRecorder rec = shadowOf(CallRecordReceiver.recorder);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, rec.getState());
		assertEquals(MediaRecorder.AudioSource.VOICE_CALL, rec.getAudioSource());
		// The name must be the dialled number, then a 23-character run of digits and underscores,
		// then "_out" for an outgoing call, then ".mp3".
		assertTrue(new File(rec.getOutputPath()).getName().matches("5550001_[0-9_]{23}_out\\.mp3"));
		// Ending the call releases the recorder and replaces the recording text in the
		// notification with the stop_recording text.
		state(TelephonyManager.EXTRA_STATE_IDLE, null);
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, rec.getState());
		assertEquals(app.getString(R.string.stop_recording), notificationText());

		AppPrefs.setShowNotification(app, false);
		// Audio source setting 0 is expected to record from MIC instead of VOICE_CALL.
		AppPrefs.setAudioSource(app, 0);
		call(true, "5550002");
		assertEquals(MediaRecorder.AudioSource.MIC, shadowOf(CallRecordReceiver.recorder).getAudioSource());
		state(TelephonyManager.EXTRA_STATE_IDLE, null);
		// One file exists for each of the two recorded calls. The second call still recorded with
		// notifications turned off.
		assertEquals(2, files().length);

		// Both calls are in the list once they end, each with its direction.
		CallRecord in = (CallRecord) CallRecorderApplication.getStore().getAllGroups().get(0).getRecords().get(0);
		assertEquals("5550002", in.getPhoneNumber());
		// The first record of the first group is the second, incoming call, and it is stored with
		// direction 0.
		assertEquals(0, in.getDirection());
		assertEquals(2, ((android.widget.ListView) main.findViewById(R.id.listview_call)).getAdapter().getCount());
	}

	@Test
	public void excludedNumberTurnedOffDirectionOrRecordingRecordNothing() {
		// The number is stored with a plus sign and spaces but dialled without spaces. The call is
		// still expected not to be recorded.
		CallRecorderApplication.getStore().addExcludedNumber("+1 555 0003");
		// Each of the three calls is blocked for a different reason: an excluded number, in-call
		// recording turned off, or all recording turned off. The calls are never ended in between.
		call(false, "+15550003");
		AppPrefs.setRecordInCall(app, false);
		call(true, "5550004");
		AppPrefs.setAllowRecord(app, false);
		call(false, "5550005");
		state(TelephonyManager.EXTRA_STATE_IDLE, null);
		assertNull(CallRecordReceiver.recorder);
		assertEquals(0, files().length);
		assertNull(notificationText());
	}

	@Test
	@Config(shadows = FailingRecorder.class)
	public void recorderThatFailsToStartShowsTheError() {
		// When start throws, no recorder is kept, and the error notification opens AlertActivity
		// when tapped.
		call(false, "5550006");
		assertNull(CallRecordReceiver.recorder);
		assertEquals(app.getString(R.string.str_fail_to_record_call), notificationText());
		assertEquals(AlertActivity.class.getName(),
				shadowOf(notification().contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
