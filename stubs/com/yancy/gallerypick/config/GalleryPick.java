// Stand-in for GalleryPick's GalleryPick (com.yancy.gallerypick, not served): opens
// GalleryPickActivity with the current config.
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.content.Intent;

public class GalleryPick {
    private static final GalleryPick INSTANCE = new GalleryPick();
    private GalleryConfig galleryConfig;

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig galleryConfig) {
        this.galleryConfig = galleryConfig;
        return this;
    }

    GalleryConfig getGalleryConfig() {
        return galleryConfig;
    }

    public void open(Activity activity) {
        // Unlike GalleryPick, no ImageLoader is required here, and a refusal is not logged.
        if (galleryConfig == null || galleryConfig.getBuilder().iHandlerCallBack == null) {
            return;
        }
        galleryConfig.getBuilder().iHandlerCallBack.onStart();
        activity.startActivity(new Intent(activity, GalleryPickActivity.class));
    }
}
