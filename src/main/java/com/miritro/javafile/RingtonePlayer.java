package com.miritro.javafile;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * Previews a bundled raw tone. One preview plays at a time: starting one stops and releases the
 * one still playing.
 */
public class RingtonePlayer
{
	/**
	 * Static, so all instances share one preview app-wide; null once that preview completes.
	 */
	private static MediaPlayer current;
	private int ringtoneId;
	private Activity activity;

	public RingtonePlayer(int ringtoneId, Activity activity)
	{
		this.ringtoneId = ringtoneId;
		this.activity = activity;
	}

	public void startPlaying()
	{
		if (current != null)
		{
			current.stop();
			current.release();
		}
		current = MediaPlayer.create(activity, ringtoneId);
		current.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer mediaPlayer)
			{
				mediaPlayer.release();
				// Clear only if no newer preview has replaced this player.
				if (current == mediaPlayer)
				{
					current = null;
				}
			}
		});
		current.start();
	}
}
