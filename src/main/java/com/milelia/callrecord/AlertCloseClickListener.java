/*
 * Click handler that closes the alert screen; any exception thrown while finishing is printed
 * instead of propagated.
 */
package com.milelia.callrecord;

import android.view.View;

final class AlertCloseClickListener implements View.OnClickListener {

	final AlertActivity activity;


	AlertCloseClickListener(AlertActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(View view) {
		try {
			this.activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
