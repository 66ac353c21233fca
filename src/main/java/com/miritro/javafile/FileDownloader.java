/*
 * Copies a raw audio resource, chosen by its resource id, into a new .mp3 file at the external
 * storage root while a modal dialog shows byte progress, then passes the file's path to
 * SettingDialog. startDownload shows the dialog before starting the worker thread, so the dialog,
 * progressBar and cur_val fields are set before any update is posted. The worker writes
 * downloadedSize and totalSize, which UI-thread runnables read; success opens SettingDialog and
 * any exception goes to showError.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.misarex.synthesizer_sounds.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileDownloader
{
	
	Activity activity;
	
	Dialog dialog;
	ProgressBar progressBar;
	TextView cur_val;
	
	/**
	 * Running count of bytes written; posted runnables read it when they run, so a label can show
	 * a later count than the chunk that posted it.
	 */
	int downloadedSize = 0;
    /**
     * Resource length in bytes, used as the bar's maximum and as the percentage denominator.
     */
    int totalSize = 0;

	String downloadedFileName;
	String localStoreFilePath;
	
	int dwnload_file_id;	
	public FileDownloader(Activity context, int file_id) 
	{
		activity = context;
		this.dwnload_file_id = file_id;			
	}
	/**
	 * Call on the UI thread, because showProgress creates and shows a Dialog; only the copy runs
	 * on the new thread.
	 */
	public void startDownload()
	{
		showProgress(dwnload_file_id);
        Thread thread = new Thread(new Runnable() 
        {
        	@Override
            public void run() 
        	{
        		downloadFile();
        	}
        });
        thread.start();            
    }
        
	void downloadFile()
    {
    	try 
    	{   		
    		File SDCardRoot = Environment.getExternalStorageDirectory();
    		// The name uses milliseconds since boot, for example tone5234871.mp3, so copies made
    		// at different moments get different files.
    		downloadedFileName = "tone"+SystemClock.elapsedRealtime()+".mp3";
    		File file = new File(SDCardRoot,downloadedFileName);
    		localStoreFilePath = file.getAbsolutePath();
	        FileOutputStream fileOutput = new FileOutputStream(file);
	        InputStream inputStream = activity.getResources().openRawResource(dwnload_file_id);    	        
	        // Opened again as a file descriptor only to read the length, then closed at once; the
	        // bytes come from inputStream.
	        AssetFileDescriptor sampleFD = activity
                    .getResources().openRawResourceFd(
                    		dwnload_file_id);	        
            totalSize = (int) sampleFD.getLength();	         
            sampleFD.close();
	        activity.runOnUiThread(new Runnable(){
	            @Override
	            public void run() {
	            	progressBar.setMax(totalSize);
	            }
	        });
	          
	        byte[] buffer = new byte[1024];	        
	        int bufferLength = 0;	    	        
	        // Copies 1024-byte chunks and posts one UI update per chunk, so a 100 KB resource
	        // gives about 100 posts; the loop ends when read returns -1.
	        while ( (bufferLength = inputStream.read(buffer)) > 0 )
	        {	        	
	            fileOutput.write(buffer, 0, bufferLength);
	            downloadedSize +=bufferLength;	
	            activity.runOnUiThread(new Runnable(){
		            @Override
		            public void run() {
		            	progressBar.setProgress(downloadedSize);
		                 // Example: 51200 of 102400 bytes gives 50.0, shown as Downloaded 50KB /
		                 // 100KB (50%); the KB figures use integer division.
		                 float per = ((float)downloadedSize/totalSize) * 100;
		                 cur_val.setText("Downloaded " + (downloadedSize/1024) + "KB / " + (totalSize/1024) + "KB (" 
		                 + (int)per + "%)" );
		            }
		        });
	        }	        
	        // Closed before the success runnable is posted, so SettingDialog receives a fully
	        // written file.
	        fileOutput.close();
	        inputStream.close();
	        activity.runOnUiThread(new Runnable()
	        {
	            @Override
	            public void run() 
	            {	                	 
	               dialog.dismiss();
	            	 //call setting dialog
	            	SettingDialog settingDialog=new SettingDialog(activity, localStoreFilePath);
	            	settingDialog.showDialog();
	            }
	        });
	        
    	}catch (final Exception e) 
    	{
    		// Any failure in opening, reading or writing ends here. showError posts to the UI thread,
    		// where it closes the progress dialog and shows the message.
    		showError("Error : Please check your internet connection " + e);
    	}
	        
    }
	void showError(final String err)
    {
        activity.runOnUiThread(new Runnable() 
        {
            @Override
            public void run() {	            	
                dialog.dismiss();
                Toast.makeText(activity, err, Toast.LENGTH_LONG).show();           		
            }
        });
    }
    
    void showProgress(int file_id)
    {
    	dialog = new Dialog(activity);
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.myprogressdialog);
        dialog.setTitle("Download Progress");
        // Not cancelable, so only the success runnable or showError removes it.
        dialog.setCancelable(false);
        TextView text = dialog.findViewById(R.id.tv1);
        text.setText("Downloading... ");
        cur_val = dialog.findViewById(R.id.cur_pg_tv);
        cur_val.setText("Starting download...");
        dialog.show();
               
        progressBar = dialog.findViewById(R.id.progress_bar);
        progressBar.setProgress(0);
        progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.green_progress));
    }
}
