/*
 * Routes a click on the About screen's back control to the activity's onBackPressed, so it acts
 * like the hardware back key.
 */
package com.milelia.callrecord;

import android.view.View;
import android.view.View.OnClickListener;

final class AboutBackClickListener implements OnClickListener{
	final AboutActivity activity;
	
	AboutBackClickListener(AboutActivity aboutActivity) {
		activity = aboutActivity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
