/*
 * Looks for a DLNA TV on the local network in the background and, once one answers, fills shared
 * state with what it learns. An SSDP M-SEARCH reply yields the device's location URL, and the
 * description XML fetched from that URL yields its friendly name and icon path. The location and
 * XML go into static fields of TVCast, and the name goes into MainActivity. A failed search
 * instead switches the TV icon to its off image and shows a hint. Execution order matters: the
 * parsing steps each consume the previous step's output.
 */
package com.calvibex.tvcast;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvibex.tvcast.cast.DeviceIcon;
import com.calvibex.tvcast.cast.FriendlyName;
import com.calvibex.tvcast.cast.MsearchSSDPRequest;
import com.calvibex.tvcast.cast.SSDPResponseParser;
import com.calvibex.tvcast.cast.TVCast;
import com.calvibex.tvcast.cast.URLXMLReader;
import com.calvibex.tvcast.helper.CastHelper;
import com.calvibex.tvcast.helper.DownLoadImageTask;
import com.calvibex.tvcast.helper.ToastHelper;

public class FriendlyNameHelper extends AsyncTask {
	
    @Override
    protected Object doInBackground(Object[] objects) {
        try {
            return searchCastDevice();
        } catch (Exception e) {
            return null;
        }
    }
     /**
      * Returns null on every path; the useful output is the shared static fields and the UI
      * updates.
      */
     public Object searchCastDevice() {
        String dataReceived = null;
        try {                    
            dataReceived = MsearchSSDPRequest.ssdpRequest();
        } catch (final Exception e) {
            // Views may only be changed on the main thread, so the change is posted there.
            MainActivity.mainActivityObject.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageView imageViewTV = (ImageView) MainActivity.mainActivityObject.findViewById(R.id.imageViewTV);
                    imageViewTV.setBackgroundResource(R.mipmap.baseline_tv_off_black_48);
                    TextView textViewTV = (TextView) MainActivity.mainActivityObject.findViewById(R.id.textViewTV);
                    // The failure message is chosen by looking for "ENETUNREACH" in the cause's
                    // text, which separates having no usable network from finding no TV.
                    if (e.getCause() != null && e.getCause().toString().contains("ENETUNREACH")) {
                        textViewTV.setText("Network unreachable! Connect same WiFi network " +
                            "with TV and click icon to search again.");
                    } else {
                        textViewTV.setText("TV couldn't found! Make sure your TV supports DLNA and phone is connected " +
                            "on same WiFi network. Click icon to search again.");
                    }                    
                }
            });
            ToastHelper.showToast(" TV couldn't found! Make sure your TV supports DLNA and phone is connected " +
                "on same WiFi network. Click icon to search again.");
            e.printStackTrace();
        }
        // A failed or empty search stops here, so none of the location, XML or name fields are
        // overwritten.
        if (dataReceived == null)
            return null;
        String TVLocation = SSDPResponseParser.getLocation(dataReceived);
        TVCast.location = TVLocation;
        String XMLData = URLXMLReader.getXML(TVLocation);
        TVCast.xml = XMLData;
        String friendlyName = FriendlyName.getFriendlyName(XMLData);
        MainActivity.friendlyName = friendlyName;
        String imageSubUrl = DeviceIcon.getDeviceIcon(XMLData);
        if (imageSubUrl != null && !imageSubUrl.isEmpty()) {
            String imageURL = TVLocation.concat(imageSubUrl.substring(1));
            ImageView imageViewTV = (ImageView) MainActivity.mainActivityObject.findViewById(R.id.imageViewTV);
            DownLoadImageTask downLoadImageTask = new DownLoadImageTask(imageViewTV);
            downLoadImageTask.execute(imageURL);
        }
        CastHelper.createFriendlyNameToast();
        Log.i("","closed beautifully");
        return null;
    }
}
