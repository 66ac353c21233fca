/*
 * Drives MainActivity under Robolectric through clicks on rows and dialog options, then checks
 * media players, copied files, content resolver inserts and updates, system settings, toasts and
 * started intents. The row tasks run off the main thread, so each step waits through settle, which
 * pumps the main looper until a condition holds. Tests read the copied path from the static
 * SettingDialog.filePath after copy returns, so copy must come before any check on that file.
 */
package com.misarex.synthesizer_sounds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.miritro.javafile.RingtoneDetails;
import com.miritro.javafile.SettingDialog;
import com.misarex.synthesizer_sounds.device.DeviceStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/**
	 * JUnit makes a new instance for each test, and start sets these two fields before every one.
	 */
	MainActivity activity;
	ListView list;

	/** Runs the main looper until the condition holds, while worker threads finish. */
	static void settle(BooleanSupplier done) throws InterruptedException
	{
		// At most 500 rounds of at least 10 ms each, so about five seconds or more; a timeout
		// throws nothing and shows up as a failed assertion later.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
		{
			// Runs the tasks that worker threads posted, which is how their results reach the
			// views; the sleep gives those threads time to run.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Before
	public void start() throws InterruptedException
	{
		DeviceStandIn.install();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = activity.findViewById(R.id.main_grid_view);
		// Also waits until the most recent dialog is closed, so each test starts with no dialog
		// over the list.
		settle(() -> list.getCount() == 20 && !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void listsTheTwentyTonesInOrder()
	{
		assertEquals(20, list.getCount());
		// Checking both ends confirms that the batches arrive in order.
		assertEquals("Synthesizer 1", ((RingtoneDetails) list.getItemAtPosition(0)).getTitle());
		assertEquals("Synthesizer 20", ((RingtoneDetails) list.getItemAtPosition(19)).getTitle());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void playPreviewsOneToneAtATime()
	{
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Records every player's shadow in creation order, so index 0 is the first preview.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// getChildAt matches the list position only while the list is scrolled to the top, as it
		// is here.
		list.getChildAt(0).findViewById(R.id.btn_play1).performClick();
		assertEquals(R.raw.ringtone_1, players.get(0).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

		list.getChildAt(1).findViewById(R.id.btn_play1).performClick();
		// END means the player was released, so starting the second preview frees the first one.
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		assertEquals(R.raw.ringtone_2, players.get(1).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());

		// Running the clock for the full 1000 ms ends playback, and the completion handler
		// releases the player.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DeviceStandIn.TONE_MILLIS));
		assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
	}

	/** Clicks a row's Save button and waits for the copy; returns the progress dialog. */
	Dialog copy(int row) throws InterruptedException
	{
		list.getChildAt(row).findViewById(R.id.btn_setting1).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		// The toast count is read after the click, so only a toast from this copy ends the wait
		// early.
		int toasts = ShadowToast.shownToastCount();
		// Ends on success, when the progress dialog closes, or on failure, when a new toast
		// appears; both outcome tests share this helper.
		settle(() -> !progress.isShowing() || ShadowToast.shownToastCount() > toasts);
		return progress;
	}

	/** Clicks a row of the options dialog that the copy opened. */
	void choose(int option)
	{
		// The options dialog reuses the main_grid_view id for its own list.
		ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.main_grid_view);
		options.performItemClick(options.getChildAt(option), option, option);
	}

	@Test
	public void saveCopiesTheToneAndOffersFiveOptions() throws Exception
	{
		// Row 1 holds ringtone_2, since row i plays tone i+1, as the play test shows.
		Dialog progress = copy(1);
		byte[] tone = activity.getResources().openRawResource(R.raw.ringtone_2).readAllBytes();
		assertArrayEquals(tone, Files.readAllBytes(new File(SettingDialog.filePath).toPath()));
		// The copy sits directly in the external storage directory, not in a subfolder.
		assertEquals(Environment.getExternalStorageDirectory(), new File(SettingDialog.filePath).getParentFile());
		assertTrue(((TextView) progress.findViewById(R.id.cur_pg_tv)).getText().toString().endsWith("(100%)"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(5, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.main_grid_view)).getCount());
	}

	@Test
	public void copyFailureShowsErrorAndNoOptions() throws Exception
	{
		// Pointing storage at a folder that does not exist makes the copy fail.
		ShadowEnvironment.setExternalStorageDirectory(new File(Environment.getExternalStorageDirectory(), "missing").toPath());
		Dialog progress = copy(0);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error : Please check your internet connection"));
		// The progress dialog is still the latest, which shows that no options dialog opened.
		assertSame(progress, ShadowDialog.getLatestDialog());
		assertFalse(progress.isShowing());
	}

	@Test
	public void setsTheToneAsRingtoneAlarmOrNotification() throws Exception
	{
		String[] settings = {Settings.System.RINGTONE, Settings.System.ALARM_ALERT, Settings.System.NOTIFICATION_SOUND};
		// Options 0 to 2 are ringtone, alarm and notification; each round copies a fresh row
		// first.
		for (int option = 0; option < 3; option++)
		{
			copy(option);
			choose(option);
			// Each round adds exactly one insert, so the round's statement sits at index option.
			ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(option);
			assertEquals(SettingDialog.filePath, insert.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
			// The provider returns the table Uri plus its row count; for example, in round 2 the
			// third insert gets id 3.
			assertEquals(insert.getUri() + "/" + (option + 1), Settings.System.getString(activity.getContentResolver(), settings[option]));
			assertEquals("Set", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void missingFileIsNotSet() throws Exception
	{
		copy(0);
		// The file is removed between copying and choosing, so setting it must fail.
		new File(SettingDialog.filePath).delete();
		choose(0);
		assertEquals("Error--404", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
	}

	@Test
	public void contactRingtoneIsSetForAPickedContactOnly() throws Exception
	{
		copy(0);
		choose(3);
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
		// A cancelled result must not touch any contact.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertTrue(shadowOf(activity.getContentResolver()).getUpdateStatements().isEmpty());

		// Contact 7 with RESULT_OK is the case that leads to an update.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));
		ShadowContentResolver.UpdateStatement update = shadowOf(activity.getContentResolver()).getUpdateStatements().get(0);
		assertEquals(contact, update.getUri());
		assertEquals(Uri.fromFile(new File(SettingDialog.filePath)).toString(),
				update.getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
		assertEquals("Set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsTheCopiedFile() throws Exception
	{
		copy(0);
		choose(4);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The chooser carries the real ACTION_SEND intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("audio/*", share.getType());
		assertEquals(Uri.fromFile(new File(SettingDialog.filePath)), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
