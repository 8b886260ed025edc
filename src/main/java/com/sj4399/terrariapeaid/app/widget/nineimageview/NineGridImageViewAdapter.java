/*
 * Base adapter for NineGridImageView, generic in the item type: subclasses must bind an item to an
 * ImageView and may override the empty click hook or the factory that creates each cell view.
 */
package com.sj4399.terrariapeaid.app.widget.nineimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * @TODO: 显示图片的适配器adapter，其中T是传入的图片的类型
 */
public abstract class NineGridImageViewAdapter<T> {

    /**
     * 显示图片的方法
     */
    protected abstract void displayImage(Context context, ImageView imageView, T dataInfo);

    /**
     * 点击图片的事件
     */
    protected void onImageClick(Context context, ImageView imageView, int index,
            List<T> list) {

    }

    /**
     * 生成ImageView容器的方式，默认使用GridImageView，可以自己进行扩展
     */
    protected ImageView createImageView(Context context) {
        // The default cell is a GridImageView with center crop scaling.
        ImageView imageView = new GridImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

}
