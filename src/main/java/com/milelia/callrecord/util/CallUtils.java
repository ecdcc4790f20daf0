package com.milelia.callrecord.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import com.milelia.callrecord.R;

import java.io.File;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class CallUtils {
    /**
     * One column of the number's contact through PhoneLookup, or null when there is none or the
     * lookup fails.
     */
    private static String lookup(Context context, String number, String column) {
        String value = null;
        try {
            Cursor cursor = context.getContentResolver().query(
                    Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                    new String[]{column}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    value = cursor.getString(0);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * The contact's display name, or "" when the number has no contact or the lookup fails.
     */
    public static String getContactName(Context context, String number) {
        String name = lookup(context, number, ContactsContract.PhoneLookup.DISPLAY_NAME);
        return name == null ? "" : name;
    }

    /**
     * The contact's id through PhoneLookup, or -1 when there is none.
     */
    public static long getContactId(Context context, String number) {
        String id = lookup(context, number, ContactsContract.PhoneLookup._ID);
        return id == null ? -1 : Long.parseLong(id);
    }

    /**
     * The contact's own photo, or null when the number has no contact or the contact no photo.
     */
    public static Bitmap findContactPhoto(Context context, String number) {
        long id = getContactId(context, number);
        if (id == -1) {
            return null;
        }
        try {
            InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(
                    context.getContentResolver(),
                    ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id));
            if (input != null) {
                Bitmap photo = BitmapFactory.decodeStream(input);
                input.close();
                return photo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The contact's photo, else the ic_avatar placeholder.
     */
    public static Bitmap getContactPhoto(Context context, String number) {
        Bitmap photo = findContactPhoto(context, number);
        if (photo == null) {
            photo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_avatar);
        }
        return photo;
    }

    public static String normalizeNumber(String number) {
        return PhoneNumberUtils.normalizeNumber(number);
    }

    /**
     * Whether the number is in the list, both sides compared normalized.
     */
    public static boolean containsNumber(String number, ArrayList<String> numbers) {
        String normalized = normalizeNumber(number);
        for (String item : numbers) {
            if (normalizeNumber(item).equals(normalized)) {
                return true;
            }
        }
        return false;
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    /**
     * Turns a group's "dd MM yyyy" title into a readable date; a title that does not parse is
     * returned as it is.
     */
    public static String formatSectionTitle(String title) {
        try {
            return DateFormat.getDateInstance(DateFormat.LONG).format(
                    new SimpleDateFormat("dd MM yyyy", Locale.US).parse(title));
        } catch (Exception e) {
            return title;
        }
    }

    /**
     * The wrong-passcode signal: the error tone and a short vibration.
     */
    public static void signalError(Context context, ToneGenerator errorSound) {
        errorSound.startTone(ToneGenerator.TONE_PROP_NACK, 200);
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
    }
}
