/*
 * Exposes a method that page JavaScript in a WebView can call; for now it only logs.
 */
package com.calvibex.tvcast;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class VideoPlayListener {
    VideoPlayListener(){
    }
    
    @JavascriptInterface
    public void onVideoPlaying(){
        Log.d("evaluateJavascript3","onReceiveValue3: ");
    }
}
