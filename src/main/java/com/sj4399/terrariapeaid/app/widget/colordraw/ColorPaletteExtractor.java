/*
 * Finds a dominant colour. The bitmap is scaled to 48x48, and mostly opaque pixels are grouped
 * into 512 colour buckets. The result is the average colour of the fullest bucket, returned as a
 * Swatch. A bitmap with no pixel of alpha 128 or more gives gray.
 */
package com.sj4399.terrariapeaid.app.widget.colordraw;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Description：取图片的主色：缩小后按颜色分桶，取像素最多的桶的平均色
 */
public class ColorPaletteExtractor {

    private static final int SAMPLE_SIZE = 48;

    private final Bitmap mBitmap;

    public ColorPaletteExtractor(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    public Swatch extract() {
        Bitmap small = Bitmap.createScaledBitmap(mBitmap, SAMPLE_SIZE, SAMPLE_SIZE, false);
        int[] pixels = new int[SAMPLE_SIZE * SAMPLE_SIZE];
        small.getPixels(pixels, 0, SAMPLE_SIZE, 0, 0, SAMPLE_SIZE, SAMPLE_SIZE);
        // 每通道取高3位，共512个桶
        int[] count = new int[512];
        // Per bucket, the running red, green and blue totals, kept as long so that averaging uses
        // the exact sums.
        long[][] sum = new long[512][3];
        for (int p : pixels) {
            // Pixels that are more than half transparent are ignored, so they never vote for a
            // colour.
            if (Color.alpha(p) < 128) {
                continue;
            }
            int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
            // For r=200, g=100, b=30: 6<<6 | 3<<3 | 0 = 384 + 24 = 408.
            int bucket = (r >> 5) << 6 | (g >> 5) << 3 | (b >> 5);
            count[bucket]++;
            sum[bucket][0] += r;
            sum[bucket][1] += g;
            sum[bucket][2] += b;
        }
        int best = -1;
        for (int i = 0; i < count.length; i++) {
            // The comparison is strict, so on a tie the lower bucket index wins.
            if (count[i] > 0 && (best < 0 || count[i] > count[best])) {
                best = i;
            }
        }
        // createScaledBitmap can return the source itself when it is already 48x48; recycling then
        // would destroy the caller's bitmap.
        if (small != mBitmap) {
            small.recycle();
        }
        if (best < 0) {
            return new Swatch(Color.GRAY);
        }
        int n = count[best];
        return new Swatch(Color.rgb((int) (sum[best][0] / n), (int) (sum[best][1] / n), (int) (sum[best][2] / n)));
    }

    public static class Swatch {
        public final int color;

        Swatch(int color) {
            this.color = color;
        }
    }
}
