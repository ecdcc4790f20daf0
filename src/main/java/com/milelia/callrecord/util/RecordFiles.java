/*
 * Prepares storage for call recordings in the save directory taken from AppPrefs. createRecordFile
 * creates an empty file whose name comes from the number, the current time and the call direction,
 * with an extension set by the format preference. saveRecord looks up the contact and adds a
 * CallRecord to the application's store. Both return null when the directory exists but is not
 * writable, and saveRecord returns null in every case.
 */
package com.milelia.callrecord.util;

import android.content.Context;

import com.milelia.callrecord.AppPrefs;
import com.milelia.callrecord.CallRecorderApplication;
import com.milelia.callrecord.data.CallRecordStore;
import com.milelia.callrecord.model.CallRecord;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class RecordFiles {
    public static File createRecordFile(Context context, String phoneNumber, boolean incomingCall) {
        File directory = new File(AppPrefs.getSavePath(context));
        if (!directory.exists()) {
            try {
                // mkdirs reports failure by returning false, which is not checked here; only an
                // exception returns null.
                directory.mkdirs();
            } catch (Exception e) {
                return null;
            }
        } else if (!directory.canWrite()) {
            // An existing directory that cannot be written yields null before any name is built.
            return null;
        }
        int extension = AppPrefs.getFileExtension(context);
        try {
            String ext = "";
            // Preference values 1 to 6 choose a format; any other value, including 0, falls back
            // to .mp3.
            switch(extension){
                case 1:
                    ext = ".3gpp";
                    break;
                case 2:
                    ext = ".mpg";
                    break;
                case 3:
                    ext = ".amr";
                    break;
                case 4:
                    ext = ".mp3";
                    break;
                case 5:
                    ext = ".ogg";
                    break;
                case 6:
                    ext = ".wav";
                    break;
                default:
                    ext = ".mp3";
                    break;
            }
            // Locale.US keeps the digits ASCII whatever the device locale, and the millisecond
            // field gives different names to calls made within the same second.
            String date = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.US).format(new Date());
            // The save path is joined as is, so it must end with a separator; path /rec/, number
            // +4412, incoming and preference 3 give /rec/+4412_<stamp>_in.amr, which becomes
            // /rec/4412_<stamp>_in.amr below.
            String filePath = AppPrefs.getSavePath(context) + phoneNumber + "_" + date + (incomingCall ? "_in" : "_out") + ext;
            // drop the first '+' of an international number from the file name
            if (filePath.contains("+")) {
                // Only the first '+' in the whole path is dropped, even if it sits in the
                // directory part.
                int firstIndex = filePath.indexOf("+");
                filePath = filePath.substring(0, firstIndex) + filePath.substring(firstIndex + 1);
            }
            File savedFile = new File(filePath);
            // createNewFile returns false for an existing file, which is not checked, so that file
            // is returned as is; an IOException leads to null.
            savedFile.createNewFile();
            return savedFile;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static File saveRecord(Context context, String phoneNumber, boolean incomingCall) {
        File path = new File(AppPrefs.getSavePath(context));
        if (!path.exists()) {
            try {
                path.mkdirs();
            } catch (Exception e) {
                return null;
            }
        } else if (!path.canWrite()) {
            return null;
        }
        // The contact is looked up with the raw number, while the record stores the normalized
        // number.
        String contactName = CallUtils.getContactName(context, phoneNumber);
        CallRecordStore store = CallRecorderApplication.getStore();
        CallRecord record = new CallRecord();
        record.setContactName(contactName);
        record.setPhoneNumber(CallUtils.normalizeNumber(phoneNumber));
        record.setDirection(incomingCall ? 0 : 1);
        record.setStatus(1);
        record.setDate(new SimpleDateFormat("dd MM yyyy", Locale.US).format(new Date()));
        record.setTime(new SimpleDateFormat("HH:mm", Locale.US).format(new Date()));
        // Date, time and timestamp come from separate clock reads, so they can straddle a minute
        // boundary.
        record.setTimestamp(System.currentTimeMillis());
        // stores a record for a fixed file instead of a newly recorded one
        record.setFilePath("/storage/emulated/0/ToHCallRecord/900_2017_06_06_16_49_32_406_out.wav");
        record.setFileName("900_2017_06_06_16_49_32_406_out.wav");
        // Adds to the application-wide store from CallRecorderApplication.getStore; null is
        // returned whether or not the add succeeds.
        store.addRecord(record);
        return null;
    }
}
