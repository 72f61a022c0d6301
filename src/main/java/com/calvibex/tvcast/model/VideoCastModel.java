package com.calvibex.tvcast.model;

/**
 * Holds one detected video listed for casting.
 */
public class VideoCastModel {

    public int castingStatus; // 0 for not casting, 1 for casting in progress
    public String videoFileName;
    public String videoUrl;
    public long videoSize;
}
