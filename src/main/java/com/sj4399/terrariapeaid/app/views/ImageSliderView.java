/*
 * Slider page that inflates an image layout, loads one image source into it and attaches the base
 * class's click handling.
 */
package com.sj4399.terrariapeaid.app.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.ui.widget.slider.BaseSliderView;
import com.sj4399.terrariapeaid.R;

public class ImageSliderView extends BaseSliderView {
    public ImageSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // With a null parent, layout_* attributes on the layout's root element are not applied.
        View v = LayoutInflater.from(context).inflate(R.layout.ta4399_view_slider_image, null);
        ImageView target = (ImageView) v.findViewById(R.id.img_slider_item_picture);
        // The source is picked in order: url, then file, then a nonzero resource id. If none is
        // set, null is passed to the image loader.
        Object resourceId = null;
        if (null != url) {
            resourceId = url;
        } else if (null != file) {
            resourceId = file;
        } else if (0 != sourceResId) {
            resourceId = sourceResId;
        }
        ImageLoaderFactory.getImageLoader().displayImage(context, target, resourceId, null);
        bindClickListener(v);
        return v;
    }
}
