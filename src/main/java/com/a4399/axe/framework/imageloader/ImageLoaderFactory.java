/*
 * Returns a new GlideImageLoader, each with its own thread pool.
 */
package com.a4399.axe.framework.imageloader;

public class ImageLoaderFactory {

    public static AFImageLoader getImageLoader() {
        return new GlideImageLoader();
    }

}
