/*
 * Text view that draws a pill-shaped outline, one dp thick and in the current text color, around
 * its whole bounds.
 */
package com.sj4399.terrariapeaid.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Description：标签文本，文字外画一圈与文字同色的圆角边框
 */
public class TaTagTextView extends AppCompatTextView {

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public TaTagTextView(Context context) {
        this(context, null);
    }

    public TaTagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // One dp expressed in pixels.
        mBorderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke straddles its path, so insetting by half its width keeps the whole stroke
        // inside the view.
        float half = mBorderPaint.getStrokeWidth() / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        // Read on every draw so the border follows text color changes.
        mBorderPaint.setColor(getCurrentTextColor());
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(mRect, radius, radius, mBorderPaint);
    }
}
