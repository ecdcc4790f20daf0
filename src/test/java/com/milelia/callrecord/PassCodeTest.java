/*
 * Tests the passcode flows: creating a code from Settings with a confirmation step, unlocking at
 * start through LockActivity, changing the code after entering the old one, and turning the lock
 * off. Each edit flow opens EditPassCodeActivity from a Settings row, so SettingActivity chooses
 * the action extra. The test then types digits one at a time into the PassCodeView and presses
 * next. lockOn writes a code and enables the lock straight into the preferences, which sets up the
 * unlock, change and disable cases without going through the screens.
 */
package com.milelia.callrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;

import com.milelia.callrecord.view.PassCodeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PassCodeTest {
	@Before
	public void resetBroadcasts() throws Exception {
		TestReset.localBroadcasts();
	}

	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Appends one character at a time, as separate key presses would.
	 */
	private static void type(PassCodeView view, String digits) {
		for (char c : digits.toCharArray()) {
			view.append(String.valueOf(c));
		}
	}

	/** Opens the passcode screen from a Settings row, as a user would. */
	private EditPassCodeActivity fromSettings(int row) {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(row).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(EditPassCodeActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(EditPassCodeActivity.class, intent).setup().get();
	}

	private void submit(EditPassCodeActivity edit, String digits) {
		type(edit.passCodeView, digits);
		edit.nextButton.performClick();
	}

	private void lockOn(String code) {
		AppPrefs.setPassword(app, code);
		AppPrefs.setPassEnabled(app, true);
	}

	@Test
	public void codeSetFromSettingsIsAskedAtNextStartAndBadEntriesAreRefused() {
		EditPassCodeActivity edit = fromSettings(R.id.ll_passcode);
		assertEquals(app.getString(R.string.enter_a_passcode), edit.titleText.getText().toString());

		// Three digits are refused with the too_long_pass toast, and the screen stays on the
		// create_new action.
		submit(edit, "123");
		assertEquals(app.getString(R.string.too_long_pass), ShadowToast.getTextOfLatestToast());
		assertEquals("passcode_action_create_new", edit.action);
		edit.findViewById(R.id.clear_button).performClick();
		assertEquals("", edit.passCodeView.getPassCode());

		// The fifth digit is dropped because the view holds four. The fourth box shows a filled
		// circle instead of the digit.
		type(edit.passCodeView, "12345");
		assertEquals("1234", edit.passCodeView.getPassCode());
		assertEquals("\u25CF", edit.boxes[3].getText().toString());
		// Next moves to the confirm step and empties the boxes for the second entry.
		edit.nextButton.performClick();
		assertEquals(app.getString(R.string.confirm_passcode), edit.titleText.getText().toString());
		assertEquals("", edit.boxes[0].getText().toString());

		// A mismatch shows a toast and keeps the screen open. The lock is turned on only after a
		// matching confirmation.
		submit(edit, "1235");
		assertEquals(app.getString(R.string.passcode_not_match), ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		assertFalse(AppPrefs.isPassEnabled(app));

		submit(edit, "1234");
		assertTrue(edit.isFinishing());
		assertTrue(AppPrefs.isPassEnabled(app));

		// With the lock enabled, LockActivity stays open, starts nothing and asks for the
		// passcode.
		LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
		assertFalse(lock.isFinishing());
		assertNull(shadowOf(lock).getNextStartedActivity());
		assertEquals(app.getString(R.string.enter_passcode), lock.hintText.getText().toString());
	}

	@Test
	public void wrongCodeSignalsAndClearsThenRightCodeOpensListAndCloseLeaves() {
		lockOn("1234");
		LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
		// LockActivity checks the code as soon as four digits are in, with no next button. A wrong
		// code vibrates, clears the entry and keeps the screen open.
		type(lock.passCodeView, "1235");
		assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		assertEquals("", lock.passCodeView.getPassCode());
		assertFalse(lock.isFinishing());
		assertNull(shadowOf(lock).getNextStartedActivity());

		// The right code starts MainActivity and finishes the lock screen.
		type(lock.passCodeView, "1234");
		assertEquals(MainActivity.class.getName(),
				shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
		assertTrue(lock.isFinishing());

		LockActivity closed = Robolectric.buildActivity(LockActivity.class).setup().get();
		// The close button finishes the lock screen without opening the list.
		closed.findViewById(R.id.close_button).performClick();
		assertTrue(closed.isFinishing());
		assertNull(shadowOf(closed).getNextStartedActivity());
	}

	@Test
	public void changeAsksOldCodeThenNewOneTwice() {
		lockOn("1234");
		EditPassCodeActivity edit = fromSettings(R.id.ll_change_passcode);
		// The change flow first asks for the current code. A wrong code keeps the change action,
		// and the right one moves to entering a new code, which must then be typed twice.
		assertEquals(app.getString(R.string.enter_passcode), edit.titleText.getText().toString());
		submit(edit, "9999");
		assertEquals(app.getString(R.string.wrong_passcode), ShadowToast.getTextOfLatestToast());
		assertEquals("passcode_action_change", edit.action);
		submit(edit, "1234");
		assertEquals(app.getString(R.string.enter_a_passcode), edit.titleText.getText().toString());
		submit(edit, "5678");
		submit(edit, "5678");
		assertTrue(edit.isFinishing());
		assertEquals("5678", AppPrefs.getPassword(app));
	}

	@Test
	public void disableAsksCodeAndTurnsLockOff() {
		lockOn("1234");
		EditPassCodeActivity edit = fromSettings(R.id.ll_passcode);
		// With the lock on, the same Settings row opens the destroy action instead of create_new.
		assertEquals("passcode_action_destroy", edit.action);
		submit(edit, "0000");
		assertEquals(app.getString(R.string.wrong_passcode), ShadowToast.getTextOfLatestToast());
		assertTrue(AppPrefs.isPassEnabled(app));
		submit(edit, "1234");
		assertTrue(edit.isFinishing());
		assertFalse(AppPrefs.isPassEnabled(app));

		// With the lock off, LockActivity forwards straight to MainActivity and finishes.
		LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(),
				shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
		assertTrue(lock.isFinishing());
	}
}
