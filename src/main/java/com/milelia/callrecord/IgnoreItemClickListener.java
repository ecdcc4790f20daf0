/*
 * Click handler for one row of the ignore list: it looks up the number at its fixed position in
 * the adapter's current list and passes it to IgnoreCallActivity.
 */
package com.milelia.callrecord;

import android.view.View;
import android.view.View.OnClickListener;

final class IgnoreItemClickListener implements OnClickListener {
	final IgnoreNumberAdapter owner;
	
	/**
	 * The position is captured when the row is bound and is read against whatever list the adapter
	 * holds at click time.
	 */
	private final int position;
	
	IgnoreItemClickListener(IgnoreNumberAdapter adapter, int pos) {
		owner = adapter;
		position = pos;
	}
	
	@Override
	public final void onClick(View v) {
		IgnoreCallActivity.handleNumberClick(owner.activity, owner.numbers.get(position));
	}
}
