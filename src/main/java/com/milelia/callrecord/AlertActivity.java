package com.milelia.callrecord;

import android.app.Activity;
import android.os.Bundle;

/**
 * A dialog-styled screen telling that a call could not be recorded.
 */
public final class AlertActivity extends Activity {

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert);
		findViewById(R.id.btn_alert_close).setOnClickListener(new AlertCloseClickListener(this));
	}
}
