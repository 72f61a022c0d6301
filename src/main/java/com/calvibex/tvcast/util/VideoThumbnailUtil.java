/*
 * Glide decodes the given path as a bitmap and shows it in the image view.
 */
package com.calvibex.tvcast.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calvibex.tvcast.MainActivity;

public class VideoThumbnailUtil {

    public static void setThumbnail(String path, ImageView imageView) {

        Glide.with(MainActivity.context).asBitmap().load(path).into(imageView);
    }
}
