// Stand-in for GalleryPick's ImageLoader (com.yancy.gallerypick, not served): the image loader
// the app gives the picker; the picker clears its memory cache when it closes.
package com.yancy.gallerypick.inter;

import android.app.Activity;
import android.content.Context;

import com.yancy.gallerypick.widget.GalleryImageView;

public interface ImageLoader {
    void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView, int width, int height);

    void clearMemoryCache();
}
