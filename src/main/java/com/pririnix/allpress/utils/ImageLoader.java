/*
 * Loads images from urls into ImageViews without blocking the main thread. displayImage records
 * the url as the view's latest request, hands the download to a pool shared by every loader, and
 * posts the decoded bitmap through a main-looper handler, which sets it only while that url is
 * still the view's latest. Nothing is cached, so each call downloads again.
 */
package com.pririnix.allpress.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads images on worker threads and shows them on the main thread. Each view remembers the
 * last url asked for it, so a recycled row never shows an earlier article's image.
 */
public class ImageLoader {

    /**
     * Static, so all loaders together run at most three downloads at once; further requests wait
     * in the pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    /**
     * Weak keys let views that are gone drop out of the map.
     */
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final Handler handler;

    public ImageLoader(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void displayImage(final String url, final ImageView imageView) {
        // Recorded before the empty check, so a null url stores "null" and still supersedes a
        // pending download for the same view.
        imageViews.put(imageView, String.valueOf(url));
        if (url == null || url.isEmpty()) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed or undecodable download gives null and leaves the view as it
                        // was.
                        if (bitmap != null && url.equals(imageViews.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap download(String url) {
        try {
            InputStream is = new URL(url).openStream();
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            Utils.CopyStream(is, os);
            is.close();
            byte[] bytes = os.toByteArray();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            Log.e("ImageLoader", "image not loaded: " + url);
            return null;
        }
    }
}
