/*
 * Closes the add-number dialog without saving: it hides the keyboard using the window token of the
 * dialog's focused view, then dismisses the dialog held on the activity.
 */
package com.milelia.callrecord;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

final class CancelInputClickListener implements OnClickListener {
	final AddNumberClickListener owner;
	
	CancelInputClickListener(AddNumberClickListener listener) {
		owner = listener;
	}
	
	@Override
	public final void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) owner.owner.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden before the dismiss because the token comes from a view inside the
		// dialog.
		imm.hideSoftInputFromWindow(owner.owner.activity.addDialog
				.getCurrentFocus().getWindowToken(), 0);
		owner.owner.activity.addDialog.dismiss();
	}
}
