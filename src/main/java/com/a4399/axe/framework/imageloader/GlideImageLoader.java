/*
 * Implements AFImageLoader on Glide. displayImage turns an ImageOptions into a Glide request for a
 * view and falls back to DEFAULT_OPTIONS. The other methods send fixed requests for GIFs, blurred
 * bitmaps, caller targets and files. File downloads block on a small thread pool owned by each
 * instance and report back through the callback on that pool's thread.
 */
package com.a4399.axe.framework.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.a4399.axe.framework.imageloader.transformation.BlurTransformation;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GlideImageLoader implements AFImageLoader {

    /**
     * Shared by the callback downloadImage calls on this instance; past three concurrent
     * downloads, further tasks wait in a queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * With the Builder defaults, this gives a non-GIF, center-crop request with full disk caching
     * and the default placeholder.
     */
    public static ImageOptions DEFAULT_OPTIONS = new ImageOptions.Builder()
            .setPlaceholderResId(R.drawable.af_bg_default_color).build();

    @Override
    public <T> void displayImage(Context context, ImageView imageView, T image, ImageOptions options) {
        if (image == null) {
            throw new IllegalArgumentException("image source is null");
        }

        if (options == null) {
            options = DEFAULT_OPTIONS;
        }

        DrawableTypeRequest requestManager;
        // Only strings that start with http (which includes https) and have a user agent set get a
        // GlideUrl with the header; all other sources go to Glide unchanged.
        if (image instanceof String && ((String) image).startsWith("http") && options.getUserAgent() != null) {

            GlideUrl glideUrl = new GlideUrl((String) image,
                    new LazyHeaders.Builder().addHeader("User-Agent", options.getUserAgent()).build());
            requestManager = Glide.with(context).load(glideUrl);

        } else {
            requestManager = Glide.with(context).load(image);
        }

        GenericRequestBuilder request;

        if (options.isGif()) {
            GifTypeRequest gifBuilder = requestManager.asGif();
            request = gifBuilder;

            // A scale type other than these two constants applies no crop or fit.
            if (options.getScaleType() == ImageOptions.SCALE_TYPE_CENTER_CROP) {
                gifBuilder.centerCrop();

            } else if (options.getScaleType() == ImageOptions.SCALE_TYPE_FIT_CENTER) {
                gifBuilder.fitCenter();
            }
        } else {
            BitmapTypeRequest drawableBuilder = requestManager.asBitmap();
            request = drawableBuilder;

            if (options.getScaleType() == ImageOptions.SCALE_TYPE_CENTER_CROP) {
                drawableBuilder.centerCrop();

            } else if (options.getScaleType() == ImageOptions.SCALE_TYPE_FIT_CENTER) {
                drawableBuilder.fitCenter();
            }
        }

        if (isNotNull(options.getPlaceholderResId())) {
            request.placeholder(options.getPlaceholderResId());
        }

        if (isNotNull(options.getErrorResId())) {
            request.error(options.getErrorResId());
        }

        if (isNotNull(options.getSize())) {
            ImageOptions.Size size = options.getSize();
            request.override(size.getWidth(), size.getHeight());
        }

        request.skipMemoryCache(options.isSkipMemoryCache());

        // An unmatched value leaves strategy null, so the request keeps Glide's default disk cache
        // strategy.
        DiskCacheStrategy strategy = null;
        switch (options.getDiskCacheStrategy()) {
            case ImageOptions.DISK_CACHE_STRATEGY_ALL:
                strategy = DiskCacheStrategy.ALL;
                break;

            case ImageOptions.DISK_CACHE_STRATEGY_NONE:
                strategy = DiskCacheStrategy.NONE;
                break;

            case ImageOptions.DISK_CACHE_STRATEGY_SOURCE:
                strategy = DiskCacheStrategy.SOURCE;
                break;
        }

        if (isNotNull(strategy)) {
            request.diskCacheStrategy(strategy);
        }

        // into starts the load; Glide.with ties the request to the context's lifecycle.
        request.into(imageView);
    }

    protected boolean isNotNull(Object object) {
        return object != null;
    }

    @Override
    public void downloadImage(final Context context, final String imageUrl, final AFImageDownloadCallback callback) {

        executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {

                    // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the source is fetched
                    // at full size; get blocks this pool thread until the file exists or the load
                    // fails.
                    file = Glide.with(context).load(imageUrl)
                            .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();

                    if (callback != null) {
                        // The callback runs on the pool thread, not the main thread.
                        callback.onImageDownloaded(imageUrl, file);
                    }

                } catch (Exception e) {
                    // The callback still runs on failure, with a null file when the fetch itself
                    // failed.
                    if (callback != null) {
                        callback.onImageDownloaded(imageUrl, file);
                    }
                }
            }
        });
    }

    @Override
    public void downloadImage(Context context, String imageUrl, Target<Bitmap> target) {
        // Loads asynchronously into the caller's target and caches both the source and the result
        // on disk.
        Glide.with(context).load(imageUrl).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(target);
    }

    @Override
    public void loadGifImage(Context context, ImageView imageView, String url, ImageOptions imageOptions) {
        // Caches only the source data on disk, which is the raw GIF bytes.
        Glide.with(context)
                .load(url)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    @Override
    public void loadBlurImage(Context context, ImageView imageView, String url, int radius) {
        GlideUrl glideUrl = new GlideUrl(url);

        // Applies the blur as a bitmap transform with the given radius.
        Glide.with(context).load(glideUrl).asBitmap().transform(new BlurTransformation(context, radius)).into(imageView);
    }

    @Override
    public void clearMemoryCache(Context context) {
        // Glide requires this call to run on the main thread.
        Glide.get(context).clearMemory();
    }


}
