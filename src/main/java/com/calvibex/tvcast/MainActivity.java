/*
 * Hosts the app's single screen and keeps most of its views and state in public static fields that
 * other helpers and listeners read and write. onCreate publishes the instance and context first,
 * starts a looping background video, runs view setup and then starts the TV search. Text shared
 * from another app is put into the search box and the search button is clicked for it. The
 * layout's click handlers only forward to static listener methods.
 */
package com.calvibex.tvcast;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.calvibex.tvcast.handler.ActivityEventHandler;
import com.calvibex.tvcast.helper.ActivityHelper;
import com.calvibex.tvcast.helper.AdHelper;
import com.calvibex.tvcast.helper.CastHelper;
import com.calvibex.tvcast.listener.CastButtonClickListener;
import com.calvibex.tvcast.listener.HomeButtonClickListener;
import com.calvibex.tvcast.listener.ImageViewTVClickListener;
import com.calvibex.tvcast.model.VideoCastModel;
import com.calvibex.tvcast.util.MyVideoView;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity{
    public static WebView myWebView = null;
    public static boolean firstSeeingWebView = true;
    public static boolean tvConnected = false;
    public static boolean videoDetected = false;
    public static URL videoUrl = null;
    public static Button castButtonView = null;
    public static Button clearButton = null;
    public static Button homeButtonView = null;
    public static List<VideoCastModel> videoCastList =  new ArrayList<VideoCastModel>();
    public static String friendlyName = "";
    public static Context context = null;
    public static ListView videoCastListView = null;
    public static EditText editText = null;
    public static Button searchButton = null;
    /**
     * Set in onCreate before any helper runs, because helpers reach views through this reference.
     */
    public static MainActivity mainActivityObject = null;
    public static AdView mAdView;
    public static AdView mAdViewDialog;
    private MediaPlayer mp;
    MyVideoView video;
    /**
     * Background video size computed by scaleBgVideo; these values keep a 9:16 portrait shape.
     */
    public static int bgVideoWidth=1080;
    public static int bgVideoHeight=1920;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ADRTLogCatReader.onContext(this,"com.aide.ui");
        super.onCreate(savedInstanceState);
        mainActivityObject = this;
        setContentView(R.layout.activity_main);
        context = getApplicationContext();

    	this.mp = new MediaPlayer();
    	video = (MyVideoView) this.findViewById(R.id.video_view);
        scaleBgVideo();
        Uri myVideoUri= Uri.parse(new StringBuffer().append("android.resource://").append(this.getPackageName()).append("/").append(R.mipmap.tv).toString());
        video.setVideoURI(myVideoUri);
        video.start();
        // Cropping to fit and looping can only be set on the MediaPlayer once it is prepared, so
        // both are applied in this callback.
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                mp.setLooping(true);

            }
        });
       
        ActivityHelper.initializeActivityObjects();
        
        CastHelper.searchCastDevice();
        
        // Search text shared with the app
        if (this.getIntent().getStringExtra(Intent.EXTRA_TEXT) != null) {
            editText.setText(this.getIntent().getStringExtra(Intent.EXTRA_TEXT));
            searchButton.callOnClick();
        }
    }

    public void webViewHomeClick(View view) {
        HomeButtonClickListener.webViewHomeClick();
    }
    
    public void webViewCastClick(View view) {
        CastButtonClickListener.webViewCastClick();
    }

    public void imageViewTVClick(View view) {
        ImageViewTVClickListener.imageViewTVClick();
    }

    @Override
    public void onBackPressed() {
        // When the app was opened by shared text, back closes the activity outright.
        if (this.getIntent().getStringExtra(Intent.EXTRA_TEXT) != null) {
            finish();
            return;
        }

        LinearLayout searchConstraintLayout = (LinearLayout) MainActivity.mainActivityObject.findViewById(R.id.searchConstraintLayout);
        // With the search layout hidden, back is passed on to the event handler; with it showing,
        // the task is sent to the background instead of being destroyed.
        if(searchConstraintLayout.getVisibility() == View.GONE){
            ActivityEventHandler.onBackPressed(this);
        } else {
            this.moveTaskToBack(true);
        }
    }

    @Override
     public void onResume() {
        super.onResume();
       AdHelper.loadAd();
       // Restarts the background video on return and registers the crop and loop settings again
       // for the new preparation.
       if (video != null) {
         video.start();
         video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
             @Override
             public void onPrepared(MediaPlayer mp) {
                 mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                 mp.setLooping(true);
             }
         });
       }
     }

    @Override
    public void onNewIntent(Intent intent) {
        // The new intent is not stored with setIntent, so onBackPressed still checks the intent
        // that first launched the activity.
        if (intent.getStringExtra(Intent.EXTRA_TEXT) != null) {
            editText.setText(intent.getStringExtra(Intent.EXTRA_TEXT));
            searchButton.callOnClick();
        }
    }
    /**
     * Chooses a size that covers the screen at 9:16 and stores it only in the static fields; this
     * method does not resize the view itself.
     */
    public void scaleBgVideo() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        final int screenHeight = dm.heightPixels;
        final int screenWidth = dm.widthPixels;
        final double widthFactor = 0.5625;  // 9:16 video ratio

        double largerHeight = screenWidth / widthFactor;
        double largerWidth = screenHeight * widthFactor;
        video.getLayoutParams();

        // Worked example: 1080x2340 has ratio 0.46, below 0.5625, so height 2340 and width
        // 2340*0.5625 = 1316. For 1200x1920 the ratio is 0.625, so width 1200 and height
        // 1200/0.5625 = 2133.
        if (widthFactor >= (double) screenWidth / screenHeight) {
            bgVideoHeight = screenHeight;
            bgVideoWidth = (int) largerWidth;
        } else {
            bgVideoWidth = screenWidth;
            bgVideoHeight = (int) largerHeight;
        }

    }

}
