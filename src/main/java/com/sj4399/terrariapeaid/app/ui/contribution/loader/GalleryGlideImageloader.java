/*
 * Supplies images to the gallery picker. GIF paths go to the app's shared image loader, and all
 * other paths go through Glide, centre-cropped with a placeholder. clearMemoryCache does nothing.
 */
package com.sj4399.terrariapeaid.app.ui.contribution.loader;

import android.app.Activity;
import android.content.Context;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.bumptech.glide.Glide;
import com.sj4399.terrariapeaid.R;
import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;

public class GalleryGlideImageloader implements ImageLoader {
    private static final String TAG = "GalleryGlideImageloader";


    @Override
    public void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView, int width, int height) {

        // The suffix test is case-sensitive, so ".GIF" takes the Glide branch. A null path throws
        // here.
        if (!path.endsWith(".gif")) {
            Glide.with(context)
                .load(path)
                .placeholder(R.mipmap.gallery_pick_photo)
                .centerCrop()
                .into(galleryImageView);
        } else {
            ImageLoaderFactory.getImageLoader().loadGifImage(context, galleryImageView, path, null);
        }
    }

    @Override
    public void clearMemoryCache() {

    }
}
