/*
 * Builds a new ImageView on every getView call, lets subclasses load the picture through
 * onBindImage, then attaches the shared click handler that reports this item's bundle to the
 * listener.
 */
package com.a4399.axe.framework.ui.widget.slider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * A slider item showing a single image
 */
public class ImageSliderView extends BaseSliderView {

    /**
     * Constructor
     *
     * @param context Context
     */
    public ImageSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView target = new ImageView(getContext());
        onBindImage(target);
        bindClickListener(target);
        return target;
    }

    /**
     * 子类在此为view绑定图片
     */
    protected void onBindImage(ImageView target) {
    }
}
