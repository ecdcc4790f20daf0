/*
 * Ties separate call-state broadcasts into one recording per call. A ringing state or an
 * outgoing-call broadcast sets the static number and direction. The next off-hook state runs
 * startRecording, which checks the preferences and the ignore list, gets a file from RecordFiles
 * and starts a MediaRecorder on it. Idle runs stopRecording. The static recorder is non-null only
 * between a successful start and the next stop, and that is what decides whether off-hook or idle
 * does anything.
 */
package com.milelia.callrecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import com.milelia.callrecord.util.CallUtils;
import com.milelia.callrecord.util.RecordFiles;
import com.milelia.callrecord.util.RecordNotifier;

import java.io.File;

/**
 * Records calls. NEW_OUTGOING_CALL and a ringing PHONE_STATE give the number and direction,
 * off-hook starts recording into a file from RecordFiles.createRecordFile, and idle stops it.
 * The one call in progress is kept in static fields, since each broadcast gets a new receiver.
 */
public final class CallRecordReceiver extends BroadcastReceiver {
	static String number;
	static boolean incoming;
	static MediaRecorder recorder;

	@Override
	public final void onReceive(Context context, Intent intent) {
		// This broadcast carries no call state, so it only notes the number and direction;
		// recording waits for the off-hook state.
		if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
			number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
			incoming = false;
			return;
		}
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
			// PHONE_STATE may also come without the number; that one keeps the number given.
			String incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
			if (incomingNumber != null) {
				number = incomingNumber;
			}
			incoming = true;
		} else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
			// A second off-hook while a recorder runs is ignored instead of starting another
			// recorder over the same call.
			if (recorder == null) {
				startRecording(context);
			}
		} else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
			if (recorder != null) {
				stopRecording(context);
			}
		}
	}

	private static void startRecording(Context context) {
		// Three gates in order: the master switch, then the switch for this direction (incoming
		// reads isRecordInCall, outgoing reads isRecordOutCall), then the ignore list. Any failing
		// gate returns with recorder still null, so the later idle state does nothing.
		if (!AppPrefs.isAllowRecord(context)
				|| !(incoming ? AppPrefs.isRecordInCall(context) : AppPrefs.isRecordOutCall(context))
				|| CallUtils.containsNumber(number, CallRecorderApplication.getStore().getExcludedNumbers())) {
			return;
		}
		File file = RecordFiles.createRecordFile(context, number, incoming);
		// No file means nothing is recorded; the user gets the error notification and recorder
		// stays null.
		if (file == null) {
			RecordNotifier.showErrorNotification(context);
			return;
		}
		MediaRecorder mediaRecorder = new MediaRecorder();
		try {
			// MediaRecorder needs its calls in this order: source, output format, encoder, output
			// file, prepare, start; any other order throws IllegalStateException. Source 0 means
			// MIC; any other stored value means VOICE_CALL.
			mediaRecorder.setAudioSource(AppPrefs.getAudioSource(context) == 0
					? MediaRecorder.AudioSource.MIC : MediaRecorder.AudioSource.VOICE_CALL);
			// MediaRecorder writes no mp3, mpg or wav: those get MPEG-4 with AAC.
			switch (AppPrefs.getFileExtension(context)) {
			// Codes 1, 3 and 5 pick their own format and encoder; every other code, out-of-range
			// ones included, falls to the MPEG-4 and AAC default.
			case 1:
				mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
				mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				break;
			case 3:
				mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				break;
			case 5:
				mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.OGG);
				mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.OPUS);
				break;
			default:
				mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
				break;
			}
			mediaRecorder.setOutputFile(file.getAbsolutePath());
			mediaRecorder.prepare();
			mediaRecorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the recorder is released and the unusable file deleted before the error
			// notification, and recorder is never assigned.
			mediaRecorder.release();
			file.delete();
			RecordNotifier.showErrorNotification(context);
			return;
		}
		// Assigned only after start succeeded, so idle always stops a started recorder.
		recorder = mediaRecorder;
		if (AppPrefs.isShowNotification(context)) {
			RecordNotifier.updateRecordingNotification(context, number, true);
		}
	}

	private static void stopRecording(Context context) {
		try {
			// stop throws a RuntimeException when no audio was captured, for example when the call
			// ends right after starting; catching it lets release and the reset below still run.
			recorder.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
		recorder.release();
		// Clearing it lets the next call's off-hook start a new recording.
		recorder = null;
		if (AppPrefs.isShowNotification(context)) {
			RecordNotifier.updateRecordingNotification(context, number, false);
		} else {
			LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(MainActivity.ACTION_RECORDING_STOPPED));
		}
	}
}
