/*
 * Opens the dialog for adding a number to the ignore list. It closes the activity's current
 * dialog, builds a fresh add dialog, wires its cancel and add buttons, and forces the soft
 * keyboard up. The new dialog is stored on the activity as addDialog, and both button listeners
 * later read that field to hide the keyboard and dismiss the dialog.
 */
package com.milelia.callrecord;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

final class AddNumberClickListener implements OnClickListener {
	final IgnoreCallController owner;
	
	AddNumberClickListener(IgnoreCallController controller) {
		owner = controller;
	}
	
	@Override
	public final void onClick(View v) {
		// The activity's dialog is dereferenced without a check, so it must exist before this
		// click; dismissing it leaves only the add dialog on screen.
		owner.activity.dialog.dismiss();
		owner.activity.addDialog = new Dialog(owner.activity);
		owner.activity.addDialog.setContentView(R.layout.dialog_add_ignore_number);
		owner.activity.addDialog.setTitle(R.string.add_number);
		EditText num = (EditText) owner.activity.addDialog
				.findViewById(R.id.edt_add_number);
		Button cancelBtn = (Button) owner.activity.addDialog
				.findViewById(R.id.btn_cancel);
		Button addBtn = (Button) owner.activity.addDialog
				.findViewById(R.id.btn_add);
		// Both button listeners receive this listener and reach the activity and its addDialog
		// through it.
		cancelBtn.setOnClickListener(new CancelInputClickListener(this));
		addBtn.setOnClickListener(new AddNumberConfirmListener(this, num));
		InputMethodManager imm = (InputMethodManager) owner.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		owner.activity.addDialog.show();
	}
}
