/*
 * Tapping the TV icon restarts the DLNA device search only while no TV is connected and the label
 * does not already read Searching, so repeated taps do not start another search.
 */
package com.calvibex.tvcast.listener;

import android.widget.ImageView;
import android.widget.TextView;

import com.calvibex.tvcast.MainActivity;
import com.calvibex.tvcast.R;
import com.calvibex.tvcast.helper.CastHelper;

public class ImageViewTVClickListener {

    public static void imageViewTVClick(){
        ImageView imgViewTV = (ImageView) MainActivity.mainActivityObject.findViewById(R.id.imageViewTV);
        TextView textViewTV=(TextView) MainActivity.mainActivityObject.findViewById(R.id.textViewTV);

        if(MainActivity.tvConnected == false && !textViewTV.getText().toString().startsWith("Searching")){
            imgViewTV.setBackgroundResource(R.mipmap.baseline_cast_search_black_48);
            textViewTV.setText("Searching DLNA device...");
            CastHelper.searchCastDevice();
        }
    }
}
