/*
 * Image view that can paint a solid background beneath its image, either a centered circle or the
 * full rectangle.
 */
package com.sj4399.terrariapeaid.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Description：带纯色背景的图标，背景可为圆形或矩形
 */
public class TaImageView extends AppCompatImageView {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mCircle;

    public TaImageView(Context context) {
        this(context, null);
    }

    public TaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Color 0 means no background is painted until setBgColor sets another value.
        mBgPaint.setColor(0);
    }

    public void setBgColor(int color) {
        mBgPaint.setColor(color);
        invalidate();
    }

    /** "circle" 为圆形背景，其余为矩形 */
    public void setShape(String shape) {
        // Any other value, null included, selects the rectangle.
        mCircle = "circle".equals(shape);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBgPaint.getColor() != 0) {
            if (mCircle) {
                // The radius is half the shorter side, so a 100 by 60 view gets a circle centered
                // at (50, 30) with radius 30.
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mBgPaint);
            } else {
                canvas.drawRect(0, 0, getWidth(), getHeight(), mBgPaint);
            }
        }
        // Called after the background so the image is drawn on top.
        super.onDraw(canvas);
    }
}
