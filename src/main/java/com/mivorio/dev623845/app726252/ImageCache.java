/*
 * Loads images from the app's assets. loadDrawable answers from an LRU memory cache when it can.
 * On a miss it queues the decode on one background thread, then posts the result through a
 * main-thread Handler, which fills the cache and calls the callback. getInstance keeps one
 * instance per application context and replaces it when a different context arrives, and the old
 * cache goes with it.
 */
package com.mivorio.dev623845.app726252;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes asset images off the main thread and keeps them in a memory cache, one cache per app.
 */
public final class ImageCache {
    /**
     * Guarded by the class lock through the synchronized getInstance.
     */
    private static ImageCache instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so decodes run one at a time in the order they were requested.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The maximum size is an eighth of the heap limit in bytes, measured by sizeOf: with a 256 MB
     * maxMemory the cache holds up to 32 MB of bitmaps, and the least recently used entries are
     * evicted past that.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    // getByteCount is width times height times bytes per pixel: a 1000x500
                    // ARGB_8888 bitmap counts 2,000,000.
                    return value.getBitmap().getByteCount();
                }
            };

    private ImageCache(Context context) {
        this.context = context;
    }

    public static synchronized ImageCache getInstance(Context context) {
        Context app = context.getApplicationContext();

        // The application context is compared by identity; a different one builds a new, empty
        // cache.
        if (instance == null || instance.context != app) {
            instance = new ImageCache(app);
        }

        return instance;
    }

    /**
     * Returns the cached drawable at once; otherwise null, and the decoded drawable is handed to
     * the callback on the main thread later (not when the asset cannot be read).
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ThumbnailLoadCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);

        if (cached != null) {
            return cached;
        }

        // Two misses for the same path before either decode finishes queue two decodes; each
        // result goes to its own callback.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(assetPath);

                // A failed decode posts nothing, so the callback never runs and the view keeps its
                // tag.
                if (drawable != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The cache is written only here, on the main thread, just before the
                            // callback sees the drawable.
                            cache.put(assetPath, drawable);
                            callback.onDrawableLoaded(drawable);
                        }
                    });
                }
            }
        });

        return null;
    }

    private BitmapDrawable decode(String assetPath) {
        try {
            InputStream in = context.getAssets().open(assetPath);

            try {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data it cannot decode; that case is treated like a
                // read failure.
                return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
            } finally {
                // The stream is closed whether decoding succeeds or throws.
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
