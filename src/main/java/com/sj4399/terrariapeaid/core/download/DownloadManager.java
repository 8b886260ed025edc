/*
 * Wraps the FileDownloader library in a singleton. Tasks are keyed by the id that
 * FileDownloadUtils.generateId derives from url and path. Listeners are registered per id in a
 * synchronized map. Every task started by createTask shares one dispatcher. The dispatcher
 * converts the library's callbacks into DownloadListener2 calls for every listener registered
 * under that task's id. The status queries read the library's stored state and map it to yes/no
 * questions such as waiting, downloading, paused or done.
 */
package com.sj4399.terrariapeaid.core.download;

import com.a4399.axe.framework.tools.util.LogUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载任务管理：创建、暂停任务，查询任务状态，并把下载库的回调按任务id分发给DownloadListener2
 */
public class DownloadManager {
    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static final DownloadManager instance = new DownloadManager();

    /**
     * Task id to its listeners; it is read and written only inside synchronized methods.
     */
    private final Map<Integer, List<DownloadListener2>> listeners = new HashMap<>();

    public static DownloadManager getInstance() {
        return instance;
    }

    /**
     * Fetches the library singleton on every call instead of caching it.
     */
    private static com.liulishuo.filedownloader.FileDownloader downloader() {
        return com.liulishuo.filedownloader.FileDownloader.getImpl();
    }

    /**
     * 下载服务已连接，任务状态可读
     */
    public boolean isAvailable() {
        // Status reads depend on the library's download service being connected; isInitialized and
        // isReady return the same answer.
        return downloader().isServiceConnected();
    }

    public boolean isInitialized() {
        return isAvailable();
    }

    public boolean isReady() {
        return isAvailable();
    }

    public void addServiceConnectListener(FileDownloadConnectListener listener) {
        downloader().addServiceConnectListener(listener);
    }

    public void removeServiceConnectListener(FileDownloadConnectListener listener) {
        downloader().removeServiceConnectListener(listener);
    }

    /**
     * 同一监听对同一任务只加一次
     */
    public synchronized void addListener(int taskId, DownloadListener2 listener) {
        // The list for an id is created on first use; contains uses equals, so a listener is never
        // added twice.
        List<DownloadListener2> list = listeners.get(taskId);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(taskId, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /**
     * An alias of addListener; setDownloadListener and bindListener below also append rather than
     * replace.
     */
    public void addDownloadListener(int taskId, DownloadListener2 listener) {
        addListener(taskId, listener);
    }

    public void setDownloadListener(int taskId, DownloadListener2 listener) {
        addListener(taskId, listener);
    }

    public void bindListener(int taskId, DownloadListener2 listener) {
        addListener(taskId, listener);
    }

    /**
     * Removes only the given listener; an emptied list stays in the map.
     */
    public synchronized void removeListener(int taskId, DownloadListener2 listener) {
        List<DownloadListener2> list = listeners.get(taskId);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * 创建并开始(或继续)下载任务，已在进行中的任务不重复开始
     */
    public void createTask(String url, String path) {
        // Computes the same id as the listeners use, so the callbacks reach them. isIng is true
        // for the library's in-flight states, pending included, so a queued or running task is not
        // started twice.
        if (!FileDownloadStatus.isIng(status(FileDownloadUtils.generateId(url, path), null))) {
            downloader().create(url).setPath(path).setListener(dispatcher).start();
        }
    }

    /**
     * Same as createTask, as is download below.
     */
    public void addTask(String url, String path) {
        createTask(url, path);
    }

    public void download(String url, String path) {
        createTask(url, path);
    }

    /**
     * 下载到默认保存路径
     */
    public void start(String url, DownloadListener2 listener) {
        // The listener is registered before the task starts, so it also receives the first pending
        // callback.
        String path = getSavePath(url);
        addListener(FileDownloadUtils.generateId(url, path), listener);
        createTask(url, path);
    }

    public void pause(String url, DownloadListener2 listener) {
        String path = getSavePath(url);
        // The listener is registered first, so it receives the onStop that follows the pause.
        addListener(FileDownloadUtils.generateId(url, path), listener);
        pause(FileDownloadUtils.generateId(url, path));
    }

    public void pause(int taskId) {
        downloader().pause(taskId);
    }

    public void pauseTask(int taskId) {
        pause(taskId);
    }

    public String getSavePath(String url) {
        // The library's default location, derived from the url alone.
        return FileDownloadUtils.getDefaultSaveFilePath(url);
    }

    /**
     * @return FileDownloadStatus中的状态值
     */
    public int getStatus(String url, String path) {
        // Returns the library's status byte widened to int.
        return status(FileDownloadUtils.generateId(url, path), path);
    }

    private byte status(int taskId, String path) {
        // path may be null; the callers that have no path pass null.
        return downloader().getStatus(taskId, path);
    }

    /**
     * 下载库已有该任务的记录(进行中、暂停、出错或已完成)
     */
    public boolean hasTask(int taskId, String path) {
        // INVALID_STATUS means the library has no record of this id.
        return status(taskId, path) != FileDownloadStatus.INVALID_STATUS;
    }

    public boolean isRunning(int taskId) {
        return FileDownloadStatus.isIng(status(taskId, null));
    }

    public boolean isDownloaded(int taskId, String path) {
        // Needs both a completed status and the file still on disk; a file deleted after
        // completion makes this false.
        return status(taskId, path) == FileDownloadStatus.completed && new File(path).exists();
    }

    public boolean isCompleted(int taskId, String path) {
        return isDownloaded(taskId, path);
    }

    public boolean isWaiting(int taskId) {
        // True only while the task is queued.
        return status(taskId, null) == FileDownloadStatus.pending;
    }

    public boolean isDownloading(int taskId, String path) {
        byte status = status(taskId, path);
        // Excludes pending, so a queued task reports as waiting, not downloading.
        return FileDownloadStatus.isIng(status) && status != FileDownloadStatus.pending;
    }

    /**
     * 已暂停或出错停止，可继续下载
     */
    public boolean isPaused(int taskId, String path) {
        byte status = status(taskId, path);
        // error counts as paused because both can be resumed by starting again.
        return status == FileDownloadStatus.paused || status == FileDownloadStatus.error;
    }

    public boolean canStartWithoutConfirm(int taskId, String path) {
        return isPaused(taskId, path);
    }

    public int getProgress(int taskId) {
        // Reads progress from the library's stored counters, so it also works with no listener
        // attached.
        return percent(downloader().getSoFar(taskId), downloader().getTotal(taskId));
    }

    private static int percent(long soFar, long total) {
        // An unknown or zero total gives 0. Otherwise the value is truncated: 512 of 2048 gives
        // 25, and 2047 of 2048 gives 99.
        return total <= 0 ? 0 : (int) (soFar * 100 / total);
    }

    private synchronized List<DownloadListener2> listenersOf(int taskId) {
        // The copy is made under the lock, but callers iterate it after the lock is released.
        List<DownloadListener2> list = listeners.get(taskId);
        // 复制一份，回调中可增删监听
        return list == null ? new ArrayList<DownloadListener2>() : new ArrayList<>(list);
    }

    /**
     * The library listener attached by createTask to every task, which forwards each callback to
     * the listeners registered under task.getId().
     */
    final FileDownloadListener dispatcher = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            for (DownloadListener2 listener : listenersOf(task.getId())) {
                listener.onWait(task.getId());
            }
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            // Uses the long-valued counters rather than the int parameters, so sizes beyond the
            // int range are reported correctly.
            long soFar = task.getLargeFileSoFarBytes();
            long total = task.getLargeFileTotalBytes();
            for (DownloadListener2 listener : listenersOf(task.getId())) {
                listener.onStart(task.getId(), soFar, total, percent(soFar, total));
            }
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            long soFar = task.getLargeFileSoFarBytes();
            long total = task.getLargeFileTotalBytes();
            for (DownloadListener2 listener : listenersOf(task.getId())) {
                // The library reports speed in KB/s; multiplying by 1024 gives the bytes per
                // second that onProgress expects.
                listener.onProgress(task.getId(), soFar, total, task.getSpeed() * 1024L, percent(soFar, total));
            }
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            for (DownloadListener2 listener : listenersOf(task.getId())) {
                // Listeners receive the library's target file path for the finished task.
                listener.onFinish(task.getId(), task.getTargetFilePath());
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Pause and error both end in onStop; listeners tell them apart only by querying the
            // status.
            stopped(task);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // The failure is logged with its url, then reported to listeners exactly like a pause.
            LogUtils.log("DownloadManager", "download " + task.getUrl() + " failed: " + e);
            stopped(task);
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            // 同一任务已在下载中，状态由正在进行的任务回调
        }

        // Shared by paused and error: it reports the last known byte counts and percentage through
        // onStop.
        private void stopped(BaseDownloadTask task) {
            long soFar = task.getLargeFileSoFarBytes();
            long total = task.getLargeFileTotalBytes();
            for (DownloadListener2 listener : listenersOf(task.getId())) {
                listener.onStop(task.getId(), soFar, total, percent(soFar, total));
            }
        }
    };
}
