/*
 * An ImageView for grid cells that tints itself gray while pressed and clears the tint when the
 * touch ends.
 */
package com.sj4399.terrariapeaid.app.widget.nineimageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 九宫格里的图片，按下时变暗
 */
public class GridImageView extends AppCompatImageView {

    public GridImageView(Context context) {
        this(context, null);
    }

    public GridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A MULTIPLY blend with gray darkens every pixel.
                setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL also clears the tint, for instance when a scrolling parent takes over the
            // gesture.
            case MotionEvent.ACTION_CANCEL:
                clearColorFilter();
                break;
        }
        // The base class still handles the event, so click listeners keep working.
        return super.onTouchEvent(event);
    }
}
