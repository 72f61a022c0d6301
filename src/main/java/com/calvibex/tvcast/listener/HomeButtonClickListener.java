/*
 * Returns the screen to its search state. It loads Google in the hidden web view, shows the search
 * layout and focuses the text field, hides the cast and home buttons, then reloads and shows the
 * banner ad.
 */
package com.calvibex.tvcast.listener;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.calvibex.tvcast.MainActivity;
import com.calvibex.tvcast.R;
import com.calvibex.tvcast.helper.AdHelper;

public class HomeButtonClickListener {

    public static void webViewHomeClick() {

        MainActivity.myWebView.loadUrl("https://www.google.com");
        MainActivity.myWebView.setVisibility(View.GONE);

        LinearLayout constraintLayout = (LinearLayout) MainActivity.mainActivityObject.findViewById(R.id.searchConstraintLayout);

        // A failure to show the layout is only logged, so the remaining steps still run.
        try {

            constraintLayout.setVisibility(View.VISIBLE);
        } catch(Exception e ) {
            Log.d("TAG", e.getMessage());
        }

        MainActivity.editText.requestFocus();

        MainActivity.castButtonView.setVisibility(View.INVISIBLE);
        MainActivity.homeButtonView.setVisibility(View.INVISIBLE);

        AdHelper.loadAd();
        if(MainActivity.mAdView!=null) {
            MainActivity.mAdView.setVisibility(View.VISIBLE);
        }
    }
}
