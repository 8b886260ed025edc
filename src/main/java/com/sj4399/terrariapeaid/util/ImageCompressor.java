/*
 * Prepares images for upload in stages. decodeScaledBitmap samples and scales a file and caches
 * the result, compressBitmap converts it to RGB_565, and toByteArray encodes JPEG under a size
 * cap. The cache is static and shared, and reset recycles every cached bitmap, so callers must
 * stop using bitmaps they got from it before calling reset.
 */
package com.sj4399.terrariapeaid.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传图片压缩：按尺寸采样解码，再按质量压缩到指定大小以内
 */
public class ImageCompressor {

    /**
     * 已解码的图片(路径+尺寸+缩放参数为key)，重新上传时复用，reset时清空
     */
    private static final Map<String, Bitmap> decoded = new HashMap<>();

    /**
     * @param keepRatio 是否保持宽高比缩放到reqWidth x reqHeight以内，否则拉伸到该尺寸
     * @param maxSide   最长边不超过的像素
     */
    public static synchronized Bitmap decodeScaledBitmap(String path, int reqWidth, int reqHeight, boolean keepRatio, int maxSide) {
        // Every parameter is part of the key, so the same file requested at another size is
        // decoded again.
        String key = path + "_" + reqWidth + "x" + reqHeight + "_" + keepRatio + "_" + maxSide;
        Bitmap cached = decoded.get(key);
        // A recycled entry is decoded again and replaces the old one.
        if (cached != null && !cached.isRecycled()) {
            return cached;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the halved image still covers both requested sides. For
        // example, 4000x3000 toward 1000x750 gives sample 4: it passes at 2 (2000x1500) and 4
        // (1000x750) and stops at 8 (500x375).
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // maxSide caps the target box, then keepRatio fits the decoded image inside it, e.g. a
        // 1000x750 decode into 800x800 gives scale 0.8 and 800x600; without keepRatio the image is
        // stretched to exactly width by height.
        int width = Math.min(reqWidth, maxSide);
        int height = Math.min(reqHeight, maxSide);
        if (keepRatio) {
            float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            // max(1, ...) keeps a very thin image from rounding to a zero width or height, which
            // createScaledBitmap rejects.
            width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // createScaledBitmap may return the input itself when no scaling is needed, and recycling
        // it then would destroy the result being cached.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        decoded.put(key, scaled);
        return scaled;
    }

    /**
     * 转为RGB_565，去掉透明通道，内存减半
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.getConfig() == Bitmap.Config.RGB_565) {
            return bitmap;
        }
        // Returns a new copy and leaves the input untouched; copy can return null if allocation
        // fails.
        return bitmap.copy(Bitmap.Config.RGB_565, false);
    }

    /**
     * JPEG编码，质量逐步降低直到不超过maxKb
     */
    public static byte[] toByteArray(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Steps quality down by 10 from 90 and stops at 10 even if the output is still too big, so
        // the result can exceed the cap; e.g. maxKb 200 allows up to 204800 bytes.
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /**
     * Recycles then clears, so later decodes miss the cache and any bitmap returned earlier
     * becomes unusable.
     */
    public static synchronized void reset() {
        for (Bitmap bitmap : decoded.values()) {
            bitmap.recycle();
        }
        decoded.clear();
    }
}
