/*
 * A launcher run as a test rather than a check. It can start a StandInTv under the tv.name
 * property, then launches MainActivity from a main intent or, with the share property, a share
 * intent, and waits for the first toast. It then prints every view that has an app id, the latest
 * toast and the web view's url. Under native graphics it also saves the window as a PNG.
 */
package com.calvibex.tvcast;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import standin.StandInTv;

/**
 * Starts the app here: Android (Robolectric) launches MainActivity, with the stand-in TV named by
 * -Dtv.name when given, then prints what the screen holds; with -Drobolectric.graphicsMode=NATIVE
 * (x86 only) it also draws it into target/screen.png.
 * Run: mvn test -Dtest=StartApp -Dtv.name="Living Room TV"
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("tv.name");
        // Without tv.name no TV answers, so the search ends in the not-found message.
        StandInTv tv = name == null ? null : new StandInTv(name);
        Intent intent = System.getProperty("share") == null ? new Intent(Intent.ACTION_MAIN)
                : new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, System.getProperty("share"));
        MainActivity activity = AppTest.launch(intent).get();
        ImageView icon = activity.findViewById(R.id.imageViewTV);
        if (tv != null) {
            // The icon only gets a picture when a TV answers. Waiting without one would time out.
            AppTest.waitUntil(() -> icon.getDrawable() != null);
        }
        // Any toast ends the wait, either the connected message or the not-found one.
        AppTest.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        View screen = activity.getWindow().getDecorView();
        System.out.println("\nThe screen of TV Cast, " + screen.getWidth() + "x" + screen.getHeight() + ":");
        print(screen, "  ");
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("Web view: " + shadowOf(MainActivity.myWebView).getLastLoadedUrl());
        if (tv != null) {
            tv.close();
        }

        // Only native graphics mode draws real pixels, so in any other mode the run ends here.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            return;
        }
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream file = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        System.out.println("Drawn into target/screen.png\n");
    }

    /** Each view with an id: its kind, visibility, text and picture. */
    static void print(View view, String indent) {
        // App resource ids carry the package byte 0x7f in their top eight bits; for example
        // 0x7f0a0012 >>> 24 gives 0x7f. Views with no id (-1) and framework ids (0x01...) are
        // skipped. The unsigned shift keeps negative ids from matching.
        if (view.getId() > 0 && view.getId() >>> 24 == 0x7f) {
            String line = indent + view.getResources().getResourceEntryName(view.getId()) + " ("
                    + view.getClass().getSimpleName() + ") "
                    + (view.getVisibility() == View.VISIBLE ? "visible" : view.getVisibility() == View.GONE ? "gone" : "invisible");
            if (view instanceof TextView) {
                line += ", text \"" + ((TextView) view).getText() + "\"";
            }
            if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
                line += ", shows a " + ((ImageView) view).getDrawable().getIntrinsicWidth() + "px picture";
            }
            System.out.println(line);
        }
        // Every child is visited with the same indent, so children of skipped groups still print
        // and the output stays flat.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
