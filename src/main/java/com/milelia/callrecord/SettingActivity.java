/*
 * Backs the settings screen. onCreate finds the views and binds each row click to its listener,
 * with format and source rows opening radio dialogs. onResume reads every preference back into the
 * views, so changes made on other screens show on return. Check-box listeners are reattached each
 * time by showChecked, while row listeners stay from onCreate. The format and source helpers map
 * the stored integer codes to radio buttons and labels with the same rules CallRecordReceiver uses
 * to record.
 */
package com.milelia.callrecord;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.milelia.callrecord.task.RecordSyncTask;

/**
 * Settings screen. Each check box shows the stored value whenever the screen comes back, set
 * with its listener detached so that showing a value stores or starts nothing.
 */
public final class SettingActivity extends Activity {
	/**
	 * Where CallListAdapter reads, through AdSettings.isAdEnabled, whether ads show.
	 */
	public static final String AD_PREF_FILE = "call_record_ad_pref";
	/**
	 * The key for the ads flag inside AD_PREF_FILE.
	 */
	public static final String AD_PREF_KEY = "pref_key_ad_enabled";
	/**
	 * The value to use while the key has never been written.
	 */
	public static final boolean AD_PREF_DEFAULT = true;

	/**
	 * Set in onCreate and returned by getInstance.
	 */
	private static SettingActivity instance;

	/**
	 * The same object as this, kept as a field that listeners such as NotificationCheckedListener
	 * read.
	 */
	Context context;
	CheckBox allowRecordCheckBox;
	CheckBox recordOutCheckBox;
	CheckBox recordInCheckBox;
	CheckBox notificationCheckBox;
	CheckBox passCodeCheckBox;
	/**
	 * Both option groups are shown only while recording is allowed; onResume sets their
	 * visibility.
	 */
	LinearLayout recordOptionsFirst;
	LinearLayout recordOptionsSecond;
	AdView adView;
	InterstitialAd interstitialAd;
	private TextView formatText;
	private TextView sourceText;
	private TextView savePathText;

	public static SettingActivity getInstance() {
		return instance;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		context = this;
		setContentView(R.layout.activity_setting);

		allowRecordCheckBox = (CheckBox) findViewById(R.id.cb_allow_record);
		recordOutCheckBox = (CheckBox) findViewById(R.id.cb_record_out);
		recordInCheckBox = (CheckBox) findViewById(R.id.cb_record_in);
		notificationCheckBox = (CheckBox) findViewById(R.id.cb_notification);
		passCodeCheckBox = (CheckBox) findViewById(R.id.cb_passcode);
		recordOptionsFirst = (LinearLayout) findViewById(R.id.ll_record_options_first);
		recordOptionsSecond = (LinearLayout) findViewById(R.id.ll_record_options_second);
		formatText = (TextView) findViewById(R.id.tv_format);
		sourceText = (TextView) findViewById(R.id.tv_source);
		savePathText = (TextView) findViewById(R.id.tv_save_path);

		// Row clicks go to these toggle listeners; direct check-box changes go to the listeners
		// attached in onResume.
		findViewById(R.id.ll_allow_record).setOnClickListener(new ToggleAllowRecordClickListener(this));
		findViewById(R.id.ll_record_out).setOnClickListener(new ToggleRecordOutClickListener(this));
		findViewById(R.id.ll_record_in).setOnClickListener(new ToggleRecordInClickListener(this));
		findViewById(R.id.ll_notification).setOnClickListener(new ToggleNotificationClickListener(this));
		findViewById(R.id.ll_passcode).setOnClickListener(new ToggleLockClickListener(this));
		findViewById(R.id.ll_change_passcode).setOnClickListener(new ChangePassCodeClickListener(this));
		findViewById(R.id.ll_format).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFormatDialog();
			}
		});
		findViewById(R.id.ll_source).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSourceDialog();
			}
		});
		findViewById(R.id.ll_save_path).setOnClickListener(new SavePathClickListener(this));
		findViewById(R.id.ll_ignore_list).setOnClickListener(new OpenIgnoreListClickListener(this));
		findViewById(R.id.ll_about).setOnClickListener(new OpenAboutClickListener(this));
		findViewById(R.id.ll_share_app).setOnClickListener(new ShareAppClickListener(this));
		findViewById(R.id.ll_refresh).setOnClickListener(new RefreshClickListener(this));

		adView = (AdView) findViewById(R.id.adView);
		adView.setAdListener(new SettingAdLoadedListener(this));
		adView.loadAd(new AdRequest.Builder().build());

		// The full-screen ad is created and loaded here; its listener gets this activity.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.ads_id_full));
		interstitialAd.setAdListener(new SettingAdCloseListener(this));
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	@Override
	protected final void onResume() {
		super.onResume();
		// Runs on every return to the screen, so a passcode set or removed in the editor shows at
		// once.
		showChecked(allowRecordCheckBox, AppPrefs.isAllowRecord(this), new OptionsVisibilityListener(this));
		showChecked(recordOutCheckBox, AppPrefs.isRecordOutCall(this), new RecordOutCheckedListener(this));
		showChecked(recordInCheckBox, AppPrefs.isRecordInCall(this), new RecordInCheckedListener(this));
		showChecked(notificationCheckBox, AppPrefs.isShowNotification(this), new NotificationCheckedListener(this));
		showChecked(passCodeCheckBox, AppPrefs.isPassEnabled(this), new PassCodeCheckedListener(this));
		// GONE also removes the option rows from the layout, not just from sight.
		int visibility = AppPrefs.isAllowRecord(this) ? View.VISIBLE : View.GONE;
		recordOptionsFirst.setVisibility(visibility);
		recordOptionsSecond.setVisibility(visibility);
		updateFormatView(AppPrefs.getFileExtension(this));
		updateSourceView(AppPrefs.getAudioSource(this));
		savePathText.setText(AppPrefs.getSavePath(this));
	}

	private static void showChecked(CheckBox checkBox, boolean checked,
			CompoundButton.OnCheckedChangeListener listener) {
		// setChecked calls the listener whenever the state changes; without the detach, showing a
		// stored value would act as a user tap, for example re-saving the value or reacting to the
		// passcode box.
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setChecked(checked);
		checkBox.setOnCheckedChangeListener(listener);
	}

	/**
	 * Rescans the save folder, so recordings put there join the list.
	 */
	static void refresh(Activity activity) {
		// Works with any Activity, not just this screen.
		new RecordSyncTask(activity).execute();
	}

	/**
	 * Asks for the save folder. The typed path is stored as it is; AppPrefs.getSavePath places it
	 * under external storage, and that result is shown.
	 */
	static void openSavePathDialog(final SettingActivity activity) {
		View view = activity.getLayoutInflater().inflate(R.layout.dialog_save_path, null);
		final EditText pathEdit = (EditText) view.findViewById(R.id.edt_save_path);
		pathEdit.setText(AppPrefs.getSavePath(activity));
		new AlertDialog.Builder(activity)
				.setTitle(R.string.setting_save_path)
				.setView(view)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The text is stored as typed, an empty field included; commit also writes
						// it to disk before returning.
						PreferenceManager.getDefaultSharedPreferences(activity).edit()
								.putString("pref_key_save_path", pathEdit.getText().toString())
								.commit();
						String savePath = AppPrefs.getSavePath(activity);
						activity.savePathText.setText(savePath);
						Toast.makeText(activity, savePath, Toast.LENGTH_SHORT).show();
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	private void showFormatDialog() {
		Dialog dialog = new Dialog(this);
		dialog.setTitle(R.string.setting_format);
		dialog.setContentView(R.layout.dialog_format);
		RadioGroup group = (RadioGroup) dialog.findViewById(R.id.rg_format);
		// The index is the code minus one: 1 selects rad_3gp, 3 rad_amr, 5 rad_ogg, matching the
		// recorder's special cases.
		int[] ids = { R.id.rad_3gp, R.id.rad_mpg, R.id.rad_amr, R.id.rad_mp3, R.id.rad_ogg, R.id.rad_wav };
		int choice = AppPrefs.getFileExtension(this);
		// Any code outside 1 to 6 checks rad_mp3, the button for code 4.
		group.check(choice >= 1 && choice <= 6 ? ids[choice - 1] : R.id.rad_mp3);
		// Attached after check, so the preset choice does not fire the listener and close the
		// dialog or store anything.
		group.setOnCheckedChangeListener(new FormatChoiceListener(this, dialog));
		dialog.show();
	}

	private void showSourceDialog() {
		Dialog dialog = new Dialog(this);
		dialog.setTitle(R.string.setting_source);
		dialog.setContentView(R.layout.dialog_source);
		RadioGroup group = (RadioGroup) dialog.findViewById(R.id.rg_source);
		// 0 checks the microphone; any other code checks voice call, as the recorder reads it.
		group.check(AppPrefs.getAudioSource(this) == 0 ? R.id.rad_mic : R.id.rad_voice_call);
		group.setOnCheckedChangeListener(new SourceChoiceListener(this, dialog));
		dialog.show();
	}

	void updateFormatView(int format) {
		String[] names = getResources().getStringArray(R.array.setting_format_names);
		// Same mapping as the dialog: code 2 shows names[1], and a code outside 1 to 6 shows
		// names[3], the mp3 slot.
		formatText.setText(format >= 1 && format <= 6 ? names[format - 1] : names[3]);
	}

	void updateSourceView(int source) {
		// 0 shows the microphone label; any other value shows voice call.
		sourceText.setText(source == 0 ? R.string.setting_source_mic : R.string.setting_source_voice_call);
	}
}
