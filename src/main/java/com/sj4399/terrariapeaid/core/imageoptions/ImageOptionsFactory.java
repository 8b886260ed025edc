/*
 * Builds the app's default image-loading options: GIF animation off, disk cache strategy 0, and a
 * default-color placeholder drawable.
 */
package com.sj4399.terrariapeaid.core.imageoptions;

import com.a4399.axe.framework.imageloader.ImageOptions;
import com.sj4399.terrariapeaid.R;

public class ImageOptionsFactory {

    public static ImageOptions createDefaultOptions() {
        return new ImageOptions.Builder().setGif(false).setDiskCacheStrategy(0).setPlaceholderResId(R.drawable.af_bg_default_color).build();
    }
}
