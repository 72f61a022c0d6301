/*
 * Handles the cast button: it loads an ad, then uses shared state in MainActivity to pick one of
 * three outcomes. It either restarts the DLNA device search, reports that no videos were found, or
 * opens the dialog through DialogHelper.
 */
package com.calvibex.tvcast.listener;

import android.widget.ImageView;
import android.widget.TextView;

import com.calvibex.tvcast.MainActivity;
import com.calvibex.tvcast.R;
import com.calvibex.tvcast.helper.AdHelper;
import com.calvibex.tvcast.helper.CastHelper;
import com.calvibex.tvcast.helper.DialogHelper;
import com.calvibex.tvcast.helper.ToastHelper;

public class CastButtonClickListener {

    public static void webViewCastClick(){

        AdHelper.loadAd();
        TextView textViewTV=(TextView) MainActivity.mainActivityObject.findViewById(R.id.textViewTV);

        // A label starting with Searching marks a search already running, so tapping again does
        // not start another one.
        if (MainActivity.tvConnected == false && !textViewTV.getText().toString().startsWith("Searching")) {

            ToastHelper.showToast("Not connected to TV! Make sure your TV supports DLNA and phone is connected on same WiFi network.\n\nSearching again...");
            ImageView imgViewTV = (ImageView) MainActivity.mainActivityObject.findViewById(R.id.imageViewTV);
            imgViewTV.setBackgroundResource(R.mipmap.baseline_cast_search_black_48);
            textViewTV.setText("Searching DLNA device...");
            CastHelper.searchCastDevice();

        } else if (MainActivity.videoCastList.size() == 0) {

            ToastHelper.showToast(MainActivity.friendlyName + "\n\n" + "No videos detected to cast!");

        } else {

            DialogHelper.showDialog();
        }
    }
}
