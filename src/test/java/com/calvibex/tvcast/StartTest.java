/*
 * Checks what launch leaves on screen. The background video covers the display at the
 * placeholder's 9:16 ratio, and the search screen sits over a hidden web view. A found TV gives
 * the connected text, toast, button background and icon. Without a TV, the failure message shows
 * and a tap on the icon searches again, with every status change made on the main thread. The
 * banner and the interstitial are set up.
 */
package com.calvibex.tvcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvibex.tvcast.util.MyVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import standin.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Test
    public void startShowsTheSearchScreenOverTheVideo() throws Exception {
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN)).get();

        MyVideoView video = activity.findViewById(R.id.video_view);
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // The video must be at least as large as the display in both directions, so it crops
        // rather than letterboxes. 90/160 = 0.5625 comes from the metadata set in launch.
        assertTrue(video.getMeasuredWidth() >= screen.widthPixels && video.getMeasuredHeight() >= screen.heightPixels);
        assertEquals(9 / 16.0, video.getMeasuredWidth() / (double) video.getMeasuredHeight(), 0.01);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchConstraintLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.webView).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.floatingActionCastButton).getVisibility());
    }

    @Test
    public void theTvIsFoundAndShown() throws Exception {
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN)).get();

        // Both the status line and the toast carry the TV's name, and the cast button switches to
        // its connected background.
        assertEquals("Connected: " + TV_NAME, ((TextView) activity.findViewById(R.id.textViewTV)).getText().toString());
        assertEquals(TV_NAME + " Connected", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.cast_button_connected,
                shadowOf(activity.findViewById(R.id.floatingActionCastButton).getBackground()).getCreatedFromResId());
        ImageView icon = activity.findViewById(R.id.imageViewTV);
        waitUntil(() -> icon.getDrawable() != null);
        // 32 px is the intrinsic width expected for the icon fetched from the TV.
        assertEquals(32, icon.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void withNoTvTheIconSaysSoAndATapSearchesAgain() throws Exception {
        // With the TV closed before launch, the search fails, and launch still returns because the
        // status leaves "Searching".
        tv.close();
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN)).get();
        TextView status = activity.findViewById(R.id.textViewTV);
        ImageView icon = activity.findViewById(R.id.imageViewTV);

        assertTrue(status.getText().toString().startsWith("TV couldn't found! "));
        waitUntil(() -> ShadowToast.showedToast(" TV couldn't found! Make sure your TV supports DLNA and phone is connected "
                + "on same WiFi network. Click icon to search again."));
        assertEquals(R.mipmap.baseline_tv_off_black_48, shadowOf(icon.getBackground()).getCreatedFromResId());

        // A new TV is started before the tap, so the repeated search can find it and stopTv closes
        // a live server.
        tv = new StandInTv(TV_NAME);
        icon.performClick();
        // The tap sets the searching text and icon at once, before any message runs.
        assertEquals("Searching DLNA device...", status.getText().toString());
        assertEquals(R.mipmap.baseline_cast_search_black_48, shadowOf(icon.getBackground()).getCreatedFromResId());
        waitUntil(() -> MainActivity.tvConnected);
        waitUntil(() -> status.getText().toString().equals("Connected: " + TV_NAME));
        // An empty list shows that the repeated search changed the status only on the main thread.
        assertEquals(List.of(), statusOffMainThread);
    }

    @Test
    public void theBannerAndTheInterstitialLoad() throws Exception {
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN)).get();

        assertSame(activity.findViewById(R.id.adView), MainActivity.mAdView);
        // idleFor moves the main looper's clock 5 s ahead, which runs the delayed show.
        // InterstitialAd.isLoaded returns false, so the test passes as long as nothing throws.
        assertNotNull(InterstitialAdHelper.mInterstitialAd);
        // The interstitial's turn comes five seconds on; the stand-in has loaded nothing to show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }
}
