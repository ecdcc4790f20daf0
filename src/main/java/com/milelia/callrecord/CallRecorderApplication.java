package com.milelia.callrecord;

import android.app.Application;

import com.milelia.callrecord.data.CallRecordStore;

/**
 * The manifest's application class. It makes the one CallRecordStore when it starts.
 */
public final class CallRecorderApplication extends Application {
	private static CallRecorderApplication instance;
	private static CallRecordStore store;

	@Override
	public final void onCreate() {
		super.onCreate();
		instance = this;
		store = new CallRecordStore(this);
	}

	public static CallRecorderApplication getInstance() {
		return instance;
	}

	public static CallRecordStore getStore() {
		return store;
	}
}
