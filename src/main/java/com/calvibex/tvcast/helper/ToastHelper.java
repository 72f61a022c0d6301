package com.calvibex.tvcast.helper;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import static com.calvibex.tvcast.MainActivity.context;

public class ToastHelper {

    public static void showToast(final String toastValue) {
        // With no context the message is dropped silently. The toast is handed to the main thread,
        // so that callers on background threads can show one too.
        if (context != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, toastValue, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
