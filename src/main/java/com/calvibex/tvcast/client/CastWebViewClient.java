/*
 * Watches every request the WebView makes and, when a URL looks like a video, starts a
 * UrlFileSizeHelper task on the shared thread pool with that URL. The request itself always goes
 * ahead unchanged, because shouldInterceptRequest returns null in every branch. URLs already in
 * videoCastList are skipped first, so a known video is not probed again.
 */
package com.calvibex.tvcast.client;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvibex.tvcast.UrlFileSizeHelper;
import com.calvibex.tvcast.helper.VideoFileDetectionHelper;

import static com.calvibex.tvcast.MainActivity.videoCastList;

public class CastWebViewClient extends WebViewClient {

    @Override
    public void onLoadResource(WebView view, String url) {
        // do nothing
    }

    /**
     * The WebResourceRequest overload only exists from API 21, which is why the NewApi lint check
     * is suppressed here.
     */
    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String urlString = request.getUrl().toString();
        for (int i = 0; i < videoCastList.size(); i++) {
            if (videoCastList.get(i).videoUrl.equalsIgnoreCase(urlString)) return null;
        }

        Log.e("CastWebViewClient", "urlString: " + urlString);
        String range = request.getRequestHeaders().get("Range");

        boolean isMatch = VideoFileDetectionHelper.isVideoFile(urlString);

        // Either test is enough: a URL ending in ".mp4" with no Range header starts the task, and
        // so does a URL with no video extension whose request carries "Range: bytes=0-".
        if (isMatch || (range != null && range.contains("bytes="))) {
            UrlFileSizeHelper urlFileSizeHelper = new UrlFileSizeHelper();
            urlFileSizeHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urlString);
        }

        return null;
    }
}
