/*
 * Starts the Mobile Ads SDK and loads the two banner slots: the activity's adView and the one
 * inside the video list dialog.
 */
package com.calvibex.tvcast.helper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.calvibex.tvcast.R;

import static com.calvibex.tvcast.MainActivity.context;
import static com.calvibex.tvcast.MainActivity.mAdView;
import static com.calvibex.tvcast.MainActivity.mAdViewDialog;
import static com.calvibex.tvcast.MainActivity.mainActivityObject;

public class AdHelper {

    public static void initializeAd() {
        MobileAds.initialize(context, "YOUR_ADMOB_APP_ID");
        loadAd();
    }

    public static void loadAd() {

        AdRequest adRequest;

        // The banner is looked up again on every call and loaded only when the current layout
        // contains it.
        mAdView = (AdView) mainActivityObject.findViewById(R.id.adView);
        if (mAdView != null) {
            adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        // mAdViewDialog is assigned only by DialogHelper.showDialog, so it stays null until the
        // video list dialog has been opened once.
        if (mAdViewDialog != null) {
            adRequest = new AdRequest.Builder().build();
            mAdViewDialog.loadAd(adRequest);
        }

    }
}
