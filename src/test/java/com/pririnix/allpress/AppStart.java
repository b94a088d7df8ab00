/*
 * Serves a folder of site pages, builds MainActivity through its whole lifecycle, polls until the
 * first list shows rows, then draws the window into a bitmap saved as PNG and prints the title,
 * category and date of each row on screen. The qualifiers fix the screen at 411 by 891 dp, and
 * native graphics mode makes the drawing produce real pixels.
 */
package com.pririnix.allpress;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import sites.NewsSiteServer;

/**
 * The README's start: launches MainActivity on Robolectric with the news-site stand-in serving
 * stubs/sites (or -Dsites=folder), waits for the first page's list, writes target/start.png and
 * prints the rows that the list shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        NewsSiteServer server = Sites.serve(new File(System.getProperty("sites", "stubs/sites")));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.listView1);
        Sites.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // The pause lets ImageLoader's worker threads finish; idling the main looper then runs the
        // bitmaps they posted, so photos appear in the PNG.
        Thread.sleep(500); // the photos
        shadowOf(Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Children are the rows laid out on screen, not every item in the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(text(row, R.id.txtvTitle) + " | " + text(row, R.id.txtvCategory) + " | " + text(row, R.id.txtvDateCreation));
        }
        System.out.println("window: target/start.png");
        server.stop();
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
