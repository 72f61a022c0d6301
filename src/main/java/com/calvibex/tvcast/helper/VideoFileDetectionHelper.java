/*
 * Decides whether a URL points to a video: either it ends with one of the listed extensions or its
 * query holds the URL-encoded content type video/mp4.
 */
package com.calvibex.tvcast.helper;

import java.util.Arrays;
import java.util.List;

public class VideoFileDetectionHelper {
    static List<String> videoFileExtensions = Arrays.asList(
            ".mp4",
            ".avi",
            ".m3u",
            ".webm",
            ".flv",
            ".mov",
            ".qt",
            ".ogg",
            ".mpg",
            ".mpeg",
            ".wmv");

    public static boolean isVideoFile(String url){
        return hasVideoFileExtension(url) || hasVideoContent(url);
    }

    public static boolean hasVideoFileExtension(String url){
        for (String extension : videoFileExtensions) {
            // The check is case-sensitive and needs the extension at the very end, so "clip.MP4"
            // and "clip.mp4?t=1" do not match here.
            if (url.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
 
    public static boolean hasVideoContent(String url){
        // Only the encoded form matches; a literal "video/mp4" in the URL does not.
        return url.contains("content_type=video%2Fmp4");
    }

}
