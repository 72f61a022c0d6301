/*
 * Starts the TV tasks on the shared thread pool: TVCast to cast the chosen video and
 * FriendlyNameHelper to search for a device. createFriendlyNameToast reports a found device by
 * showing a toast, updating the status text and cast button on the UI thread, and setting
 * tvConnected. When starting the search throws, the TV icon and text switch to a not-found state.
 */
package com.calvibex.tvcast.helper;

import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvibex.tvcast.FriendlyNameHelper;
import com.calvibex.tvcast.R;
import com.calvibex.tvcast.cast.TVCast;

import static com.calvibex.tvcast.MainActivity.castButtonView;
import static com.calvibex.tvcast.MainActivity.friendlyName;
import static com.calvibex.tvcast.MainActivity.mainActivityObject;
import static com.calvibex.tvcast.MainActivity.tvConnected;

public class CastHelper {

    public static void startCasting() {
        // TVCast takes its video from the static TVCast.videoUrl and videoFileName, which
        // ListViewHelper sets before calling this.
        new TVCast().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object());
    }

    public static void searchCastDevice() {
        try {
            // Only an exception from executeOnExecutor itself reaches the catch below; failures
            // inside the task's background work are not caught here.
            new FriendlyNameHelper().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object) null);
        } catch (Exception e) {
            ((ImageView) mainActivityObject.findViewById(R.id.imageViewTV)).setBackgroundResource(R.mipmap.baseline_tv_off_black_48);
            ((TextView) mainActivityObject.findViewById(R.id.textViewTV)).setText("TV couldn't found!  Make sure your TV supports DLNA and phone is connected on same WiFi network. Click icon to search again.");
            ToastHelper.showToast(" TV couldn't found!  Make sure your TV supports DLNA and phone is connected on same WiFi network. Click icon to search again.");
        }
    }

    public static void createFriendlyNameToast() {
        ToastHelper.showToast(friendlyName + " Connected");
        // Called from the search's background thread; views may only be changed on the main thread.
        mainActivityObject.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TextView) mainActivityObject.findViewById(R.id.textViewTV)).setText("Connected: " + friendlyName);
                castButtonView.setBackgroundResource(R.drawable.cast_button_connected);
            }
        });
        // The flag is set at once on the calling thread, so it can already be true before the
        // Runnable above has updated the views.
        tvConnected = true;
    }
}
