package com.milelia.callrecord;

import android.support.v4.content.LocalBroadcastManager;

import java.lang.reflect.Field;

/**
 * Shared test setup. The support library's broadcast manager is a static that outlives each
 * test's application, so without this its receivers would get an earlier test's context.
 */
final class TestReset {
	static void localBroadcasts() throws Exception {
		Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}
}
