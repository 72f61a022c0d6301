/*
 * Checks in the background whether a URL answers and, if it does, adds it to the cast list as a
 * detected video. The URL is recorded as the current video, and when a TV is already connected the
 * cast button switches to its connected look. getFileSize returns the reported content length, or
 * 0 when any step fails.
 */
package com.calvibex.tvcast;

import android.os.AsyncTask;
import android.util.Log;

import com.calvibex.tvcast.helper.FileHelper;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class UrlFileSizeHelper extends AsyncTask {
    
    public int getFileSize(URL url) {
        String urlString = url.toString();
        Log.e("UrlFileSizeHelper", "urlString: "+urlString);
        URLConnection urlConnection = null;
        int size = 0;
        try {
            try {
                urlConnection = url.openConnection();
                
                // A HEAD request asks only for headers, so the file body is not downloaded.
                if(urlConnection instanceof HttpURLConnection) {
                    ((HttpURLConnection)urlConnection).setRequestMethod("HEAD");
                } 
                // Sends the request. For HTTP, an error status makes this throw, which skips
                // adding the item and setting the flags.
                urlConnection.getInputStream();
                FileHelper.addVideoItemToVideoCastList(FileHelper.createNewCastFile(url, urlConnection));
                MainActivity.videoDetected = true;
                MainActivity.videoUrl = url;
                if(MainActivity.tvConnected ) {
                    // Views may only be changed on the main thread.
                    MainActivity.mainActivityObject.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.castButtonView.setBackgroundResource(R.drawable.cast_button_connected);
                        }
                    });
                }

                // The length is read after the item is added. getContentLength gives -1 when the
                // server reports no length.
                size = urlConnection.getContentLength();
            } catch(Exception e){
                Log.e("UrlFileSizeHelper", "getFileSize: 0");
                size = 0;
            }
             
        } finally {                                                
                // Disconnects whether or not the request succeeded.
                if(urlConnection instanceof HttpURLConnection) {
                    ((HttpURLConnection)urlConnection).disconnect();
                }     
        }
        return size;
        
    }
        @Override
        protected Object doInBackground(Object[] params) {
            try {
                // params[0] must be the URL as a String. A malformed one is logged and the task
                // ends without adding anything.
                getFileSize(new URL((String) params[0]));
            } catch (MalformedURLException e) { 
                e.printStackTrace();
            }
            return null;
        }
}
