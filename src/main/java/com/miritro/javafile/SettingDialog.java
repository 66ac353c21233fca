/*
 * Shows a list of options from the setting_dialog string array and applies the chosen one to the
 * tone file at filePath: registering it in the MediaStore and making it the default ringtone,
 * alarm or notification, opening a contact picker, or sharing it. The picked row position selects
 * the action, and the dialog is dismissed after any pick. Setting a default needs the file to
 * exist; sharing and contact picking do not check it.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.misarex.synthesizer_sounds.R;

import java.io.File;

public class SettingDialog implements AdapterView.OnItemClickListener {

	/**
	 * Static, so every instance uses the path given to the most recently constructed
	 * SettingDialog.
	 */
	public static  String filePath;
	private Dialog dialog;
	private Activity act;
	private String[] optionArray;
	/**
	 * Request code for the contact picker; the chosen contact comes back to act's
	 * onActivityResult, where this value identifies it.
	 */
	public static final int CONTACT_CHOOSER_ACTIVITY_CODE = 73729;

	public SettingDialog(Activity activity,String path) {
		this.act = activity;
		filePath=path;
		this.dialog = new Dialog(activity);
		this.dialog.setTitle("Save As a");
	}

	/**
	 * this method display list view with options
	 */
	public void showDialog() {
		dialog.setContentView(R.layout.layout_listview);
		ListView listView = dialog
				.findViewById(R.id.main_grid_view);
		optionArray = act.getResources().getStringArray(R.array.setting_dialog);
		listView.setAdapter(new ArrayAdapter(act,
				android.R.layout.simple_list_item_1, optionArray));
		listView.setOnItemClickListener(this); 
		listView.setBackgroundColor(Color.parseColor("#ffffff"));
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// Positions 0 to 4 must match the order of entries in the setting_dialog array; any other
		// position only dismisses.
		switch (position) {
		case 0:// for set as a ring
		{
			useToneAs(true,false,false);
		}

			break;
		case 1:// for set as a alarm
		{
			useToneAs(false,false,true);

		}
			break;

		case 2:// for set as a notification
		{
			useToneAs(false,true,false);
		}
			break;

		case 3:// for contact ring tone
		{
			contactRingtone();

		}
			break;

		case 4:// for share
		{
			shareRingtone();
		}
			break;

		default:
			break;
		}
	
		dialog.dismiss();

	}

	/**
	 * This Method shares the Tone through a chooser
	 */
	public void shareRingtone()
	{
		File file= new File(filePath);
		Uri audioUri = Uri.fromFile(file);
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("audio/*");
		share.putExtra(android.content.Intent.EXTRA_STREAM, audioUri); 
		act.startActivity(Intent.createChooser(share, "Share Via"));
	}
	
	public void contactRingtone()
	{
		// Only starts the picker; this class does nothing with the chosen contact.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
		act.startActivityForResult(intent, CONTACT_CHOOSER_ACTIVITY_CODE);
		
	}
	/**
	 * this Method will be used for set downloaded Tone as Alarm,Ring or Notification.
	 * @param ring Tone will be set as a Ring
	 * @param notification Tone will be set as a Notification
	 * @param alarm Tone will be set as a alarm
	 */
	public void useToneAs(boolean ring,boolean notification,boolean alarm)
	{
		File file = new File(filePath);
		// If the file is missing, only the path is logged and an Error--404 toast shown; nothing
		// is inserted.
		if (file.exists()) 
		{
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA,file.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, "ring");
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
			values.put(MediaStore.MediaColumns.SIZE,file.length());
			values.put(MediaStore.Audio.Media.ARTIST, "tone"+SystemClock.elapsedRealtime());
			// All three flags are stored as true whatever was chosen, so the entry is marked as
			// ringtone, notification and alarm; only the default set below depends on the
			// arguments.
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			values.put(MediaStore.Audio.Media.IS_ALARM, true);
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);
			Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
			Uri newUri = act.getContentResolver().insert(uri, values);
			try 
			{
				// Only the first true flag applies, in the order ring, notification, alarm; with
				// all three false nothing is set but the Set toast still appears.
				if (ring) 
				{
					RingtoneManager.setActualDefaultRingtoneUri(act,RingtoneManager.TYPE_RINGTONE, newUri);
					Log.i("ring_path", ""+file.getAbsolutePath());
				}
				else
					if (notification) 
					{
						RingtoneManager.setActualDefaultRingtoneUri(act,	RingtoneManager.TYPE_NOTIFICATION, newUri);
						Log.i("notification_path", ""+file.getAbsolutePath());
					}
					else 
						if (alarm) 
							{
								RingtoneManager.setActualDefaultRingtoneUri(act,RingtoneManager.TYPE_ALARM, newUri);
								Log.i("alarm_path", ""+file.getAbsolutePath());
							}
				
			} catch (Throwable t)
			{
				t.printStackTrace();
				Toast.makeText(act, "Error : " + t, Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(act, "Set", Toast.LENGTH_SHORT).show();
		} 
		else 
		{

			Log.i("file path", ""+file.getAbsolutePath());
			Toast.makeText(act, "Error--404", Toast.LENGTH_SHORT).show();

		}

	}

}
