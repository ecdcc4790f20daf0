/*
 * Asks for confirmation before a number is removed from the ignore list. It builds a themed alert
 * dialog whose OK button hands the stored row position to RemoveNumberConfirmListener and whose
 * Cancel button only closes the dialog.
 */
package com.milelia.callrecord;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.OnClickListener;

final class RemoveNumberClickListener implements OnClickListener {
	final IgnoreNumberAdapter owner;
	
	private final int position;
	
	RemoveNumberClickListener(IgnoreNumberAdapter ignoreNumberAdapter,
			int pos) {
		owner = ignoreNumberAdapter;
		position = pos;
	}

	@Override
	public final void onClick(View v) {
		AlertDialog.Builder builder;
		AlertDialog alertDialog;

		// Wrapping the adapter's context applies the KDialogLight style to this dialog alone.
		builder = new AlertDialog.Builder(new ContextThemeWrapper(
				owner.context, R.style.KDialogLight));
		builder.setTitle(owner.activity.getString(R.string.remove_ignore_number_title));
		builder.setMessage(owner.activity.getString(R.string.remove_ignore_number_content));
		builder.setPositiveButton(owner.activity.getString(android.R.string.ok),
				new RemoveNumberConfirmListener(this, position));
		builder.setNegativeButton(owner.activity.getString(android.R.string.cancel),
				new RemoveNumberCancelListener(this));

		alertDialog = builder.create();
		alertDialog.show();
	}
}
