/*
 * Plays one recording. onCreate fills the header from the CallRecord extra, wires every button and
 * the seek bar to listeners holding this activity, prepares a MediaPlayer on the record's file and
 * starts a self-reposting progress update on the main looper. The seek bar's range is the track
 * duration in milliseconds, so positions shown and positions sought share one scale. onDestroy
 * undoes the progress loop, the noisy-audio receiver and the player, in that order.
 */
package com.milelia.callrecord;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.milelia.callrecord.model.CallRecord;

/**
 * Plays one recording, passed whole as a Serializable under EXTRA_RECORD.
 */
public final class FilePlayActivity extends Activity {

	/**
	 * Callers must put a CallRecord under this key; without it record is null and onCreate fails
	 * at its first read.
	 */
	public static final String EXTRA_RECORD = "record";

	private static FilePlayActivity instance;

	MediaPlayer mediaPlayer;
	CallRecord record;
	Context context;
	ImageView playButton;
	ImageView favoriteButton;
	SeekBar seekBar;
	AdView adView;

	/**
	 * Bound to the main looper, so every progress update runs on the UI thread, where the seek bar
	 * may be changed.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ProgressUpdateRunnable progressUpdater = new ProgressUpdateRunnable(this);
	private PlaybackPauseReceiver pauseReceiver;


	public static FilePlayActivity getInstance() {
		return instance;
	}


	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		context = this;
		setContentView(R.layout.activity_file_play);
		record = (CallRecord) getIntent().getSerializableExtra(EXTRA_RECORD);

		TextView name = (TextView) findViewById(R.id.tv_play_name);
		TextView dateTime = (TextView) findViewById(R.id.tv_play_date_time);
		playButton = (ImageView) findViewById(R.id.btn_play);
		favoriteButton = (ImageView) findViewById(R.id.btn_favorite);
		seekBar = (SeekBar) findViewById(R.id.seek_bar);
		adView = (AdView) findViewById(R.id.adView);

		// the contact's name, else the number
		name.setText(record.getContactName() != null && !record.getContactName().equals("")
				? record.getContactName() : record.getPhoneNumber());
		dateTime.setText(record.getDate() + "  " + record.getTime());
		// Channel 0 shows the disabled favorite icon; any other value shows the enabled one.
		favoriteButton.setImageResource(record.getChannel() == 0 ? R.drawable.ic_favor_white_disable : R.drawable.ic_favor_white_enable);

		findViewById(R.id.btn_back).setOnClickListener(new BackPressClickListener(this));
		playButton.setOnClickListener(new PlayPauseClickListener(this));
		findViewById(R.id.btn_seek_backward).setOnClickListener(new SeekBackwardClickListener(this));
		findViewById(R.id.btn_seek_forward).setOnClickListener(new SeekForwardClickListener(this));
		seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
		favoriteButton.setOnClickListener(new FavoriteClickListener(this));
		findViewById(R.id.btn_delete).setOnClickListener(new DeleteRecordClickListener(this));
		findViewById(R.id.btn_path).setOnClickListener(new RecordPathClickListener(this));

		adView.setAdListener(new PlayAdLoadedListener(this));
		adView.loadAd(new AdRequest.Builder().build());

		// A file that cannot be loaded leaves mediaPlayer null; the play button then shows the
		// load error.
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(record.getFilePath());
			// prepare loads synchronously, so the duration read right after it is valid.
			player.prepare();
			player.setOnCompletionListener(new PlaybackCompletionListener(this));
			seekBar.setMax(player.getDuration());
			// Assigned only after every step succeeded, so a non-null mediaPlayer is always
			// prepared.
			mediaPlayer = player;
		}
		catch (Exception e) {
			e.printStackTrace();
			player.release();
		}

		// pause when the headset is unplugged
		pauseReceiver = new PlaybackPauseReceiver(this);
		// Must be matched by the unregisterReceiver in onDestroy.
		registerReceiver(pauseReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));

		// If no player was loaded, the first update returns without reposting and the loop ends
		// there.
		handler.post(progressUpdater);
	}

	@Override
	protected final void onDestroy() {
		// Removing the pending update first keeps it from running against the player released
		// below.
		handler.removeCallbacks(progressUpdater);
		unregisterReceiver(pauseReceiver);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// Clears the static reference only while it still points here, so a newer screen's
		// reference survives an older one's destruction.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * Moves the bar to the player's position and runs again shortly after, for as long as the
	 * screen lives, so the bar follows playback whenever it is started.
	 */
	final void updateProgress() {
		if (mediaPlayer == null) {
			return;
		}
		seekBar.setProgress(mediaPlayer.getCurrentPosition());
		// 200 ms between updates is five moves of the bar per second.
		handler.postDelayed(progressUpdater, 200);
	}

	static void seekToProgress(FilePlayActivity activity, int progress) {
		if (activity.mediaPlayer != null) {
			// Progress is in milliseconds, the same scale as the bar's maximum, so it is passed to
			// seekTo as it is.
			activity.mediaPlayer.seekTo(progress);
		}
	}

	static void handleRecordPath(FilePlayActivity activity, String path) {
		AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.KDialogLight));
		alert.setTitle(activity.getString(R.string.record_path_title));
		alert.setMessage(path);
		alert.setPositiveButton(activity.getString(android.R.string.ok), new DialogDismissListener(activity));
		alert.create().show();
	}
}
