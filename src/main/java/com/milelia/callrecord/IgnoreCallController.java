package com.milelia.callrecord;

import java.util.ArrayList;

/**
 * Reads and changes the ignore list, which is the store's list of excluded numbers.
 */
final class IgnoreCallController {

	final IgnoreCallActivity activity;


	IgnoreCallController(IgnoreCallActivity activity) {
		this.activity = activity;
	}


	final void addNumber(String number) {
		CallRecorderApplication.getStore().addExcludedNumber(number);
	}

	final void removeNumber(String number) {
		CallRecorderApplication.getStore().removeExcludedNumber(number);
	}

	final ArrayList<String> getNumbers() {
		return CallRecorderApplication.getStore().getExcludedNumbers();
	}
}
