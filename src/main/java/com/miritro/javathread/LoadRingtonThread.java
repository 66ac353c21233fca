/*
 * Builds a fixed list of twenty tone entries, each a raw resource id and a title, on a background
 * thread and hands them one at a time to the host activity through progress updates, so the
 * activity receives them on the UI thread. The constructor must run on the UI thread: it casts the
 * activity to ResultLoadListner and shows a Loading dialog right away, before execute is called.
 * onPostExecute closes that dialog once every entry has been published. The String arguments
 * passed to execute are not read.
 */
package com.miritro.javathread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.misarex.synthesizer_sounds.R;
import com.miritro.javafile.ResultLoadListner;
import com.miritro.javafile.RingtoneDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Type arguments: execute takes Strings, progress carries RingtoneDetails entries, and the task
 * returns no result.
 */
public class LoadRingtonThread extends AsyncTask<String, RingtoneDetails, Void> 
{
	private ProgressDialog dialog;
	private ResultLoadListner resultLoadListner;
	
	/**
	 * Title N is paired with R.raw.ringtone_N in getRingtoneDetails, so a rename here changes only
	 * the shown text.
	 */
	private static final String RINGTONE_TITLE_1="Synthesizer 1" ;
	private static final String RINGTONE_TITLE_2="Synthesizer 2" ;
	private static final String RINGTONE_TITLE_3="Synthesizer 3" ;
	private static final String RINGTONE_TITLE_4="Synthesizer 4" ;
	private static final String RINGTONE_TITLE_5="Synthesizer 5" ;
	private static final String RINGTONE_TITLE_6="Synthesizer 6" ;
	private static final String RINGTONE_TITLE_7="Synthesizer 7" ;
	private static final String RINGTONE_TITLE_8="Synthesizer 8" ;
	private static final String RINGTONE_TITLE_9="Synthesizer 9" ;
	private static final String RINGTONE_TITLE_10 ="Synthesizer 10" ;
	private static final String RINGTONE_TITLE_11 ="Synthesizer 11" ;
	private static final String RINGTONE_TITLE_12 ="Synthesizer 12" ;
	private static final String RINGTONE_TITLE_13 ="Synthesizer 13" ;
	private static final String RINGTONE_TITLE_14 ="Synthesizer 14" ;
	private static final String RINGTONE_TITLE_15 ="Synthesizer 15" ;
	private static final String RINGTONE_TITLE_16 ="Synthesizer 16" ;
	private static final String RINGTONE_TITLE_17 ="Synthesizer 17" ;
	private static final String RINGTONE_TITLE_18 ="Synthesizer 18" ;
	private static final String RINGTONE_TITLE_19 ="Synthesizer 19" ;
	private static final String RINGTONE_TITLE_20 ="Synthesizer 20" ;
	
	public LoadRingtonThread(Activity activity)
	{
		 // Throws ClassCastException if the activity does not implement ResultLoadListner, so the
		 // host activity must implement it.
		 resultLoadListner=(ResultLoadListner)activity;
		 // Shown at construction rather than in onPreExecute, so it appears as soon as the task
		 // object is created.
		 dialog = new ProgressDialog(activity);
	     dialog.setMessage("Loading...");
	     dialog.show();
		
	}
	@Override
	protected Void doInBackground(String... params) 
	{
		List<RingtoneDetails> details=getRingtoneDetails();
		int length=details.size();
		for(int index=0;index<length;index++)
		{
			// One publishProgress call per entry, so twenty entries give twenty onProgressUpdate
			// callbacks, each with a one-element array, in list order.
			publishProgress(details.get(index));
		}
		return null;
	}
	@Override
	protected void onProgressUpdate(RingtoneDetails... values)
	{
		// Passes the whole varargs array; with one entry per publishProgress call it holds exactly
		// one RingtoneDetails.
		resultLoadListner.onResultLoad( values);
		super.onProgressUpdate(values);
	}
	@Override
	protected void onPostExecute(Void result) 
	{
		// Dismisses only if still showing, so a dialog already closed is left alone.
		if(dialog.isShowing())
		{
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}
	/**
	 * Creates plain objects only and is public, so it can also be called directly; list order is
	 * display order, entry k holding R.raw.ringtone_k and title Synthesizer k.
	 */
	public List<RingtoneDetails> getRingtoneDetails()
	{
		List<RingtoneDetails> details=new ArrayList<RingtoneDetails>();
	
			// Each block creates an entry, sets its resource id and title, then appends it; adding
			// a tone needs a raw resource, a title constant and one more block.
			RingtoneDetails ringtone_1=new RingtoneDetails();
			ringtone_1.setRingtoneid(R.raw.ringtone_1);
			ringtone_1.setTitle(RINGTONE_TITLE_1);		
		details.add(ringtone_1);
	
			RingtoneDetails ringtone_2=new RingtoneDetails();
			ringtone_2.setRingtoneid(R.raw.ringtone_2);
			ringtone_2.setTitle(RINGTONE_TITLE_2);		
		details.add(ringtone_2);
	
			RingtoneDetails ringtone_3=new RingtoneDetails();
			ringtone_3.setRingtoneid(R.raw.ringtone_3);
			ringtone_3.setTitle(RINGTONE_TITLE_3);
		details.add(ringtone_3);
		
			RingtoneDetails ringtone_4=new RingtoneDetails();
			ringtone_4.setRingtoneid(R.raw.ringtone_4);
			ringtone_4.setTitle(RINGTONE_TITLE_4);
		details.add(ringtone_4);
	
			RingtoneDetails ringtone_5=new RingtoneDetails();
			ringtone_5.setRingtoneid(R.raw.ringtone_5);
			ringtone_5.setTitle(RINGTONE_TITLE_5);
		details.add(ringtone_5);
	
			RingtoneDetails ringtone_6=new RingtoneDetails();
			ringtone_6.setRingtoneid(R.raw.ringtone_6);
			ringtone_6.setTitle(RINGTONE_TITLE_6);
		details.add(ringtone_6);
		
			RingtoneDetails ringtone_7=new RingtoneDetails();
			ringtone_7.setRingtoneid(R.raw.ringtone_7);
			ringtone_7.setTitle(RINGTONE_TITLE_7);		
		details.add(ringtone_7);
	
			RingtoneDetails ringtone_8=new RingtoneDetails();
			ringtone_8.setRingtoneid(R.raw.ringtone_8);
			ringtone_8.setTitle(RINGTONE_TITLE_8);		
		details.add(ringtone_8);
		
			RingtoneDetails ringtone_9=new RingtoneDetails();
			ringtone_9.setRingtoneid(R.raw.ringtone_9);
			ringtone_9.setTitle(RINGTONE_TITLE_9);		
		details.add(ringtone_9);
		
			RingtoneDetails ringtone_10=new RingtoneDetails();
			ringtone_10.setRingtoneid(R.raw.ringtone_10);
			ringtone_10.setTitle(RINGTONE_TITLE_10);		
		details.add(ringtone_10);
	
			RingtoneDetails ringtone_11=new RingtoneDetails();
			ringtone_11.setRingtoneid(R.raw.ringtone_11);
			ringtone_11.setTitle(RINGTONE_TITLE_11);		
		details.add(ringtone_11);
	
			RingtoneDetails ringtone_12=new RingtoneDetails();
			ringtone_12.setRingtoneid(R.raw.ringtone_12);
			ringtone_12.setTitle(RINGTONE_TITLE_12);		
		details.add(ringtone_12);
	
			RingtoneDetails ringtone_13=new RingtoneDetails();
			ringtone_13.setRingtoneid(R.raw.ringtone_13);
			ringtone_13.setTitle(RINGTONE_TITLE_13);		
		details.add(ringtone_13);
		
			RingtoneDetails ringtone_14=new RingtoneDetails();
			ringtone_14.setRingtoneid(R.raw.ringtone_14);
			ringtone_14.setTitle(RINGTONE_TITLE_14);		
		details.add(ringtone_14);
	
			RingtoneDetails ringtone_15=new RingtoneDetails();
			ringtone_15.setRingtoneid(R.raw.ringtone_15);
			ringtone_15.setTitle(RINGTONE_TITLE_15);		
		details.add(ringtone_15);
	
			RingtoneDetails ringtone_16=new RingtoneDetails();
			ringtone_16.setRingtoneid(R.raw.ringtone_16);
			ringtone_16.setTitle(RINGTONE_TITLE_16);		
		details.add(ringtone_16);
		
			RingtoneDetails ringtone_17=new RingtoneDetails();
			ringtone_17.setRingtoneid(R.raw.ringtone_17);
			ringtone_17.setTitle(RINGTONE_TITLE_17);		
		details.add(ringtone_17);
	
			RingtoneDetails ringtone_18=new RingtoneDetails();
			ringtone_18.setRingtoneid(R.raw.ringtone_18);
			ringtone_18.setTitle(RINGTONE_TITLE_18);		
		details.add(ringtone_18);
		
			RingtoneDetails ringtone_19=new RingtoneDetails();
			ringtone_19.setRingtoneid(R.raw.ringtone_19);
			ringtone_19.setTitle(RINGTONE_TITLE_19);		
		details.add(ringtone_19);
		
			RingtoneDetails ringtone_20=new RingtoneDetails();
			ringtone_20.setRingtoneid(R.raw.ringtone_20);
			ringtone_20.setTitle(RINGTONE_TITLE_20);		
		// Last of the twenty entries, so the list returned always has size 20.
		details.add(ringtone_20);
		
		return details;
	}
}
