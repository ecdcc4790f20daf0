package com.milelia.callrecord.listener;

/**
 * Closes the app's screens; the quiet form prints fewer failures.
 */
public interface FinishCallback {
	public void finishAll();

	public void finishAllQuietly();
}
