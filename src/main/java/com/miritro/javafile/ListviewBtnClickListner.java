/*
 * Handles button clicks for one list row, holding that row's tone resource id: the play button
 * plays the tone, the setting button copies it through FileDownloader, and other views do nothing.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.view.View;

import com.misarex.synthesizer_sounds.R;

public class ListviewBtnClickListner implements View.OnClickListener
{

	int position;
	Activity activity;
	int ringtoneId;
	private RingtonePlayer player;
	public ListviewBtnClickListner(int ringtoneId ,int position, Activity activity)
	{
		this.position=position;
		this.activity=activity;
		this.ringtoneId= ringtoneId;
		
	}
	@Override
	public void onClick(View view) 
	{
		
		switch (view.getId()) 
		{
		case R.id.btn_play1:
		{
			// Each play click builds a new RingtonePlayer, replacing the previous reference.
			player=new RingtonePlayer(ringtoneId,activity);
			player.startPlaying();
		}
			break;
		case R.id.btn_setting1:
	{
		FileDownloader fileDownloader=new FileDownloader(activity, ringtoneId);
		fileDownloader.startDownload();
	}
			break;

		default:
			break;
		}
		
	}

}
