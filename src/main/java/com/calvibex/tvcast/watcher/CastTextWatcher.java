/*
 * Makes the clear and search buttons visible while MainActivity's text field holds any text and
 * invisible once it is empty. Only afterTextChanged acts, and it reads the field itself rather
 * than the Editable passed in.
 */
package com.calvibex.tvcast.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.calvibex.tvcast.MainActivity;

public class CastTextWatcher implements TextWatcher {



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        if (MainActivity.editText.getText().length() > 0) {
            MainActivity.clearButton.setVisibility(View.VISIBLE);
            MainActivity.searchButton.setVisibility(View.VISIBLE);
        } else {
            MainActivity.clearButton.setVisibility(View.INVISIBLE);
            MainActivity.searchButton.setVisibility(View.INVISIBLE);
        }
    }
}
