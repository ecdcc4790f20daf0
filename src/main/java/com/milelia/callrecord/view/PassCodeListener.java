package com.milelia.callrecord.view;

/**
 * Told by a PassCodeView about what happens to its code.
 */
public interface PassCodeListener {
	void recordStartTime();

	void onPasscodeChanged(String passcode);

	void onClear();

	void onReset();
}
