/*
 * Sets an image view's drawable, skipping the call when the view is null.
 */
package com.sj4399.terrariapeaid.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ViewHelper {

    public static void setDrawable(ImageView imageView, Drawable drawable) {
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }
}
