/*
 * Reads and writes the app's settings: passcode state and value, which call directions to record,
 * the file extension and audio source codes, and the notification and recording switches.
 * getSavePath also keeps the save folder. Every accessor except getSavePath opens the private
 * preferences file named by prefsFileName, while getSavePath uses the default shared preferences,
 * so the folder is kept in a separate file. Setters call commit, which writes synchronously, and
 * they ignore the success flag it returns.
 */
package com.milelia.callrecord;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Environment;
import android.preference.PreferenceManager;

public final class AppPrefs {
	/**
	 * These names are public static and not final, and every accessor reads them at call time, so
	 * changing one redirects all later reads and writes.
	 */
	public static String prefsFileName = "call_record_pref";

	public static String runFirstTimeKey = "PREF_KEY_RUN_FIRST_TIME_SECOND";
	public static String passEnableKey = "pref_key_pass_enable";
	public static String passwordKey = "pref_key_password";
	public static String recordOutCallKey = "pref_key_record_out_call";
	public static String recordInCallKey = "pref_key_record_in_call";
	public static String fileExtensionKey = "pref_key_file_extension";
	public static String showNotificationKey = "pref_key_show_notification";
	/**
	 * getPassword returns this sentinel when no password is stored, so an unset password reads as
	 * this string rather than as null.
	 */
	public static String nullValue = "NULL_VALUE";
	public static String audioSourceKey = "pref_key_audio_source";
	public static String allowRecordKey = "pref_key_allow_record";
	public static String specDeviceKey = "PREFERENCE_CALL_RECORDER_VALUE_IS_SPEC_DEVICE";
	public static String specDeviceCheckedKey = "PREFERENCE_CALL_RECORDER_VALUE_IS_CHECKED_AS_SPEC_DEVICE";
	public static String specDeviceVolumeKey = "PREFERENCE_CALL_RECORDER__VOLUME_VALUE_SPEC_DEVICE";

	public static boolean isPassEnabled(Context context) {
		// Passcode lock is off until enabled.
		return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getBoolean(
				passEnableKey, false);
	}

	public static String getPassword(Context context) {
		return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getString(
				passwordKey, nullValue);
	}

	/**
	 * Both call directions count as recorded until a setter stores false.
	 */
	public static boolean isRecordOutCall(Context context) {
		return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getBoolean(
				recordOutCallKey, true);
	}

	public static boolean isRecordInCall(Context context) {
		return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getBoolean(
				recordInCallKey, true);
	}

	/**
	 * Defaults to 4, and getAudioSource defaults to 1; both are stored as plain codes, and no
	 * range is checked here.
	 */
	public static int getFileExtension(Context context) {
		return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getInt(
				fileExtensionKey, 4);
	}

	/**
	 * Notifications and recording itself are also on until switched off.
	 */
	public static boolean isShowNotification(Context context) {
		return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getBoolean(
				showNotificationKey, true);
	}

	public static int getAudioSource(Context context) {
		return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getInt(
				audioSourceKey, 1);
	}

	public static boolean isAllowRecord(Context context) {
		return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getBoolean(
				allowRecordKey, true);
	}

	/**
	 * Each setter opens an editor, puts one value and commits at once, so a read made right after
	 * it sees the new value.
	 */
	public static void setFileExtension(Context context, int type) {
		Editor editor = context
				.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
				.edit();
		editor.putInt(fileExtensionKey, type);
		editor.commit();
	}

	public static void setAudioSource(Context context, int source) {
		Editor editor = context
				.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
				.edit();
		editor.putInt(audioSourceKey, source);
		editor.commit();
	}

	public static void setRecordOutCall(Context context, final boolean state) {
		Editor editor = context
				.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
				.edit();
		editor.putBoolean(recordOutCallKey, state);
		editor.commit();
	}

	public static void setRecordInCall(Context context, final boolean state) {
		Editor editor = context
				.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
				.edit();
		editor.putBoolean(recordInCallKey, state);
		editor.commit();
	}

	public static void setShowNotification(Context context, final boolean state) {
		Editor editor = context
				.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
				.edit();
		editor.putBoolean(showNotificationKey, state);
		editor.commit();
	}

	public static void setAllowRecord(Context context, final boolean state) {
		Editor editor = context
				.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
				.edit();
		editor.putBoolean(allowRecordKey, state);
		editor.commit();
	}

	public static void setPassEnabled(Context context, final boolean state) {
		Editor editor = context
				.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
				.edit();
		editor.putBoolean(passEnableKey, state);
		editor.commit();
	}

	public static void setPassword(Context context, final String password) {
		Editor editor = context
				.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
				.edit();
		editor.putString(passwordKey, password);
		editor.commit();
	}

	/**
	 * Always returns a save path under external storage and stores that path back. Example: with
	 * storage at /storage/emulated/0, "Rec", "/Rec" and "/storage/emulated/0/Rec" all become
	 * "/storage/emulated/0/Rec/".
	 */
	public static String getSavePath(Context context) {
		// The storage root is fetched again on every call, so the stored path is checked against
		// the current root.
		final String sdcardPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// If the key is absent, this returns the resource folder name rather than an empty string,
		// so only an explicitly stored empty path enters the branch below.
		String savePath = prefs.getString(
				"pref_key_save_path",
				context.getResources().getString(
						R.string.default_folder_path));
		if (savePath.equals("")) {
			Editor editor = prefs.edit();
			editor.putString("pref_key_save_path",
					(sdcardPath + "/")
							+ context.getResources().getString(
									R.string.default_folder_path) + "/");
			editor.commit();
		}

		// The value is read again so that the normalising steps below see anything the first block
		// wrote. Example with an absent key and a folder resource named Rec: the value is "Rec",
		// which has no leading slash, so sdcardPath + "/Rec/" is stored.
		savePath = prefs.getString(
				"pref_key_save_path",
				context.getResources().getString(
						R.string.default_folder_path));
		if (savePath.equals("")) {
			Editor editor = prefs.edit();
			editor.putString("pref_key_save_path",
					(sdcardPath + "/")
							+ context.getResources().getString(
									R.string.default_folder_path) + "/");
			editor.commit();
		} else {
			// paths outside external storage are placed under it; every path ends with "/"
			if (!savePath.startsWith(sdcardPath + "/")) {
				if (savePath.startsWith("/")) {
					if (!savePath.endsWith("/")) {
						savePath = savePath + "/";
					}
					Editor editor = prefs.edit();
					editor.putString("pref_key_save_path", sdcardPath + savePath);
					editor.commit();
				} else {
					if (!savePath.endsWith("/")) {
						savePath = savePath + "/";
					}
					Editor editor = prefs.edit();
					editor.putString("pref_key_save_path",
							sdcardPath + "/" + savePath);
					editor.commit();
				}			
			} else if (!savePath.endsWith("/")) {
				Editor editor = prefs.edit();
				editor.putString("pref_key_save_path", savePath + "/");
				editor.commit();
			}
		}
		
		// This read returns the value just stored; the fallback built here applies only if the key
		// was never written.
		savePath = prefs.getString(
				"pref_key_save_path",
				(sdcardPath + "/")
						+ context.getResources().getString(
								R.string.default_folder_path) + "/");
		
		return savePath;
	}
}
