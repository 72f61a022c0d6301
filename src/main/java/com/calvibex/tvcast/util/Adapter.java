/*
 * List adapter that turns each VideoCastModel into a row showing the file name, a formatted size,
 * a cast status icon and a Glide thumbnail. It keeps its own reference to the list given to
 * ArrayAdapter, so getItem and getView read directly from that list.
 */
package com.calvibex.tvcast.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvibex.tvcast.R;
import com.calvibex.tvcast.helper.StringHelper;
import com.calvibex.tvcast.model.VideoCastModel;

import java.util.List;

public class Adapter extends ArrayAdapter {

    Context mContext;
    int resourceID;
    List<VideoCastModel> videoCastList;

    public Adapter(Context context, int resource, List<VideoCastModel> objects) {

        super(context, resource, objects);

        mContext=context;
        resourceID=resource;
        videoCastList=objects;
    }

    @Override
    public VideoCastModel getItem(int position) {
        // Returns the typed model instead of the raw Object of the untyped ArrayAdapter.
        return videoCastList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater=LayoutInflater.from(mContext);
        // A fresh row is inflated on every call, and convertView is not reused.
        View itemView=inflater.inflate(resourceID,parent,false);

        TextView textView=(TextView) itemView.findViewById(R.id.videoListItemDescription);
        textView.setText(videoCastList.get(position).videoFileName);

        TextView textViewSize=(TextView) itemView.findViewById(R.id.videoListItemSize);
        // The size text is looked up by position rather than taken from this row's model.
        textViewSize.setText(StringHelper.getFormattedVideoSize(position));

        ImageView imageView=(ImageView) itemView.findViewById(R.id.imageView1);
        ImageView thumbnail=(ImageView) itemView.findViewById(R.id.imageViewThumbnail);

        // Status 0 shows the plain cast icon and 1 the connected icon; any other value leaves the
        // icon as inflated.
        if(videoCastList.get(position).castingStatus==0)
        {
            imageView.setBackgroundResource(R.mipmap.baseline_cast_black_24);
            imageView.setVisibility(View.VISIBLE);

        } else if (videoCastList.get(position).castingStatus==1)
        {
            imageView.setBackgroundResource(R.mipmap.baseline_cast_connected_black_24);
            imageView.setVisibility(View.VISIBLE);

        }

        VideoThumbnailUtil.setThumbnail(videoCastList.get(position).videoUrl, thumbnail);

        return itemView;
    }

}
