/*
 * Blurs a Glide bitmap with three rounds of a horizontal then a vertical box blur over its ARGB
 * pixels, which approximates a Gaussian. transform copies the pixels into an int array, passes
 * them back and forth between that array and a buffer through boxBlur, and writes the result into
 * a pooled or new ARGB_8888 bitmap of the source size.
 */
package com.a4399.axe.framework.imageloader.transformation;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * <p>
 * 高斯近似模糊：横竖各做三次盒式模糊
 */
public class BlurTransformation extends BitmapTransformation {

    private final int radius;

    public BlurTransformation(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int[] pixels = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        for (int pass = 0; pass < 3; pass++) {
            // Horizontal pass: each row is a line of width pixels, neighbours one index apart,
            // rows width apart; the result lands in buffer.
            boxBlur(pixels, buffer, width, height, 1, width);
            // Vertical pass swaps the arrays back: a line is a column of height pixels, neighbours
            // width apart, columns one apart, so pixels holds the output after each round.
            boxBlur(buffer, pixels, height, width, width, 1);
        }
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * 沿一个方向做盒式模糊：每行 length 个像素，step 为行内相邻像素的下标差，lineStep 为相邻行的下标差
     */
    private void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        // A radius below 1 is raised to 1, so away from the edges each window spans at least three
        // pixels.
        int r = Math.max(1, radius);
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, g = 0, b = 0, count = 0;
                // The window is clamped to the line, so edge pixels average fewer samples; for r=2
                // at i=0 only k=0..2 count, so count=3.
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int p = in[start + k * step];
                    // The unsigned shift keeps alpha in 0..255 even when the pixel's top bit is
                    // set.
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                out[start + i * step] = (a / count) << 24 | (red / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }

    @Override
    public String getId() {
        // The radius is part of the id so Glide caches blurs of different strength separately.
        return "BlurTransformation(radius=" + radius + ")";
    }
}
