/*
 * Background task that derives the renderer's AVTransport control URL from the static location and
 * xml, then posts two requests to it on the worker thread. The statics must be filled before
 * execute.
 */
package com.calvibex.tvcast.cast;

import android.os.AsyncTask;

public class TVCast extends AsyncTask
{
    public static String location = null;
    public static String xml = null;
    public static String videoUrl = null;
    public static String videoFileName = null;
    public static String controlUrl = null;

    public static String getControlUrl()
    {
        String avTransportControlUrl = null;

        try
        {
            if (xml == null)
            {
                return null;
            }
            String serviceControlUrl = ServiceUrl.getServiceControlUrl(xml, ServiceUrl.AVTransport);
            // Joined by plain string concatenation, with no URL resolution.
            avTransportControlUrl = location + serviceControlUrl;
        }
        catch (Exception exception)
        {
            //on error, null is returned
            avTransportControlUrl = null;
        }
        return avTransportControlUrl;
    }

    public static void cast()
    {
        // These statics must be copied before the SetAVTransportURI request is constructed,
        // because its constructor reads videoUrl, and the failure notifier matches list entries by
        // HTTPSender.videoFileName.
        AVTransportSetAVTransport.videoUrl = videoUrl;
        HTTPSender.videoFileName = videoFileName;
        // Posted first, synchronously, with its result ignored; a successful SetAVTransportURI
        // then triggers Play inside sendPostContent.
        new AVTransportStop().sendPostContent(controlUrl);
        new AVTransportSetAVTransport().sendPostContent(controlUrl);
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        controlUrl = getControlUrl();
        if (controlUrl == null || controlUrl.isEmpty())
        {
            return null;
        }
        cast();
        return null;
    }
}
