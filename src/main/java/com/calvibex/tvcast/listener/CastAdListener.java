/*
 * Ad listener that keeps the interstitial ad passed to its constructor and does nothing when the
 * ad closes.
 */
package com.calvibex.tvcast.listener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class CastAdListener extends AdListener  {

 private InterstitialAd mInterstitialAd;

    public CastAdListener(InterstitialAd interstitialAd) {
        this.mInterstitialAd = interstitialAd;
    }

    @Override
    public void onAdClosed() {
    }


}
