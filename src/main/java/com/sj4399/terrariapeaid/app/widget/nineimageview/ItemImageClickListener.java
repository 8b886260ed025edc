/*
 * Callback for taps on a grid image, given the tapped view, its index and the current data list.
 */
package com.sj4399.terrariapeaid.app.widget.nineimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * @TODO: 九宫格ImageView的点击事件
 */
public interface ItemImageClickListener<T> {
    void onItemImageClick(Context context, ImageView imageView, int index, List<T> list);
}
