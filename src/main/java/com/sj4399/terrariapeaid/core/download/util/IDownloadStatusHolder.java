/*
 * Callbacks a download button receives as its task moves through not-started, waiting,
 * downloading, paused and finished states.
 */
package com.sj4399.terrariapeaid.core.download.util;

/**
 * Description：下载按钮状态变化接口
 */
public interface IDownloadStatusHolder {

    void updateDownloaded();

    void updatePause();

    void updateNotStart(String text);

    void updateDownloading(int progress);

    void updateWaiting();
}
