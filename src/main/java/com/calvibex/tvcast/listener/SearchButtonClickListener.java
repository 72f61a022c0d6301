/*
 * Runs the same search as the keyboard's search action, then clears the text field.
 */
package com.calvibex.tvcast.listener;

import android.view.View;

import com.calvibex.tvcast.MainActivity;

public class SearchButtonClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        CastEditorActionListener.searchWithText();
        MainActivity.editText.setText(null);
    }
}
