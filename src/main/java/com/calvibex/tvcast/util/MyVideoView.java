/*
 * Video view whose measured size comes from MainActivity's static background video dimensions, not
 * from the layout constraints or its own fields. setVideoURI reads the width and height from the
 * file's metadata into the fields before handing the URI to VideoView, and the setters can
 * overwrite those fields. onMeasure uses only the activity values.
 */
package com.calvibex.tvcast.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.calvibex.tvcast.MainActivity;

public class MyVideoView extends VideoView {
    private int mVideoWidth;
    private int mVideoHeight;

    public MyVideoView(Context context)
    {
        super(context);
    }
    public MyVideoView(Context context, AttributeSet attrs)
    {
        super(context,attrs);
    }
    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context,attrs,defStyleAttr);
    }

    public void setVideoWidth(int videoWidth) {
        this.mVideoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.mVideoHeight = videoHeight;
    }

    @Override
    public void setVideoURI(Uri uri){
        MediaMetadataRetriever rawFile = new MediaMetadataRetriever();
        rawFile.setDataSource(getContext(), uri);
        // extractMetadata returns strings, so they are parsed to int; a source without these keys
        // makes parseInt throw.
        this.mVideoWidth= Integer.parseInt(rawFile.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        this.mVideoHeight= Integer.parseInt(rawFile.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        super.setVideoURI(uri);
    }

    // Always size the view to the background video dimensions set by the activity
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
       int videoWidth = MainActivity.bgVideoWidth;
       int videoHeight = MainActivity.bgVideoHeight;
        setMeasuredDimension(videoWidth,videoHeight);
    }
}
