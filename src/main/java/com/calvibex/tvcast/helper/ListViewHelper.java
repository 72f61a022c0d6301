/*
 * Connects the video list dialog's ListView to the shared videoCastList and handles clicks on its
 * items. A click needs TVCast.location: without it only a toast is shown, otherwise the item's URL
 * and name are copied into TVCast's static fields and casting is started.
 */
package com.calvibex.tvcast.helper;

import android.view.View;
import android.widget.AdapterView;

import com.calvibex.tvcast.R;
import com.calvibex.tvcast.cast.TVCast;
import com.calvibex.tvcast.util.Adapter;

import static com.calvibex.tvcast.MainActivity.context;
import static com.calvibex.tvcast.MainActivity.videoCastList;
import static com.calvibex.tvcast.MainActivity.videoCastListView;

public class ListViewHelper {

    public static void createAdapter() {
        // The adapter wraps videoCastList itself, so items added later appear after
        // notifyDataSetChanged.
        if (videoCastListView.getAdapter() == null) {
            Adapter adapter = new Adapter(context, R.layout.videolist_item,
                    videoCastList);
            videoCastListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    public static void createOnItemClickListener() {
        if (videoCastListView.getOnItemClickListener() == null) {
            videoCastListView.setOnItemClickListener(new VideoItemClickListener());
        }
    }

    static class VideoItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (TVCast.location == null) {
                ToastHelper.showToast(" TV couldn't found!  Make sure your TV supports DLNA and phone is connected on same WiFi network.");
                return;
            }

            // Both fields are set before startCasting, so the task started there can read them.
            TVCast.videoUrl = videoCastList.get(position).videoUrl;
            TVCast.videoFileName = videoCastList.get(position).videoFileName;

            // Now Cast
            CastHelper.startCasting();
            // The status only moves from 0 to 1; clicking an item again casts it again without any
            // list refresh.
            if (videoCastList.get(position).castingStatus == 0) {

                videoCastList.get(position).castingStatus = 1;

                ((Adapter) videoCastListView.getAdapter()).notifyDataSetChanged();

            }
        }
    }
}
