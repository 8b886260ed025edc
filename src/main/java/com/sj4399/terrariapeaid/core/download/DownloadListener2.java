/*
 * Callback base class for download events; every method is an empty default, so subclasses
 * override only what they need. DownloadManager invokes them per task id.
 */
package com.sj4399.terrariapeaid.core.download;

/**
 * 下载任务状态回调，由DownloadManager按任务id分发，只需覆写关心的状态
 */
public abstract class DownloadListener2 {

    /**
     * 排队等待
     */
    public void onWait(int taskId) {
    }

    /**
     * 已连接，开始(或继续)下载
     */
    public void onStart(int taskId, long soFarBytes, long totalBytes, int percent) {
    }

    /**
     * @param speed 下载速度(字节/秒)
     */
    public void onProgress(int taskId, long soFarBytes, long totalBytes, long speed, int percent) {
    }

    /**
     * 暂停或出错停止
     */
    public void onStop(int taskId, long soFarBytes, long totalBytes, int percent) {
    }

    /**
     * path is the target file path that the download library reports for the finished task.
     */
    public void onFinish(int taskId, String path) {
    }
}
