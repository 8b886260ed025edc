/*
 * Exposes the loader from ImageLoaderFactory.getImageLoader() under a getInstance name.
 */
package com.a4399.axe.framework.imageloader;

/**
 * 同 {@link ImageLoaderFactory}
 */
public class ImageLoaderManager extends ImageLoaderFactory {

    public static AFImageLoader getInstance() {
        return getImageLoader();
    }
}
