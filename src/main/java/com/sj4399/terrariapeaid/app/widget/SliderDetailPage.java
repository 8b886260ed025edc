/*
 * Renders one slider page from a custom layout. It loads the page image through the shared image
 * loader and attaches the inherited click handling to the inflated view.
 */
package com.sj4399.terrariapeaid.app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.ui.widget.slider.ImageSliderView;
import com.sj4399.terrariapeaid.R;

public class SliderDetailPage extends ImageSliderView {

    public SliderDetailPage(Context context) {
        super(context);
    }

    /**
     * 设置自定义view
     */
    @Override
    public View getView() {
        View v = LayoutInflater.from(context).inflate(R.layout.ta4399_view_slider_detail_screen, null);
        ImageView target = (ImageView) v.findViewById(R.id.img_slider_detail_image);
        // The source is chosen in order: url, then file, then a non-zero resource id. With none of
        // them set, null is passed to the loader.
        Object pic = url != null ? url : file != null ? file : sourceResId != 0 ? Integer.valueOf(sourceResId) : null;
        ImageLoaderFactory.getImageLoader().displayImage(context, target, pic, null);
        bindClickListener(v);
        return v;
    }
}
