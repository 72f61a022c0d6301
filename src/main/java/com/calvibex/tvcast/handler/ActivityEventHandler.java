/*
 * Handles the back key by stepping the shared WebView back through its history, or by running the
 * home-button action once no history is left, and then reloads the banner ads.
 */
package com.calvibex.tvcast.handler;

import android.app.Activity;

import com.calvibex.tvcast.helper.AdHelper;
import com.calvibex.tvcast.listener.HomeButtonClickListener;

import static com.calvibex.tvcast.MainActivity.myWebView;

public class ActivityEventHandler {

    public static void onBackPressed(Activity activity) {
        // A StackOverflowError raised while navigating is swallowed, so the ad reload below still
        // runs.
        try {
            if (myWebView.canGoBack()) {
                myWebView.goBack();
            } else {
                HomeButtonClickListener.webViewHomeClick();
            }
        } catch (StackOverflowError ignored) {
        }
        AdHelper.loadAd();
    }

}
