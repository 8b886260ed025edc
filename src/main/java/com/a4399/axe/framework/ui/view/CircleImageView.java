/*
 * Draws the view's drawable as a circle that fills the smaller padded dimension, with an optional
 * ring on top. onDraw turns the drawable into a bitmap and builds a BitmapShader. The shader's
 * matrix scales the bitmap so its shorter side matches the circle's diameter and centres it, then
 * a circle is painted with that shader. Border width and color come from styled attributes or
 * setBorderWidth.
 */
package com.a4399.axe.framework.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.a4399.axe.framework.ui.R;

/**
 * <p>
 * 圆形图片：图片居中裁剪后画成圆形，可带描边
 */
public class CircleImageView extends ImageView {

    /**
     * Paint for the picture; it gets a new shader on every draw.
     */
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused across draws; each draw resets it with setScale before translating.
     */
    private final Matrix shaderMatrix = new Matrix();
    private int borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
        // The width defaults to 0, which disables the ring; the color defaults to white.
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
        borderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color, Color.WHITE));
        // The TypedArray must be recycled once read.
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getBitmap(getDrawable());
        if (bitmap == null) {
            // Without a drawable nothing is drawn, not even the border.
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float radius = Math.min(width, height) / 2f;

        // 居中裁剪：按较短边缩放铺满圆
        float scale = 2 * radius / Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Example: a 200x100 bitmap in a 50 px radius gets scale 100/100 = 1, then is shifted so
        // its centre sits at (cx, cy), and 50 px are cropped from each side.
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
        canvas.drawCircle(cx, cy, radius, bitmapPaint);

        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            // Inset by half the stroke, because the stroke is centred on its path, so the ring
            // stays within the picture's edge.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }

    private Bitmap getBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // Bitmap drawables are used directly; other drawables are rendered into a new bitmap on
        // every draw.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Falls back to the view size when the drawable has no intrinsic size, and keeps at least
        // 1 px so createBitmap accepts it.
        int w = Math.max(1, drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
