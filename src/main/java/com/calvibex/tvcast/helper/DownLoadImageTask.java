package com.calvibex.tvcast.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads a bitmap off the UI thread and shows it in imageView. On any failure the view keeps
 * what it had.
 */
public class DownLoadImageTask extends AsyncTask<String, Void, Bitmap> {
    ImageView imageView;

    public DownLoadImageTask(ImageView imageView) {
        this.imageView = imageView;
    }

    /*
        doInBackground(Params... params)
            Override this method to perform a computation on a background thread.
    */
    protected Bitmap doInBackground(String... urls) {
        // Only the first URL is used. Extra arguments are ignored.
        String urlOfImage = urls[0];
        Bitmap logo = null;
        try (InputStream is = new URL(urlOfImage).openStream()) {
            /*
                decodeStream(InputStream is)
                    Decode an input stream into a bitmap.
            */
            logo = BitmapFactory.decodeStream(is);
        } catch (Exception e) { // Catch the download exception
            // A failed download or decode leaves logo null instead of throwing.
            e.printStackTrace();
        }
        return logo;
    }

    /*
        onPostExecute(Result result)
            Runs on the UI thread after doInBackground(Params...).
    */
    protected void onPostExecute(Bitmap result) {
        if (result != null) {
            // The background is cleared so it does not show behind the new image.
            imageView.setBackground(null);
            imageView.setImageBitmap(result);
        }
    }
}
