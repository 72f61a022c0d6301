// Stand-in for the ad SDK (an ad service, not served in a usable form): only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
