/*
 * Builds the list from rows that a background loader hands to onResultLoad, and gives both buttons
 * in each row one shared click listener. SettingDialog.filePath is static state that the copy step
 * fills in and onActivityResult reads, so a picked contact gets whatever path it holds when the
 * result arrives.
 */
package com.misarex.synthesizer_sounds;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.miritro.javafile.ListviewBtnClickListner;
import com.miritro.javafile.ResultLoadListner;
import com.miritro.javafile.RingtoneDetails;
import com.miritro.javafile.SettingDialog;
import com.miritro.javathread.LoadRingtonThread;

import java.io.File;

/**
 * Lists the bundled tones as LoadRingtonThread delivers them; each row plays its tone or copies it
 * out for the save options. Sets a picked contact's ringtone to the last copied tone.
 */
public class MainActivity extends Activity implements ResultLoadListner
{
	/**
	 * Filled only by onResultLoad, so it must be assigned before the loader starts.
	 */
	private ArrayAdapter<RingtoneDetails> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_listview);
		adapter = new ArrayAdapter<RingtoneDetails>(this, R.layout.row_ringtone)
		{
			@Override
			public View getView(int position, View row, ViewGroup parent)
			{
				// Rows are recycled, and a reused row still has its old title and listeners, so
				// both are set again below on every call.
				if (row == null)
				{
					row = getLayoutInflater().inflate(R.layout.row_ringtone, parent, false);
				}
				RingtoneDetails details = getItem(position);
				((TextView) row.findViewById(R.id.tv_title)).setText(details.getTitle());
				// One listener serves both buttons and is built from this row's tone id and
				// position.
				ListviewBtnClickListner listener = new ListviewBtnClickListner(details.getRingtoneid(), position, MainActivity.this);
				row.findViewById(R.id.btn_play1).setOnClickListener(listener);
				row.findViewById(R.id.btn_setting1).setOnClickListener(listener);
				return row;
			}
		};
		((ListView) findViewById(R.id.main_grid_view)).setAdapter(adapter);
		// Started last, after adapter is set, because delivered tones go straight into it.
		new LoadRingtonThread(this).execute();
	}

	@Override
	public void onResultLoad(RingtoneDetails... values)
	{
		for (RingtoneDetails details : values)
		{
			// ArrayAdapter.add notifies the list by default, so rows appear as each batch arrives;
			// an empty call adds nothing.
			adapter.add(details);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or any other request code leaves the contact untouched.
		if (requestCode == SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE && resultCode == RESULT_OK)
		{
			ContentValues values = new ContentValues();
			values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, Uri.fromFile(new File(SettingDialog.filePath)).toString());
			getContentResolver().update(data.getData(), values, null, null);
			Toast.makeText(this, "Set", Toast.LENGTH_SHORT).show();
		}
	}
}
