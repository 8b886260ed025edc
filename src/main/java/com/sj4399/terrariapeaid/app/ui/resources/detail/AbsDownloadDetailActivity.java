/*
 * Drives the download button on a resource detail screen. Subclasses supply the action that starts
 * the download. This class takes the URL from the extras, works out the file path and task id,
 * asks for storage permission on click and shows the task's state on the button. A listener
 * registered on the download manager ignores other tasks and sends waiting, progress, paused and
 * finished states to a status holder that wraps the button. The listener is registered while
 * binding and removed when the task stops, when the screen finishes, or when it is destroyed.
 */
package com.sj4399.terrariapeaid.app.ui.resources.detail;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;

import butterknife.BindView;

import com.a4399.axe.framework.tools.util.StringUtils;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpActivity;
import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.BasePresenter;
import com.sj4399.terrariapeaid.app.widget.TaProgressButton;
import com.sj4399.terrariapeaid.core.download.DownloadListener2;
import com.sj4399.terrariapeaid.core.download.DownloadManager;
import com.sj4399.terrariapeaid.core.download.util.DownloadStatusView;
import com.sj4399.terrariapeaid.core.download.util.DownloadUtils;
import com.sj4399.terrariapeaid.core.download.util.IDownloadStatusHolder;
import com.sj4399.terrariapeaid.util.PermissionUtil;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.TextHelper;

import rx.functions.Action1;

public abstract class AbsDownloadDetailActivity<P extends BasePresenter> extends MvpActivity<P> {

    private static final String TAG = "AbsDownloadDetailActivity";
    @BindView(R.id.tpbtn_progress_download)
    TaProgressButton mDownloadBtn;

    protected String downloadUrl;
    protected String downloadPath;
    protected String resourceType;

    /**
     * Derived from the URL and target path in bindDownload; the listener compares every callback's
     * taskId against it.
     */
    protected int mDownloadId;

    /**
     * Created in bindDownload before the listener is registered, so it is set by the time any
     * callback uses it.
     */
    private IDownloadStatusHolder downloadStatusHolder;

    /**
     * Each callback calls the superclass first, then returns early when the event belongs to
     * another task; onStart and onProgress both report the percent as downloading.
     */
    protected DownloadListener2 fileDownloadListener = new DownloadListener2() {
        private boolean isCurrentDownload(int taskId) {
            return mDownloadId == taskId;
        }

        @Override
        public void onStart(int taskId, long soFarBytes, long totalBytes, int percent) {
            super.onStart(taskId, soFarBytes, totalBytes, percent);

            if (!isCurrentDownload(taskId)) return;
            downloadStatusHolder.updateDownloading(percent);
        }

        @Override
        public void onWait(int taskId) {
            super.onWait(taskId);

            if (!isCurrentDownload(taskId)) return;
            downloadStatusHolder.updateWaiting();
        }

        @Override
        public void onProgress(int taskId, long soFarBytes, long totalBytes, long speed, int percent) {
            super.onProgress(taskId, soFarBytes, totalBytes, speed, percent);

            if (!isCurrentDownload(taskId)) return;
            downloadStatusHolder.updateDownloading(percent);
        }

        @Override
        public void onStop(int taskId, long soFarBytes, long totalBytes, int percent) {
            super.onStop(taskId, soFarBytes, totalBytes, percent);

            if (!isCurrentDownload(taskId)) return;
            // a stopped task is no longer tracked by this screen
            DownloadManager.getInstance().removeListener(mDownloadId, fileDownloadListener);
            downloadStatusHolder.updatePause();
        }

        @Override
        public void onFinish(int taskId, String path) {
            super.onFinish(taskId, path);

            if (!isCurrentDownload(taskId)) return;
            downloadStatusHolder.updateDownloaded();
        }
    };

    @Override
    protected void getBundleExtras(Bundle extras) {
        downloadUrl = extras.getString("extra_url");
        resourceType = extras.getString("extra_type");
    }

    @Override
    protected void initViewAndData() {
        // The storage tip is shown before the base setup runs, and the button is wired only when a
        // URL arrived in the extras.
        PermissionUtil.showNoStoragePermissionTip((Context) this);
        super.initViewAndData();

        if (!TextHelper.isNullOrEmpty(downloadUrl)) {
            bindDownload();
        }
    }

    protected void bindDownload() {
        if (mDownloadBtn != null) {
            mDownloadBtn.setCurrentText(ResourceUtil.getString2(R.string.download_normal));
            // With an empty URL a click only shows a toast, and no id, path, status holder or
            // listener is set up.
            if (StringUtils.isEmpty(downloadUrl)) {
                RxViewUtil.subscribeThrottledClick(mDownloadBtn, new Action1() {
                    @Override
                    public void call(Object o) {
                        ToastUtils.show(AbsDownloadDetailActivity.this, ResourceUtil.getString2(R.string.empty_download_url));
                    }
                });
            } else {
                downloadPath = createPath(downloadUrl);
                // The id depends on both URL and path, so reopening the same resource gets the
                // same id and picks up a running task's state.
                mDownloadId = DownloadUtils.generateTaskId(downloadUrl, downloadPath);

                // The permission result arrives as a Boolean; doDownloadResources runs only when
                // write access is granted, otherwise a toast is shown.
                RxViewUtil.requestPermissionOnClick(mDownloadBtn, new Action1() {
                    @Override
                    public void call(Object o) {
                        onPermissionResult((Boolean) o);
                    }

                    public void onPermissionResult(Boolean granted) {
                        if (granted) {
                            doDownloadResources();
                        } else {
                            ToastUtils.show(AbsDownloadDetailActivity.this, "没有写权限");
                        }
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                downloadStatusHolder = new DownloadStatusView(mDownloadBtn);
                // Removing before adding means that repeating the bind leaves this listener
                // registered once for the id.
                DownloadManager.getInstance().removeListener(mDownloadId, fileDownloadListener);
                DownloadManager.getInstance().addListener(mDownloadId, fileDownloadListener);

                // The first matching state wins, in this order: downloaded, downloading with its
                // current percent, waiting, paused, and otherwise not started with empty text.
                if (DownloadManager.getInstance().isAvailable()) {
                    if (DownloadManager.getInstance().isDownloaded(mDownloadId, downloadPath)) {
                        downloadStatusHolder.updateDownloaded();
                    } else if (DownloadManager.getInstance().isDownloading(mDownloadId, downloadPath)) {
                        int percent = DownloadManager.getInstance().getProgress(mDownloadId);
                        downloadStatusHolder.updateDownloading(percent);
                    } else if(DownloadManager.getInstance().isWaiting(mDownloadId)){
                        downloadStatusHolder.updateWaiting();
                    } else if (DownloadManager.getInstance().isPaused(mDownloadId, downloadPath)) {
                        downloadStatusHolder.updatePause();
                    } else {
                        downloadStatusHolder.updateNotStart("");
                    }
                } else {
                    // When the manager is unavailable, the button is reset to state 0 with the
                    // idle label and no task state is read.
                    mDownloadBtn.setState(0);
                    mDownloadBtn.setCurrentText(ResourceUtil.getString2(R.string.download_normal));
                }
            }
        }
    }

    /**
     * Called only after write permission is granted, by which time downloadUrl, downloadPath and
     * mDownloadId are set.
     */
    protected abstract void doDownloadResources();

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_resources_detail;
    }

    /**
     * A type of "1" passes 1 to buildFilePath and any other value, such as "3", passes 2;
     * resourceType must be non-null here, or equals throws a NullPointerException.
     */
    protected String createPath(String url) {
        return DownloadUtils.buildFilePath(resourceType.equals("1") ? 1 : 2, url);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is kept while the screen is only paused, so progress still reaches the
        // button on return. It is dropped when finishing or when the screen is destroyed.
        if (isFinishing()) {
            DownloadManager.getInstance().removeListener(mDownloadId, fileDownloadListener);
        }
    }

    @Override
    public void onDestroy() {
        // Also covers screens that are destroyed without going through the finishing branch of
        // onPause.
        DownloadManager.getInstance().removeListener(mDownloadId, fileDownloadListener);
        super.onDestroy();
    }
}
