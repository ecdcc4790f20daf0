/*
 * Shows the ignore list and its add menu. The ListView is fed by an IgnoreNumberAdapter, the add
 * button opens the menu dialog, and the menu's entry hands the IgnoreCallController to its click
 * listener, which reads and changes the store. A banner ad loads under the list.
 */
package com.milelia.callrecord;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Lists the numbers whose calls are not recorded, and adds or removes them.
 */
public final class IgnoreCallActivity extends Activity {

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to this screen.
	 */
	private static IgnoreCallActivity instance;

	IgnoreCallController controller;
	IgnoreNumberAdapter adapter;
	/**
	 * The small menu the add button shows; its entry opens addDialog.
	 */
	Dialog dialog;
	Dialog addDialog;
	AdView adView;


	public static IgnoreCallActivity getInstance() {
		return instance;
	}


	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_ignore_call);

		controller = new IgnoreCallController(this);
		adapter = new IgnoreNumberAdapter(this, this);
		ListView list = (ListView) findViewById(R.id.lv_ignore_numbers);
		list.setAdapter(adapter);

		dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_ignore_menu);
		// The menu entry reaches the store through the controller, not through the activity.
		dialog.findViewById(R.id.tv_menu_add_number).setOnClickListener(new AddNumberClickListener(controller));
		findViewById(R.id.btn_add_ignore).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.show();
			}
		});

		adView = (AdView) findViewById(R.id.adView);
		adView.setAdListener(new IgnoreAdListener(this));
		adView.loadAd(new AdRequest.Builder().build());
	}

	@Override
	protected final void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	static void handleNumberClick(IgnoreCallActivity activity, String number) {
		// ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
		// the user.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		activity.startActivity(intent);
	}
}
