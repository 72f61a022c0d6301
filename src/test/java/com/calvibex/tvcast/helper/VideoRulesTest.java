/*
 * Unit tests for video detection by url, for the size taken from response headers, for the list
 * entry that FileHelper builds and its duplicate check, and for the megabyte format. itemExists
 * and getFormattedVideoSize read MainActivity.videoCastList, so the tests fill that static list
 * themselves.
 */
package com.calvibex.tvcast.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvibex.tvcast.MainActivity;
import com.calvibex.tvcast.model.VideoCastModel;

import org.junit.Test;

import java.net.URL;
import java.net.URLConnection;

/** The rules that tell a video, its size, its name in the list and a duplicate. */
public class VideoRulesTest {

    /**
     * A connection that never connects and answers only Content-Range and Content-Length, with
     * null for any other header, so the helpers read headers without any network.
     */
    static URLConnection answer(String contentRange, String contentLength) throws Exception {
        return new URLConnection(new URL("http://tv.local/clip.mp4")) {
            @Override
            public void connect() {
            }

            @Override
            public String getHeaderField(String name) {
                return name.equalsIgnoreCase("Content-Range") ? contentRange
                        : name.equalsIgnoreCase("Content-Length") ? contentLength : null;
            }
        };
    }

    @Test
    public void aVideoIsToldByItsEndingOrItsMp4ContentType() {
        // A video is caught by a .webm ending or by content_type=video%2Fmp4 in the query. A query
        // after .mp4, or an uppercase MP4, is not matched.
        assertTrue(VideoFileDetectionHelper.isVideoFile("https://cdn.example.org/v/clip.webm"));
        assertTrue(VideoFileDetectionHelper.isVideoFile("https://example.org/videoplayback?id=1&content_type=video%2Fmp4&x=2"));
        assertFalse(VideoFileDetectionHelper.isVideoFile("https://example.org/clip.mp4?t=1"));
        assertFalse(VideoFileDetectionHelper.isVideoFile("https://example.org/clip.MP4"));
    }

    @Test
    public void theSizeIsTheContentRangeTotalElseTheContentLength() throws Exception {
        // The total after "/" in "bytes 0-99/5000" beats a Content-Length of 100. An unknown total
        // "*" falls back to 100.
        assertEquals(5000, FileSizeHelper.getFileSize(answer("bytes 0-99/5000", "100")));
        assertEquals(100, FileSizeHelper.getFileSize(answer("bytes 0-99/*", "100")));
        assertEquals(2500000, FileSizeHelper.getFileSize(answer(null, "2500000")));
    }

    @Test
    public void aListedNameIsCutAndADuplicateHasTheSameNameAndSize() throws Exception {
        URL url = new URL("http://example.org/media/a_rather_long_video_name.mp4?t=1");
        VideoCastModel video = FileHelper.createNewCastFile(url, answer(null, "2500000"));
        // The name is cut to the first 20 characters of the last path segment, with the query
        // dropped: "a_rather_long_video_name.mp4" becomes "a_rather_long_video_".
        assertEquals("a_rather_long_video_", video.videoFileName);
        assertEquals(url.toString(), video.videoUrl);
        assertEquals(0, video.castingStatus);

        MainActivity.videoCastList.clear();
        MainActivity.videoCastList.add(video);
        VideoCastModel other = FileHelper.createNewCastFile(new URL("http://cdn.example.org/A_RATHER_LONG_VIDEO_NAME"),
                answer(null, "2500000"));
        // The other url's name is uppercase and has no extension, and its host differs. Cut to
        // "A_RATHER_LONG_VIDEO_", it still matches when case is ignored and the size is equal. One
        // more byte breaks the match.
        assertTrue(FileHelper.itemExists(other, 0));
        other.videoSize = 2500001;
        assertFalse(FileHelper.itemExists(other, 0));
    }

    @Test
    public void aSizeShowsInDecimalMegabytesWithTwoDecimalsAtMost() {
        VideoCastModel video = new VideoCastModel();
        video.videoSize = 123456789;
        MainActivity.videoCastList.clear();
        MainActivity.videoCastList.add(video);
        // 123456789 bytes are 123.456789 decimal megabytes, which rounds to "123.46 MB".
        assertEquals("123.46 MB", StringHelper.getFormattedVideoSize(0));
    }
}
