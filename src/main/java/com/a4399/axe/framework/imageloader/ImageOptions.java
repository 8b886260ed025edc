/*
 * Immutable image request settings, built through Builder and read by GlideImageLoader. Builder
 * sets only the placeholder, GIF mode and disk cache strategy. Every other setting keeps the
 * Builder's default: no error image or size, memory cache on, center crop and no user agent.
 */
package com.a4399.axe.framework.imageloader;

public class ImageOptions {

    /**
     * Integer rather than int, so null can mean unset; GlideImageLoader skips null values.
     */
    private Integer placeholderResId, errorResId;
    private Size size;
    private String tag;
    private boolean gif;
    private boolean skipMemoryCache;
    /**
     * The constructor overwrites these initializers, since it copies every Builder field.
     */
    private int diskCacheStrategy = DISK_CACHE_STRATEGY_ALL;
    private int scaleType = SCALE_TYPE_CENTER_CROP;
    private String userAgent;


    /**
     * Takes a snapshot of the Builder, so later Builder changes don't affect an ImageOptions
     * already built.
     */
    private ImageOptions(Builder builder) {
        this.placeholderResId = builder.placeholderResId;
        this.errorResId = builder.errorResId;
        this.size = builder.size;
        this.tag = builder.tag;
        this.gif = builder.gif;
        this.skipMemoryCache = builder.skipMemoryCache;
        this.diskCacheStrategy = builder.diskCacheStrategy;
        this.scaleType = builder.scaleType;
        this.userAgent = builder.userAgent;
    }

    public Integer getPlaceholderResId() {
        return placeholderResId;
    }

    public Integer getErrorResId() {
        return errorResId;
    }

    public Size getSize() {
        return size;
    }

    public boolean isGif() {
        return gif;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public int getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public int getScaleType() {
        return scaleType;
    }

    public static class Builder {
        private Integer placeholderResId, errorResId;
        private Size size;
        private String tag;
        private boolean gif;
        private boolean skipMemoryCache;
        /**
         * Left at 0, this is DISK_CACHE_STRATEGY_ALL.
         */
        private int diskCacheStrategy;
        private int scaleType = SCALE_TYPE_CENTER_CROP;
        private String userAgent;


        public Builder setPlaceholderResId(Integer placeholderResId) {
            this.placeholderResId = placeholderResId;
            return this;
        }

        public Builder setGif(boolean gif) {
            this.gif = gif;
            return this;
        }

        public Builder setDiskCacheStrategy(int diskCacheStrategy) {
            this.diskCacheStrategy = diskCacheStrategy;
            return this;
        }

        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }


    /**
     * Size
     */
    public static class Size {
        private int width, height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }


    /**
     * GlideImageLoader maps these to Glide's ALL, NONE and SOURCE; any other value keeps Glide's
     * default.
     */
    public static final int DISK_CACHE_STRATEGY_ALL = 0;
    public static final int DISK_CACHE_STRATEGY_NONE = 1;
    public static final int DISK_CACHE_STRATEGY_SOURCE = 2;

    /**
     * Any other value applies neither transform.
     */
    public static final int SCALE_TYPE_CENTER_CROP = 0;
    public static final int SCALE_TYPE_FIT_CENTER = 1;

}
