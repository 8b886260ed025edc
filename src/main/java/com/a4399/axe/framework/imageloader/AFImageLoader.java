package com.a4399.axe.framework.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;

/**
 * AFImageLoader
 * <p>
 * 图片加载
 * <p>
 * 定义图片加载和下载的接口
 *
 */
public interface AFImageLoader {


    /**
     * 展示图片
     *
     * @param context   上下文(一般使用Activity,以便界面销毁图片可以取消下载)
     * @param imageView 控件
     * @param img       String 地址、res 资源、Uri
     * @param options   {@link ImageOptions}
     * @param <T>
     */
    <T> void displayImage(Context context, ImageView imageView, T img, ImageOptions options);

    /**
     * 图片下载
     */
    void downloadImage(Context context, String imageUrl, AFImageDownloadCallback callback);

    /**
     * Overload that delivers the result to target rather than to an AFImageDownloadCallback.
     */
    void downloadImage(Context context, String imageUrl, Target<Bitmap> target);


    void loadGifImage(Context context, ImageView imageView, String url, ImageOptions imageOptions);

    /**
     * 加载模糊图片
     *
     * @param context
     * @param imageView
     * @param url
     * @param radius
     */
    void loadBlurImage(Context context, ImageView imageView, String url, int radius);

    /**
     * 清除内存缓存
     *
     * @param context
     */
    void clearMemoryCache(Context context);
}
