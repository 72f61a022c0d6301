/*
 * Formats a list entry's size in decimal megabytes with up to two decimals: 5242880 bytes gives
 * 5.24288, shown as "5.24 MB".
 */
package com.calvibex.tvcast.helper;

import java.text.DecimalFormat;

import static com.calvibex.tvcast.MainActivity.videoCastList;

public class StringHelper {

    public static String getFormattedVideoSize(int position) {
        float total = ((float) videoCastList.get(position).videoSize / (1000000));
        DecimalFormat df = new DecimalFormat("####.##");
        return df.format(total) + " MB";
    }

}
