/*
 * Runnable wrapper that lets the play screen's progress update be posted or scheduled as a task.
 */
package com.milelia.callrecord;

final class ProgressUpdateRunnable implements Runnable {

	final FilePlayActivity activity;


	ProgressUpdateRunnable(FilePlayActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void run() {
		this.activity.updateProgress();
	}
}
