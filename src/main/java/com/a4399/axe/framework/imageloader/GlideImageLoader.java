package com.a4399.axe.framework.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.a4399.axe.framework.imageloader.transformation.BlurTransformation;
import com.bumptech.glide.d_2;
import com.bumptech.glide.e;
import com.bumptech.glide.i;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.d;
import com.bumptech.glide.load.model.h;
import com.bumptech.glide.request.target.g;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GlideImageLoader implements AFImageLoader {

    /**
     * Three threads for downloadImage, since each task waits on get() until its download ends.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * Used whenever displayImage gets null options; shared by every instance.
     */
    public static ImageOptions DEFAULT_OPTIONS = new ImageOptions.Builder()
            .setPlaceholderResId(R.drawable.af_bg_default_color).build();

    @Override
    public <T> void displayImage(Context context, ImageView imageView, T image, ImageOptions options) {
        // A null source fails fast instead of being passed on to the request.
        if (image == null) {
            throw new IllegalArgumentException("image source is null");
        }

        if (options == null) {
            options = DEFAULT_OPTIONS;
        }

        d_2 requestManager;
        // The User-Agent header is attached only for String sources starting with "http" (which
        // also covers "https") and only when options set one.
        if (image instanceof String && ((String) image).startsWith("http") && options.getUserAgent() != null) {

            d glideUrl = new d((String) image,
                    new h.a_2().a("User-Agent", options.getUserAgent()).a());
            requestManager = i.b(context).a(glideUrl);

        } else {
            requestManager = i.b(context).a(image);
        }

        e request;

        if (options.isGif()) {
            com.bumptech.glide.h gifBuilder = requestManager.i();
            request = gifBuilder;

            if (options.getScaleType() == ImageOptions.SCALE_TYPE_CENTER_CROP) {
                gifBuilder.a();

            } else if (options.getScaleType() == ImageOptions.SCALE_TYPE_FIT_CENTER) {
                gifBuilder.b();
            }
        } else {
            com.bumptech.glide.b_2 drawableBuilder = requestManager.h();
            request = drawableBuilder;

            if (options.getScaleType() == ImageOptions.SCALE_TYPE_CENTER_CROP) {
                drawableBuilder.a();

            } else if (options.getScaleType() == ImageOptions.SCALE_TYPE_FIT_CENTER) {
                drawableBuilder.b();
            }
        }

        if (isNotNull(options.getPlaceholderResId())) {
            request.d(options.getPlaceholderResId());
        }

        if (isNotNull(options.getErrorResId())) {
            request.c(options.getErrorResId());
        }

        if (isNotNull(options.getSize())) {
            ImageOptions.Size size = options.getSize();
            request.b(size.getWidth(), size.getHeight());
        }

        // Applied on every request, so the default false is set explicitly.
        request.b(options.isSkipMemoryCache());

        // An unknown strategy value leaves strategy null, so the request keeps its default.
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
            request.b(strategy);
        }

        request.a(imageView);
    }

    protected boolean isNotNull(Object object) {
        return object != null;
    }

    @Override
    public void downloadImage(final Context context, final String imageUrl, final AFImageDownloadCallback callback) {

        // Runs off the caller's thread; callback is invoked on a pool thread, not the main thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {

                    file = i.b(context).a(imageUrl)
                            .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();

                    if (callback != null) {
                        callback.onImageDownloaded(imageUrl, file);
                    }

                } catch (Exception e) {
                    // On failure the callback still runs, with file null.
                    if (callback != null) {
                        callback.onImageDownloaded(imageUrl, file);
                    }
                }
            }
        });
    }

    @Override
    public void downloadImage(Context context, String imageUrl, g<Bitmap> target) {
        i.b(context).a(imageUrl).h()
                .a(DiskCacheStrategy.ALL).a(target);
    }

    @Override
    public void loadGifImage(Context context, ImageView imageView, String url, ImageOptions imageOptions) {
        i.b(context)
                .a(url)
                .i()
                .a(DiskCacheStrategy.SOURCE).a(imageView);
    }

    @Override
    public void loadBlurImage(Context context, ImageView imageView, String url, int radius) {
        d glideUrl = new d(url);

        i.b(context).a(glideUrl).h().a(new BlurTransformation(context, radius)).a(imageView);
    }

    @Override
    public void clearMemoryCache(Context context) {
        i.a(context).i();
    }


}
