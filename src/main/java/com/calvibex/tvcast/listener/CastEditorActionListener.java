/*
 * Turns the text typed in MainActivity's search box into a page load in the shared web view. A
 * string that parses as a URL is loaded as it is, and anything else becomes a Google search query.
 * After loading, searchWithText swaps the search layout for the web view, hides the keyboard and
 * the banner ad, and shows the cast and home buttons. The keyboard's search action reaches it
 * through onEditorAction, which then empties the field.
 */
package com.calvibex.tvcast.listener;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvibex.tvcast.MainActivity;
import com.calvibex.tvcast.R;

import java.net.MalformedURLException;
import java.net.URL;

public class CastEditorActionListener implements TextView.OnEditorActionListener {

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the search key is consumed; returning false for other actions lets the default
        // editor handling run.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchWithText();

            v.setText(null);
            handled = true;
        }
        return handled;
    }

    public static void searchWithText(){

        String query=MainActivity.editText.getText().toString();

        LinearLayout constraintLayout=(LinearLayout) MainActivity.mainActivityObject.findViewById(R.id.searchConstraintLayout);

        URL url=null;
        try {
            url=new URL(query);
        } catch (MalformedURLException e) {
            // Not a URL, so search the text instead
            query = query.replaceAll(" ","+");
            String google_search="http://www.google.com/search?hl=en&q=".concat(query).concat("&btnG=Search");
            try {
                url=new URL(google_search);
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }

        constraintLayout.setVisibility(View.GONE);
        MainActivity.myWebView.setVisibility(View.VISIBLE);

        MainActivity.myWebView.loadUrl(url.toString());

        InputMethodManager inputManager = (InputMethodManager) MainActivity.context.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(MainActivity.editText.getWindowToken(), 0);

        if(MainActivity.mAdView!=null) {
            MainActivity.mAdView.setVisibility(View.GONE);
        }

        MainActivity.castButtonView.setVisibility(View.VISIBLE);
        MainActivity.homeButtonView.setVisibility(View.VISIBLE);
    }
}
