/*
 * Shows an interstitial ad five seconds after the call, posting to the main looper, but only if
 * the ad has finished loading by then.
 */
package com.calvibex.tvcast;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdHelper {
    public static InterstitialAd mInterstitialAd;

    public static void showAd(InterstitialAd interstitialAd) {
        mInterstitialAd = interstitialAd;
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
          // Captures the ad at posting time, so a later showAd call does not change which ad this
          // pending run shows.
          private InterstitialAd mInterstitialAd = InterstitialAdHelper.mInterstitialAd;
          
          @Override
          public void run() {
            if (mInterstitialAd.isLoaded()) 
                mInterstitialAd.show();
          }
        }, 5000);      
    }
}
