package com.calvibex.tvcast.helper;

import android.widget.Toast;

import static com.calvibex.tvcast.MainActivity.context;

public class ToastHelper {

    public static void showToast(String toastValue) {
        // With no context the message is dropped silently.
        if (context != null) {
            Toast.makeText(context, toastValue, Toast.LENGTH_SHORT).show();
        }
    }
}
