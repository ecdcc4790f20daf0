/*
 * Scans the save folder on a worker thread, turns each recording name it can read into a
 * CallRecord and inserts it with CallRecordStore.addRecord, skipping files whose absolute path a
 * stored record already has. Once done, a local broadcast tells the main screen to refresh.
 */
package com.milelia.callrecord.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import com.milelia.callrecord.AppPrefs;
import com.milelia.callrecord.CallRecorderApplication;
import com.milelia.callrecord.MainActivity;
import com.milelia.callrecord.data.CallRecordStore;
import com.milelia.callrecord.model.CallRecord;
import com.milelia.callrecord.model.CallRecordGroup;
import com.milelia.callrecord.util.CallUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Adds to the store each recording in the save folder that it doesn't hold yet, then asks the
 * list to reload. Only names made by RecordFiles.createRecordFile are read:
 * "<number>_<yyyy_MM_dd_HH_mm_ss_SSS>_<in|out>.<ext>".
 */
public final class RecordSyncTask extends AsyncTask<Void, Void, Void> {
    /**
     * The number group is greedy, so a number containing underscores is kept whole up to the last
     * "_<timestamp>_<in|out>" part.
     */
    private static final Pattern RECORD_NAME =
            Pattern.compile("(.*)_(\\d{4}_\\d{2}_\\d{2}_\\d{2}_\\d{2}_\\d{2}_\\d{3})_(in|out)\\.[^.]+");
    private final Context context;

    public RecordSyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        CallRecordStore store = CallRecorderApplication.getStore();
        ArrayList<String> storedPaths = new ArrayList<>();
        // Paths are gathered from every group so the check below covers all records; a file stored
        // under another path string counts as new.
        for (CallRecordGroup group : store.getAllGroups()) {
            for (CallRecord record : group.getRecords()) {
                storedPaths.add(record.getFilePath());
            }
        }
        File[] files = new File(AppPrefs.getSavePath(context)).listFiles();
        // listFiles gives null when the folder is missing or is not a directory; nothing is added,
        // but onPostExecute still sends the refresh.
        if (files == null) {
            return null;
        }
        for (File file : files) {
            Matcher matcher = RECORD_NAME.matcher(file.getName());
            if (!file.isFile() || !matcher.matches() || storedPaths.contains(file.getAbsolutePath())) {
                continue;
            }
            Date date;
            try {
                // SimpleDateFormat is lenient by default, so an out-of-range part rolls over
                // instead of failing; the catch skips names that still do not parse. The device's
                // time zone is used.
                date = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.US).parse(matcher.group(2));
            } catch (Exception e) {
                continue;
            }
            CallRecord record = new CallRecord();
            record.setPhoneNumber(matcher.group(1));
            record.setContactName(CallUtils.getContactName(context, matcher.group(1)));
            // This "dd MM yyyy" text is what getGroups groups by and formatSectionTitle reads.
            record.setDate(new SimpleDateFormat("dd MM yyyy", Locale.US).format(date));
            record.setTime(new SimpleDateFormat("HH:mm", Locale.US).format(date));
            record.setTimestamp(date.getTime());
            // 0 for an incoming call, 1 for an outgoing one, as RecordFiles.saveRecord sets it.
            record.setDirection(matcher.group(3).equals("in") ? 0 : 1);
            record.setFileName(file.getName());
            record.setFilePath(file.getAbsolutePath());
            record.setSizeBytes(file.length());
            // Status 1 puts the record among getRecordedGroups and out of getUnrecordedGroups.
            record.setStatus(1);
            store.addRecord(record);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(MainActivity.ACTION_REFRESH));
    }
}
