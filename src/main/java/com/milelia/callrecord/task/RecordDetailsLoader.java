/*
 * Runs the slow lookups for one list row off the main thread, then shows their results in the
 * row's views back on it. doInBackground fetches the contact photo and reads the recording's
 * length as the two flags ask, stores both on the record and saves it; onPostExecute then sets the
 * avatar and the length text.
 */
package com.milelia.callrecord.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelia.callrecord.CallRecorderApplication;
import com.milelia.callrecord.R;
import com.milelia.callrecord.model.CallRecord;
import com.milelia.callrecord.util.CallUtils;

import java.util.Locale;

/**
 * Loads what a list row asked for, the contact's photo and the recording's length, shows it and
 * keeps it on the record as CallListAdapter.getAmazingView reads it: the length as "mm:ss" in
 * alias, and note "0" when the contact has no photo ("1" when it has one).
 */
public final class RecordDetailsLoader extends AsyncTask<Void, Void, Void> {
    private final Context context;
    private final CallRecord record;
    private final ImageView avatarView;
    private final TextView durationView;
    private final String number;
    private final String path;
    private final boolean loadAvatar;
    private final boolean loadDuration;
    private Bitmap photo;
    private String durationText;

    public RecordDetailsLoader(Context context, CallRecord record, ImageView avatarView,
                               TextView durationView, String number, String path,
                               boolean loadAvatar, boolean loadDuration) {
        this.context = context;
        this.record = record;
        this.avatarView = avatarView;
        this.durationView = durationView;
        this.number = number;
        this.path = path;
        this.loadAvatar = loadAvatar;
        this.loadDuration = loadDuration;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (loadAvatar) {
            photo = CallUtils.findContactPhoto(context, number);
            record.setNote(photo == null ? "0" : "1");
        }
        if (loadDuration) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                // The duration key gives milliseconds as text; a missing value makes parseLong
                // throw, which the catch turns into no length and an unchanged alias. Division
                // truncates: 125400 ms gives 125 s, shown as "02:05"; minutes are not wrapped, so
                // 3725 s shows "62:05".
                long seconds = Long.parseLong(retriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
                durationText = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
                record.setAlias(durationText);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Released in finally so the retriever's native resources are freed whether or
                    // not reading succeeded.
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Saves even when neither flag is set or the length failed, writing back whatever the
        // record holds.
        CallRecorderApplication.getStore().updateRecord(record);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the main thread, the only place the views may be touched.
        if (loadAvatar) {
            if (photo != null) {
                avatarView.setImageBitmap(photo);
            } else {
                avatarView.setImageResource(R.drawable.ic_avatar);
            }
        }
        if (loadDuration) {
            // A reused row would otherwise keep the length of the recording it showed before.
            durationView.setText(durationText == null ? "" : durationText);
        }
    }
}
