// Stand-in for GalleryPick's GalleryConfig (com.yancy.gallerypick, not served): the picker's
// settings. The config reads its builder, so changes made through getBuilder() apply to it.
package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GalleryConfig {
    private final Builder builder;

    private GalleryConfig(Builder builder) {
        this.builder = builder;
    }

    public Builder getBuilder() {
        return builder;
    }

    /**
     * GalleryPick's builder also has provider() and filePath() for where camera shots go; this
     * stub has neither and writes every image to the app cache.
     */
    public static class Builder {
        ImageLoader imageLoader;
        IHandlerCallBack iHandlerCallBack;
        boolean multiSelect;
        int maxSize = 9;
        List<String> pathList = new ArrayList<>();
        boolean isShowCamera;
        boolean isOpenCamera;
        boolean isCrop;
        float aspectRatioX = 1;
        float aspectRatioY = 1;
        int maxWidth;
        int maxHeight;

        public Builder imageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public Builder iHandlerCallBack(IHandlerCallBack iHandlerCallBack) {
            this.iHandlerCallBack = iHandlerCallBack;
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder multiSelect(boolean multiSelect, int maxSize) {
            this.maxSize = maxSize;
            return multiSelect(multiSelect);
        }

        /** Already picked paths: a multi-select result starts with them. */
        public Builder pathList(List<String> pathList) {
            this.pathList = pathList;
            return this;
        }

        public Builder isShowCamera(boolean isShowCamera) {
            this.isShowCamera = isShowCamera;
            return this;
        }

        public Builder isOpenCamera(boolean isOpenCamera) {
            this.isOpenCamera = isOpenCamera;
            return this;
        }

        /** A single picked image is cut to aspectRatioX:aspectRatioY and scaled to maxWidth x maxHeight. */
        public Builder crop(boolean isCrop, float aspectRatioX, float aspectRatioY, int maxWidth, int maxHeight) {
            this.isCrop = isCrop;
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            return this;
        }

        public GalleryConfig build() {
            return new GalleryConfig(this);
        }
    }
}
