/*
 * Eagerly creates one shared instance; callers fetch it through getInstance and call init once
 * with a Context.
 */
package com.sj4399.terrariapeaid.core.download;

import android.content.Context;

/**
 * 下载库(liulishuo FileDownloader)初始化
 */
public class FileDownloader {
    private static final FileDownloader instance = new FileDownloader();

    public static FileDownloader getInstance() {
        return instance;
    }

    /**
     * 进程启动时调用: 初始化下载库并连接下载服务，连上后各页面才能读到任务状态
     */
    public void init(Context context) {
        // setup must run before getImpl, whose bindService call relies on the context that setup
        // stores.
        com.liulishuo.filedownloader.FileDownloader.setup(context);
        com.liulishuo.filedownloader.FileDownloader.getImpl().bindService();
    }
}
