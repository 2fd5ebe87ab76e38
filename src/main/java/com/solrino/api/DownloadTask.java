/*
 * Runs off the UI thread and copies the response body into the update file in chunks of up to 1024
 * bytes. After each read it stores a percentage in owner.progress and posts message 1. At the end
 * of the stream it posts 2, and on an I/O error it posts 3.
 */
package com.solrino.api;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadTask implements Runnable 
{
	final ApkUpdater owner;

    DownloadTask(ApkUpdater e)
    {
        owner = e;
    }

	@Override
	public void run() 
	{
	    int counter = 0;
	 
	    try 
	    {
	        URL url = new URL(owner.url);
	        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	        conn.connect();     
	        int lenghtOfFile = conn.getContentLength();	 
	        InputStream input = conn.getInputStream();
	 
	        File dfile = new File("/sdcard/updatedemo/");
	        if (!dfile.exists())
	        {
	            // mkdir creates only the last directory of the path.
	            dfile.mkdir();
	        }	 
	 
	        File apkFile = new File("/sdcard/updatedemo/update_package.apk");	 
	        FileOutputStream output = new FileOutputStream(apkFile);	        
	        byte data[] = new byte[1024];   
	        int total = 0;	 
	        // Cancelling ends the loop without posting a message; the Cancel button has already
	        // closed the dialog.
	        while (!owner.cancelled) 
	        {
	            counter = input.read(data);
	            total += counter;
	 
	            // Percentage of bytes read so far; for example, 512000 of 1024000 bytes gives 50.
	            owner.progress = (int)((float) total / lenghtOfFile * 100.0F);
	            owner.handler.sendEmptyMessage(1);	 
	            // read returns -1 at the end of the stream, so message 2 is posted and the loop
	            // ends before anything is written.
	            if (counter <= 0) 
	            {
	                owner.handler.sendEmptyMessage(2);
	                break;
	            }
	            // Only the bytes actually read are written, because a read may fill only part of
	            // the buffer.
	            output.write(data, 0, counter);
	        }	 
	        output.close();
	        input.close();
	    } 
	    catch (MalformedURLException e) 
	    {
	        // A malformed address is only logged; unlike an I/O error, it posts no message to the
	        // handler.
	        e.printStackTrace();
	    } 
	    catch (IOException e) 
	    {
	        e.printStackTrace();
	        owner.handler.sendEmptyMessage(3);
	    }
	}
}
