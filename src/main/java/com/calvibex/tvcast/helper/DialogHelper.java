/*
 * Builds and shows the video list dialog. Each call creates a new Dialog, stores its ListView and
 * AdView in MainActivity's static fields, reloads the ads and attaches the adapter and click
 * listener before showing it.
 */
package com.calvibex.tvcast.helper;

import android.app.Dialog;
import android.view.WindowManager;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.calvibex.tvcast.R;

import static com.calvibex.tvcast.MainActivity.mAdViewDialog;
import static com.calvibex.tvcast.MainActivity.mainActivityObject;
import static com.calvibex.tvcast.MainActivity.videoCastListView;

public class DialogHelper {

    public static void showDialog() {

        Dialog d = createDialog();

        videoCastListView = (ListView) d.findViewById(R.id.List);
        mAdViewDialog = (AdView) d.findViewById(R.id.adViewDialog);
        AdHelper.loadAd();
        // The adapter and listener are installed only when the ListView has none; every new dialog
        // inflates a new ListView, so each one gets both.
        ListViewHelper.createAdapter();
        ListViewHelper.createOnItemClickListener();
        d.show();
    }

    public static Dialog createDialog() {
        final Dialog d = new Dialog(mainActivityObject, R.style.CustomDialogTheme);
        d.setContentView(R.layout.videolist_dialog);
        d.setTitle("Video List...");
        createLayoutParam(d);

        return d;
    }

    /**
     * The attributes object is changed in place rather than passed back to the window; a dimAmount
     * of 0.9 dims the screen behind the dialog almost fully.
     */
    public static WindowManager.LayoutParams createLayoutParam(final Dialog d) {
        WindowManager.LayoutParams params = d.getWindow().getAttributes();
        params.dimAmount = 0.9f;
        return params;
    }

}
