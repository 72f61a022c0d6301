package com.calvibex.tvcast.cast;

import android.widget.Toast;

import com.calvibex.tvcast.MainActivity;
import com.calvibex.tvcast.helper.CastHelper;
import com.calvibex.tvcast.helper.ToastHelper;
import com.calvibex.tvcast.util.Adapter;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Posts one SOAP action to a device control URL. Subclasses set content and soapAction before
 * calling it. Returns null in every case.
 */
public class HTTPSender
{
    /**
     * Shared by all senders. CastFailedNotifier matches list entries against it.
     */
    public static String videoFileName = null;
    /**
     * Static so the notifier, which runs later on the UI thread, can show it. Each request
     * overwrites it.
     */
    static String responseMessage = null;
    public String content;
    public String soapAction;

    public String sendPostContent(String urlStr)
    {
        try
        {
            // Creates a url connection with the given url string.
            final URL mURL = new URL(urlStr);

            final HttpURLConnection mHttpURLConnection = (HttpURLConnection) mURL.openConnection();

            // Sets POST method to the url connection.
            mHttpURLConnection.setRequestMethod("POST");

            mHttpURLConnection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            mHttpURLConnection.setRequestProperty("SOAPAction", soapAction);
            mHttpURLConnection.setRequestProperty("Connection", "keep-alive");

            // enables the output stream.
            mHttpURLConnection.setDoOutput(true);

            /*
             * Posts data(content here) to the server through the HttpURLConnection. DataOutputStream
             * object is used to write data for uploading.
             */

            DataOutputStream wr = new DataOutputStream(mHttpURLConnection.getOutputStream());

            // content goes out as UTF-8, as the Content-Type header says.
            wr.write(content.getBytes("UTF-8"));

            System.out.println("\nContent : " + content);

            wr.flush();

            // closes the output stream.
            wr.close();

            // A read timeout of 30 s, the time UPnP gives a device to answer an action. It is set
            // after the body is written but before the response is read.
            int timeoutValue = 30000;

            mHttpURLConnection.setReadTimeout(timeoutValue);
            // getting connection response code.
            int responseCode = mHttpURLConnection.getResponseCode();
            responseMessage = mHttpURLConnection.getResponseMessage();
            System.out.println("\nSending 'POST' request to URL : " + mURL);

            System.out.println("Response Code : " + responseCode);
            System.out.println("Response Message : " + responseMessage);
            //if the response code is equal OK in plain values is 200
            if (HttpURLConnection.HTTP_OK == responseCode)
            {
                //reading device response to this request
                InputStreamReader inputStreamReader = new InputStreamReader(mHttpURLConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuffer stringBuffer = new StringBuffer();

                String line;

                //reading response from bufferreader to stringbuffer
                while ((line = bufferedReader.readLine()) != null)
                {
                    stringBuffer.append(line);
                }
                //close bufferreader
                bufferedReader.close();

                // A successful SetAVTransportURI chains straight into Play on the same control
                // URL. A successful Play only shows a toast.
                if (soapAction.endsWith("SetAVTransportURI"))
                {
                    new AVTransportPlay().sendPostContent(urlStr);
                }
                else if (soapAction.endsWith("Play"))
                {
                    ToastHelper.showToast(" Video is casting!");
                }
            }
            //when the response is not OK(200), we set casting status to 0 again
            else
            {
                // Only Play and SetAVTransportURI failures reset the casting status. Failures of
                // other actions are only logged.
                if (soapAction.endsWith("Play") || soapAction.endsWith("SetAVTransportURI"))
                {
                    // List and adapter changes must run on the main thread, so the reset is posted
                    // there.
                    MainActivity.mainActivityObject.runOnUiThread(new CastFailedNotifier());
                }
            }
        }
        catch (Exception exception)
        {
            // A malformed URL triggers a new device search. Any other failure of Play or
            // SetAVTransportURI resets the casting status, as a refused request does.
            exception.printStackTrace();
            //on a MalformedURLException we search devices again
            if (exception instanceof MalformedURLException)
            {
                ToastHelper.showToast("Video casting failed! Reconnecting DLNA device!");
                CastHelper.searchCastDevice();
            }
            else if (soapAction.endsWith("Play") || soapAction.endsWith("SetAVTransportURI"))
            {
                responseMessage = exception.getMessage();
                MainActivity.mainActivityObject.runOnUiThread(new CastFailedNotifier());
            }
        }
        //always returns null
        return null;
    }

    /**
     * Resets castingStatus to 0 on the first list entry whose file name equals videoFileName,
     * ignoring case, and refreshes the list.
     */
    class CastFailedNotifier implements Runnable
    {
        @Override
        public void run()
        {
            for (int i = 0; i < MainActivity.videoCastList.size(); i++)
            {
                // equalsIgnoreCase returns false for a null argument, so a null videoFileName
                // matches no entry.
                if (MainActivity.videoCastList.get(i).videoFileName.equalsIgnoreCase(HTTPSender.videoFileName))
                {
                    MainActivity.videoCastList.get(i).castingStatus = 0;

                    ((Adapter) MainActivity.videoCastListView.getAdapter()).notifyDataSetChanged();

                    Toast.makeText(MainActivity.context, " Video casting failed:" + responseMessage, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
    }
}
