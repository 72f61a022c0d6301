/*
 * Checks the browsing side of MainActivity: the url field with its clear and search buttons, the
 * keyboard search action, the home button, back handling and shared text. Results are read from
 * the WebView shadow's last loaded url and from view visibilities. Each test launches through
 * AppTest, so the TV search has already ended.
 */
package com.calvibex.tvcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends AppTest {
    /**
     * The url expected for the typed text "cast tv": the space becomes "+" between the fixed hl
     * and btnG parameters.
     */
    static final String SEARCH_URL = "http://www.google.com/search?hl=en&q=cast+tv&btnG=Search";

    @Test
    public void typedTextIsSearchedAndAUrlLoaded() throws Exception {
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN)).get();
        EditText field = activity.findViewById(R.id.urlText);
        View clear = activity.findViewById(R.id.clearButton);
        View search = activity.findViewById(R.id.searchButton);

        // Any text shows both buttons. Clearing empties the field and makes search INVISIBLE, so
        // it still keeps its place in the layout.
        field.setText("x");
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertEquals(View.VISIBLE, search.getVisibility());
        clear.performClick();
        assertEquals("", field.getText().toString());
        assertEquals(View.INVISIBLE, search.getVisibility());

        // A search hides the search screen and the banner with GONE, shows the web view and both
        // floating buttons, and empties the field.
        field.setText("cast tv");
        search.performClick();
        assertEquals(SEARCH_URL, shadowOf(MainActivity.myWebView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.searchConstraintLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, MainActivity.myWebView.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.floatingActionCastButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.floatingActionHomeButton).getVisibility());
        assertEquals("", field.getText().toString());

        // Text that is already a url is loaded as it is, not searched. The keyboard's search
        // action gives the same result as the button.
        field.setText("https://example.org/videos");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("https://example.org/videos", shadowOf(MainActivity.myWebView).getLastLoadedUrl());
    }

    @Test
    public void homeAndBackLeadToTheSearchScreen() throws Exception {
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN)).get();
        View searchScreen = activity.findViewById(R.id.searchConstraintLayout);
        ShadowWebView webView = shadowOf(MainActivity.myWebView);
        EditText field = activity.findViewById(R.id.urlText);

        field.setText("cast tv");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Home reverses a search: the search screen and the banner come back, and the web view and
        // cast button are hidden.
        activity.findViewById(R.id.floatingActionHomeButton).performClick();
        assertEquals(View.VISIBLE, searchScreen.getVisibility());
        assertEquals(View.GONE, MainActivity.myWebView.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.floatingActionCastButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        field.setText("cast tv");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With history, back steps the web view back once and stays there. Without history, back
        // returns to the search screen. A further back moves the task to the back without
        // finishing the activity.
        webView.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, webView.getGoBackInvocations());
        assertEquals(View.GONE, searchScreen.getVisibility());
        webView.setCanGoBack(false);
        activity.onBackPressed();
        assertEquals(View.VISIBLE, searchScreen.getVisibility());
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        activity.onBackPressed();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sharedTextIsSearchedAtStartAndWhileRunning() throws Exception {
        // Shared plain text is searched at launch. A shared url that arrives while the app runs is
        // loaded directly. After a launch by sharing, back finishes the activity instead of moving
        // the task.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "cast tv");
        ActivityController<MainActivity> app = launch(share);
        assertEquals(SEARCH_URL, shadowOf(MainActivity.myWebView).getLastLoadedUrl());

        app.newIntent(new Intent(share).putExtra(Intent.EXTRA_TEXT, "https://example.org/clip"));
        assertEquals("https://example.org/clip", shadowOf(MainActivity.myWebView).getLastLoadedUrl());

        app.get().onBackPressed();
        assertTrue(app.get().isFinishing());
    }
}
