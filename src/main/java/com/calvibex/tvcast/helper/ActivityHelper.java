/*
 * Static setup routines that find views in mainActivityObject, store them in MainActivity's static
 * fields and attach their listeners. initializeActivityObjects is the entry point: it finds the
 * cast and home buttons, starts the ad SDK, wires the clear and search buttons, requests an
 * interstitial and finally sets up the WebView. The activity's layout must already be set, since
 * every step depends on findViewById.
 */
package com.calvibex.tvcast.helper;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.calvibex.tvcast.InterstitialAdHelper;
import com.calvibex.tvcast.R;
import com.calvibex.tvcast.client.CastWebViewClient;
import com.calvibex.tvcast.listener.CastAdListener;
import com.calvibex.tvcast.listener.CastEditorActionListener;
import com.calvibex.tvcast.listener.ClearButtonClickListener;
import com.calvibex.tvcast.listener.SearchButtonClickListener;
import com.calvibex.tvcast.watcher.CastTextWatcher;

import static com.calvibex.tvcast.MainActivity.castButtonView;
import static com.calvibex.tvcast.MainActivity.clearButton;
import static com.calvibex.tvcast.MainActivity.editText;
import static com.calvibex.tvcast.MainActivity.firstSeeingWebView;
import static com.calvibex.tvcast.MainActivity.homeButtonView;
import static com.calvibex.tvcast.MainActivity.mainActivityObject;
import static com.calvibex.tvcast.MainActivity.myWebView;
import static com.calvibex.tvcast.MainActivity.searchButton;

public class ActivityHelper {

    public static void initializeEditText() {
        editText = (EditText) mainActivityObject.findViewById(R.id.urlText);
        editText.setOnEditorActionListener(new CastEditorActionListener());
        editText.addTextChangedListener(new CastTextWatcher());
        // Focus is given to the URL field so the user can type an address straight away.
        editText.requestFocus();
    }

    public static void initializeClearButton() {
        clearButton = (Button) mainActivityObject.findViewById(R.id.clearButton);
        clearButton.setOnClickListener(new ClearButtonClickListener());
    }

    public static void initializeSearchButton() {
        searchButton = (Button) mainActivityObject.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new SearchButtonClickListener());
    }

    public static void initializeInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(mainActivityObject);
        interstitialAd.setAdListener(new CastAdListener(interstitialAd));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // The interstitial is handed to InterstitialAdHelper.showAd right after loadAd is
        // requested.
        InterstitialAdHelper.showAd(interstitialAd);
    }

    public static void initializeWebView() {
        // initializeWebView also sets up the URL field, so initializeEditText never needs a
        // separate call.
        myWebView = (WebView) mainActivityObject.findViewById(R.id.webView);

        myWebView.getSettings().setJavaScriptEnabled(true);

        initializeEditText();
        // The client is installed before loadUrl, so the first page's requests also pass through
        // the video detection.
        myWebView.setWebViewClient(new CastWebViewClient());

        // The start page is loaded only while firstSeeingWebView is true; clearing the flag makes
        // later calls skip the load.
        if (firstSeeingWebView) {
            myWebView.loadUrl("https://www.google.com");
            firstSeeingWebView = false;
        }
    }

    public static void initializeActivityObjects() {
        castButtonView = (Button) mainActivityObject.findViewById(R.id.floatingActionCastButton);
        homeButtonView = (Button) mainActivityObject.findViewById(R.id.floatingActionHomeButton);

        AdHelper.initializeAd();
        initializeClearButton();
        initializeSearchButton();
        initializeInterstitialAd();
        initializeWebView();
    }
}
