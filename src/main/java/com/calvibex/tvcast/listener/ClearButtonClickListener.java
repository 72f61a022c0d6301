/*
 * Click handler that empties MainActivity's shared search text field.
 */
package com.calvibex.tvcast.listener;

import android.view.View;

import com.calvibex.tvcast.MainActivity;

public class ClearButtonClickListener implements View.OnClickListener {


    @Override
    public void onClick(View v) {

        MainActivity.editText.setText(null);
    }
}
