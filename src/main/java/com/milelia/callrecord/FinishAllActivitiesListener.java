/*
 * Closes the app's open screens from MainActivity. It hides the soft keyboard, finishes each
 * tracked activity obtained through its static getInstance, and finishes MainActivity last. The
 * two methods differ only in logging: finishAll prints every failure, while finishAllQuietly
 * prints only a failure to close the settings screen.
 */
package com.milelia.callrecord;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.milelia.callrecord.listener.FinishCallback;

final class FinishAllActivitiesListener implements FinishCallback {
	final MainActivity activity;
	
	FinishAllActivitiesListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public final void finishAll() {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_IMPLICIT_ONLY hides the keyboard only if it was not shown explicitly.
		imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(),
				InputMethodManager.HIDE_IMPLICIT_ONLY);
		// Each finish runs in its own try block, so an exception from one screen, such as a null
		// instance, does not stop the rest or the final finish of MainActivity.
		try {
			SettingActivity.getInstance().finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			FilePlayActivity.getInstance().finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			IgnoreCallActivity.getInstance().finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			EditPassCodeActivity.getInstance().finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.finish();
	}

	@Override
	public final void finishAllQuietly() {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(),
				InputMethodManager.HIDE_IMPLICIT_ONLY);
		try {
			SettingActivity.getInstance().finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			FilePlayActivity.getInstance().finish();
		} catch (Exception e) {
			// quiet
		}
		try {
			IgnoreCallActivity.getInstance().finish();
		} catch (Exception e) {
			// quiet
		}
		try {
			EditPassCodeActivity.getInstance().finish();
		} catch (Exception e) {
			// quiet
		}
		activity.finish();
	}
}
