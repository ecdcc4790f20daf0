/*
 * Handles the add dialog's confirm button: it saves a non-empty typed number through the
 * activity's controller and refreshes the list, then hides the keyboard and closes the dialog.
 */
package com.milelia.callrecord;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class AddNumberConfirmListener implements OnClickListener {
	final AddNumberClickListener owner;
	
	private final EditText input;
	
	AddNumberConfirmListener(AddNumberClickListener listener, EditText number) {
		owner = listener;
		input = number;
	}

	@Override
	public final void onClick(View v) {
		// matches("") is true only for an empty string, so empty input skips saving but still
		// closes the dialog, while whitespace-only text is saved.
		if (!input.getText().toString().matches("")) {
			owner.owner.activity.controller.addNumber(input.getText().toString());
			owner.owner.activity.adapter.reload();
		}
		InputMethodManager imm = (InputMethodManager) owner.owner.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(owner.owner.activity.addDialog
				.getCurrentFocus().getWindowToken(), 0);
		owner.owner.activity.addDialog.dismiss();
	}
}
