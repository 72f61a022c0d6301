/*
 * Tests casting end to end. An HttpServer on a free loopback port answers every request with
 * headers only and a Content-Length of 2500000, and logs each method and path in heads.
 * pageRequests passes requests through the WebView client as a loading page would, and the app
 * adds the videos it detects to MainActivity.videoCastList. showTheList opens the cast dialog. A
 * tapped row then drives the StandInTv, whose recorded actions and current URI are checked, and
 * two failure cases are run: with the site down and with the TV closed.
 */
package com.calvibex.tvcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class CastTest extends AppTest {
    HttpServer videos;
    final List<String> heads = new CopyOnWriteArrayList<>();
    MainActivity activity;

    /** A site whose every file is 2.5 MB, as a HEAD tells. */
    @Before
    public void startTheSiteAndTheApp() throws Exception {
        // Port 0 lets the system pick a free port, which url reads back. A backlog of 0 asks for
        // the system default.
        videos = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        videos.createContext("/", exchange -> {
            heads.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.getResponseHeaders().set("Content-Length", "2500000");
            // A length of -1 sends no body, so the set Content-Length header is the only size the
            // app can read.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        videos.start();
        activity = launch(new Intent(Intent.ACTION_MAIN)).get();
    }

    @After
    public void stopTheSite() {
        videos.stop(0);
    }

    String url(String path) {
        return "http://127.0.0.1:" + videos.getAddress().getPort() + path;
    }

    /** Hands the request to the app as the WebView would, while a page loads. */
    void pageRequests(String url, Map<String, String> headers) {
        // The request is a subframe GET without a gesture. The app sees only these answers.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return headers; }
        };
        // The client must return null, so the WebView loads the request itself. The video is added
        // later, which is why callers wait on the list.
        assertNull(shadowOf(MainActivity.myWebView).getWebViewClient().shouldInterceptRequest(MainActivity.myWebView, request));
    }

    ListView showTheList() {
        activity.findViewById(R.id.floatingActionCastButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's banner must be the one MainActivity keeps in a static field.
        assertSame(dialog.findViewById(R.id.adViewDialog), MainActivity.mAdViewDialog);
        return dialog.findViewById(R.id.List);
    }

    @Test
    public void videosThatAPageRequestsJoinTheListOnce() throws Exception {
        // page.html gets no HEAD. clip.mp4 is caught by its ending, and stream?id=7 only by its
        // Range header.
        pageRequests(url("/page.html"), Map.of());
        pageRequests(url("/clip.mp4"), Map.of());
        pageRequests(url("/stream?id=7"), Map.of("Range", "bytes=0-"));
        waitUntil(() -> MainActivity.videoCastList.size() == 2);
        // A repeated url must not be fetched again. The sleep gives a wrong HEAD time to arrive
        // before heads is counted.
        pageRequests(url("/clip.mp4"), Map.of());
        Thread.sleep(200);

        assertEquals(2, heads.size());
        assertTrue(heads.containsAll(List.of("HEAD /clip.mp4", "HEAD /stream?id=7")));
        // The listed size comes from the Content-Length of the HEAD answer.
        assertEquals(2500000, MainActivity.videoCastList.get(0).videoSize);
    }

    @Test
    public void theCastButtonSearchesWarnsOrListsTheVideos() throws Exception {
        View castButton = activity.findViewById(R.id.floatingActionCastButton);
        // With the TV already connected and an empty list, a tap only warns, and the warning names
        // the TV.
        castButton.performClick();
        waitUntil(() -> ShadowToast.showedToast(TV_NAME + "\n\nNo videos detected to cast!"));

        // With tvConnected cleared, a tap searches again and shows the searching text at once,
        // before any message runs.
        MainActivity.tvConnected = false;
        castButton.performClick();
        assertEquals("Searching DLNA device...", ((TextView) activity.findViewById(R.id.textViewTV)).getText().toString());
        waitUntil(() -> MainActivity.tvConnected);

        pageRequests(url("/clip.mp4"), Map.of());
        waitUntil(() -> MainActivity.videoCastList.size() == 1);
        ListView list = showTheList();
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("clip.mp4", ((TextView) row.findViewById(R.id.videoListItemDescription)).getText().toString());
        // 2500000 bytes show as "2.5 MB", which is decimal megabytes, as in VideoRulesTest.
        assertEquals("2.5 MB", ((TextView) row.findViewById(R.id.videoListItemSize)).getText().toString());
        assertEquals(R.mipmap.baseline_cast_black_24,
                shadowOf(row.findViewById(R.id.imageView1).getBackground()).getCreatedFromResId());
        // Glide's tag on the thumbnail view shows that a thumbnail load was started for the row.
        assertNotNull(row.findViewById(R.id.imageViewThumbnail).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    /** The row's address has a query, as a player asks for it. */
    @Test
    public void aTappedRowPlaysOnTheTv() throws Exception {
        // The query must reach the TV unchanged, as the assertion on currentUri checks.
        pageRequests(url("/stream?id=7&part=2"), Map.of("Range", "bytes=0-"));
        waitUntil(() -> MainActivity.videoCastList.size() == 1);
        ListView list = showTheList();
        // Actions from earlier in the test are dropped, so only those of the tap are compared.
        tv.actions.clear();

        list.performItemClick(null, 0, 0);
        waitUntil(() -> ShadowToast.showedToast(" Video is casting!"));
        // The TV is stopped first, then given the url, then played, in exactly this order.
        assertEquals(List.of("Stop", "SetAVTransportURI", "Play"), tv.actions);
        assertEquals(url("/stream?id=7&part=2"), tv.currentUri);
        ImageView status = list.getAdapter().getView(0, null, list).findViewById(R.id.imageView1);
        assertEquals(R.mipmap.baseline_cast_connected_black_24, shadowOf(status.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aFailedCastIsResetWithTheReason() throws Exception {
        pageRequests(url("/clip.mp4"), Map.of());
        waitUntil(() -> MainActivity.videoCastList.size() == 1);
        ListView list = showTheList();
        // With the site stopped, the cast fails with the reason shown in the toast, and the row's
        // status falls back to 0.
        videos.stop(0);

        list.performItemClick(null, 0, 0);
        waitUntil(() -> ShadowToast.showedToast(" Video casting failed:Internal Server Error"));
        assertEquals(0, MainActivity.videoCastList.get(0).castingStatus);

        // With the TV closed, a tap first sets the row's status to 1 and then resets it to 0 with
        // the refusal. finally puts a new TV in place for later tests and for stopTv.
        tv.close();
        try {
            list.performItemClick(null, 0, 0);
            assertEquals(1, MainActivity.videoCastList.get(0).castingStatus);
            waitUntil(() -> ShadowToast.showedToast(" Video casting failed:Connection refused"));
            assertEquals(0, MainActivity.videoCastList.get(0).castingStatus);
        } finally {
            tv = new StandInTv(TV_NAME);
        }
    }
}
