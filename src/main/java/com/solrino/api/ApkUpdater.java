/*
 * Downloads an update package and hands it to the system installer. startUpdate shows a dialog
 * with a progress bar and a Cancel button, then runs DownloadTask on a new thread. The task writes
 * the file and posts numbered messages to UpdateHandler, which runs on the thread that created
 * this object. That handler moves the bar and, when the download is done, closes the dialog and
 * calls openInstaller. The progress, cancelled, progressBar and progressDialog fields are shared
 * across these classes.
 */
package com.solrino.api;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.solrino.R;

import java.io.File;

public class ApkUpdater 
{
	private Context context;
	private Runnable downloadTask = new DownloadTask(this);
	private Thread downloadThread;
	
    /**
     * Package-private so that the handler, the task and the cancel listener can reach them.
     */
    Dialog progressDialog;
    ProgressBar progressBar;
    int progress;
    /**
     * Set by the Cancel button and checked by the download loop before each read.
     */
    boolean cancelled = false;
    /**
     * Bound to the Looper of the creating thread, so this object must be built on a thread that
     * has one.
     */
    Handler handler = new UpdateHandler(this);
    /**
     * Taken from a system property, with a built-in default when the property is unset.
     */
    String url = System.getProperty("igluco.update", "http://updates.example/files/update_package.apk");
 
	public ApkUpdater(Context con) 
	{
		context = con;
	}
 
	private void showProgressDialog()
	{
	    AlertDialog.Builder builder = new AlertDialog.Builder(context);
	    builder.setTitle(context.getString(R.string.update_title));
	 
	    LayoutInflater inflater = LayoutInflater.from(context);
	    View layout = inflater.inflate(R.layout.progressbar, null);
	 
	    progressBar = (ProgressBar)layout.findViewById(R.id.progress_horizontal); 	 
	    builder.setView(layout);
	 
	    builder.setNegativeButton(context.getString(R.string.cancel_button), new CancelClickListener(this));
	 
	    progressDialog = builder.create();
	    progressDialog.show();
	 
	    // The download starts only after the dialog is shown, so progressBar is set before any
	    // progress message arrives.
	    startDownload();
	}
	
	private void startDownload()
	{
	    downloadThread = new Thread(downloadTask);
	    downloadThread.start();
	}
	 
	final void openInstaller()
	{
	    // The same path that DownloadTask writes to; if the file is missing, nothing happens.
	    File apkFile = new File("/sdcard/updatedemo/update_package.apk");	 
	    if (apkFile.exists()) 
	    {
	        Intent intent = new Intent(Intent.ACTION_VIEW);
	        // A file URI with the package-archive MIME type makes the system offer its installer.
	        intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
	        context.startActivity(intent);
	    }
	}
	 
	public void startUpdate()
	{
	    showProgressDialog();
	}
}
