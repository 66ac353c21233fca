package com.misarex.synthesizer_sounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.miritro.javafile.RingtoneDetails;
import com.misarex.synthesizer_sounds.device.DeviceStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	MainActivity activity;
	ListView list;

	/** Runs the main looper until the condition holds, while worker threads finish. */
	static void settle(BooleanSupplier done) throws InterruptedException
	{
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
		{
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
		settle(() -> list.getCount() == 20 && !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void listsTheTwentyTonesInOrder()
	{
		assertEquals(20, list.getCount());
		assertEquals("Synthesizer 1", ((RingtoneDetails) list.getItemAtPosition(0)).getTitle());
		assertEquals("Synthesizer 20", ((RingtoneDetails) list.getItemAtPosition(19)).getTitle());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void playPreviewsOneToneAtATime()
	{
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		list.getChildAt(0).findViewById(R.id.btn_play1).performClick();
		assertEquals(R.raw.ringtone_1, players.get(0).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

		list.getChildAt(1).findViewById(R.id.btn_play1).performClick();
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		assertEquals(R.raw.ringtone_2, players.get(1).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DeviceStandIn.TONE_MILLIS));
		assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
	}
}
