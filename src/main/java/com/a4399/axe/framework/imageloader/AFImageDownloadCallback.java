package com.a4399.axe.framework.imageloader;

import java.io.File;

/**
 * AFImageDownloadCallback
 * <p>
 * 图片下载回调
 * <p>
 * 定义图片下载成功后回调接口
 *
 */
public interface AFImageDownloadCallback {

    /**
     * 图片下载完成回调
     *
     * @param imageUrl 原始地址
     * @param file     本地文件
     */
    void onImageDownloaded(String imageUrl, File file);

}
