/*
 * Lazily creates one shared instance on the first getInstance call. It holds a Volley request
 * queue built on the application context and an ImageLoader whose cache is an in-memory LruCache
 * keyed by URL.
 */
package com.landalin.aricilik;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One Volley request queue for the app, with an image loader that keeps recent images in memory.
 */
public class MyVolleyRequest {

    private static MyVolleyRequest mInstance;
    private final ImageLoader mImageLoader;

    private MyVolleyRequest(Context context) {
        // Uses the application context so the queue does not hold the activity that first asked
        // for it.
        RequestQueue requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        mImageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // LruCache's default sizeOf counts entries, so at most 20 bitmaps are kept and the
            // least recently used is dropped first.
            private final LruCache<String, Bitmap> cache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Synchronized so two threads cannot both create an instance. Later calls ignore their context
     * argument.
     */
    public static synchronized MyVolleyRequest getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MyVolleyRequest(context);
        }
        return mInstance;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }
}
