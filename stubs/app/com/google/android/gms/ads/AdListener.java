// Stand-in for the ad SDK (an ad service, not served in a usable form): only what the app calls.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
