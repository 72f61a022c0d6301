/*
 * Shared base for the Robolectric tests of MainActivity. One StandInTv named TV_NAME runs for each
 * test class, and static app state is reset before each test. launch starts the activity and runs
 * the main looper until the search for the TV has ended, using waitUntil, the loop that every wait
 * here goes through. While launching, it records any status text set from a background thread in
 * statusOffMainThread, so a test can compare that list with an empty one.
 */
package com.calvibex.tvcast;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.calvibex.tvcast.cast.TVCast;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.StandInTv;

/** Runs the app as Android starts it, against the stand-in TV. */
public abstract class AppTest {
    /**
     * Tests expect this name in the status text and in toasts, so they change together with it.
     */
    static final String TV_NAME = "Living Room TV";
    static StandInTv tv;
    /** The texts that the status line was given off the main thread, where a phone throws. */
    static final List<String> statusOffMainThread = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startTv() throws IOException {
        // Runs once per subclass. A test that closes tv must put a new one in its place, so that
        // stopTv closes a live server.
        tv = new StandInTv(TV_NAME);
    }

    @AfterClass
    public static void stopTv() {
        tv.close();
    }

    @Before
    public void resetTheStaticState() {
        // These static fields outlive an activity within the same test run, so without this reset
        // an earlier test's connection, list or location would leak into the next test. A false
        // tvConnected makes each launch search again.
        MainActivity.tvConnected = false;
        MainActivity.videoCastList.clear();
        MainActivity.videoCastListView = null;
        InterstitialAdHelper.mInterstitialAd = null;
        TVCast.location = null;
        statusOffMainThread.clear();
    }

    /** Launches MainActivity with the intent and waits until its search for the TV has ended. */
    static ActivityController<MainActivity> launch(Intent intent) throws InterruptedException {
        // The phone's decoder's part: the placeholder video's own width and height.
        Context context = RuntimeEnvironment.getApplication();
        // Metadata is keyed by this data source, the resource URI of R.mipmap.tv, so only a
        // retriever opened on that URI gets the values below.
        DataSource video = DataSource.toDataSource(context,
                Uri.parse("android.resource://" + context.getPackageName() + "/" + R.mipmap.tv));
        // A width of 90 and a height of 160 give the 9:16 ratio that StartTest measures on the
        // video view.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "90");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "160");
        // setup() runs create, start, resume and makes the activity visible, so the views exist
        // before they are looked up.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        TextView status = controller.get().findViewById(R.id.textViewTV);
        // The watcher is added after setup, so only texts set from then on are checked for their
        // thread.
        status.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) { }
            public void onTextChanged(CharSequence text, int start, int before, int count) { }
            public void afterTextChanged(Editable text) {
                // afterTextChanged runs on whichever thread set the text, so a looper other than
                // the main one marks a background setter.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    statusOffMainThread.add(text.toString());
                }
            }
        });
        // Any text not starting with "Searching" ends the wait, whether it is the connected text
        // or the not-found text.
        waitUntil(() -> !status.getText().toString().startsWith("Searching"));
        return controller;
    }

    /** Runs the main thread's messages until the condition holds, for fifteen seconds at most. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Wall-clock deadline of 15000 ms. It covers background work as well as the queued
        // messages.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs the tasks that background threads posted to the main looper, so their view
            // changes take effect. The sleep gives those threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
