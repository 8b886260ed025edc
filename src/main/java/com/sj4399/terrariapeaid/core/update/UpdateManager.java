/*
 * Checks a remote service for a newer app version and, depending on the reply, the screen that
 * asked and the network, shows an update prompt, downloads the package quietly on Wi-Fi, or
 * installs a package that was already downloaded. checkUpdate starts the request, and its success
 * handler stores the reply in updateEntity. showUpdateDialog, startDownload and getApkFile all
 * read that field, so they need an earlier successful reply. The single instance also holds the
 * current prompt and the mobile-data warning dialog. A RefreshEvent is posted on the bus after
 * each reply, when the prompt is dismissed, and when a download finishes. Downloads go through
 * FileDownloader to a local path built from the package URL, and a finished file is handed to
 * TerrariaAppHelper.installApk.
 */
package com.sj4399.terrariapeaid.core.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.a4399.axe.framework.app.ActivityStack;
import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.tools.util.NetworkUtils;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.mine.SettingActivity;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.core.download.util.DownloadUtils;
import com.sj4399.terrariapeaid.core.preferences.ConfigPreferences;
import com.sj4399.terrariapeaid.data.model.UpdateEntity;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.event.RefreshEvent;
import com.sj4399.terrariapeaid.util.TerrariaAppHelper;

import java.io.File;

public class UpdateManager {
    private static final String TAG = UpdateManager.class.getSimpleName();
    /**
     * volatile makes other threads see a fully built instance once the reference is set, which the
     * unlocked null check in getInstance relies on.
     */
    private static volatile UpdateManager instance = null;
    /**
     * Stays null until the first successful reply, and every later step dereferences it.
     */
    private UpdateEntity updateEntity;//检测到的更新信息
    /**
     * Current update prompt: replaced on each showUpdateDialog and set to null by
     * dismissUpdateDialog.
     */
    private UpdateDialogFragment updateDialog;
    /**
     * Built only on first need and then reused, so its message keeps the package size from that
     * first build.
     */
    private Dialog downloadDialog;

    private UpdateManager() {
    }

    /**
     * The outer null test skips locking once the instance exists; the inner test stops two threads
     * that both saw null from each creating one.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * With no connection on the top activity nothing is requested and no result or toast follows.
     */
    public void checkUpdate() {
        if (NetworkUtils.isConnected(ActivityStack.getInstance().getTopActivity())) {
            requestUpdateInfo();
        }
    }

    /**
     * 请求更新信息
     */
    private void requestUpdateInfo() {
        // Captured when the request starts, so the callbacks judge the calling screen by this
        // reference, not by whatever is on top when the reply arrives.
        final Activity activity = ActivityStack.getInstance().getTopActivity();
        ServiceLocator.getUpdateService()
                .getVersionUpdateInfo("baidu")
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<UpdateEntity>() {
                    @Override
                    public void onSuccess(UpdateEntity entity) {
                        // Posted before any decision, so listeners refresh on every successful
                        // reply; onFailure posts one too.
                        RxBus.getInstance().post(new RefreshEvent());
                        updateEntity = entity;
                        // A set remind flag means an update exists. On the settings screen the
                        // prompt always shows. Elsewhere a downloaded package with showdialog set
                        // brings the prompt. Otherwise Wi-Fi starts a quiet download, mobile data
                        // shows the prompt only when showdialog is set, and with no connection
                        // nothing happens.
                        if (updateEntity.remind) {
                            ConfigPreferences.getInstance().setNewVersion(true);
                            if (activity instanceof SettingActivity) {
                                showUpdateDialog();
                            } else {
                                if (getApkFile().exists() && updateEntity.showdialog) {
                                    showUpdateDialog();
                                } else {
                                    if (NetworkUtils.isConnected(activity)) {
                                        if (NetworkUtils.isWifiConnected(activity)) {
                                            downloadInBackground();
                                        } else {
                                            if (updateEntity.showdialog) {
                                                showUpdateDialog();
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // No update: the flag is cleared, and only a request from the settings
                            // screen gets the "latest version" toast.
                            ConfigPreferences.getInstance().setNewVersion(false);
                            if (activity instanceof SettingActivity) {
                                ToastUtils.show(activity, activity.getString(R.string.mine_latest_version));
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // A failed request is treated like "no update": the flag is cleared and
                        // the settings screen gets the same toast.
                        ConfigPreferences.getInstance().setNewVersion(false);
                        RxBus.getInstance().post(new RefreshEvent());
                        if (activity instanceof SettingActivity) {
                            ToastUtils.show(activity, activity.getString(R.string.mine_latest_version));
                        }
                    }
                });
    }

    /**
     * 显示更新提示弹窗
     */
    private void showUpdateDialog() {
        final Activity activity = ActivityStack.getInstance().getTopActivity();
        // Any prompt still attached is closed first, so only one is visible at a time.
        if (updateDialog != null && updateDialog.isAdded()) {
            updateDialog.dismiss();
        }
        // The force flag goes into the fragment along with the version text, the change notes and
        // the two button labels.
        updateDialog = UpdateDialogFragment.newInstance(updateEntity.version, updateEntity.content, activity.getString(R.string.dialog_btn_sure), activity.getString(R.string.dialog_btn_cancel), updateEntity.force);
        updateDialog.show(activity.getFragmentManager(), TAG);

        // Confirm: with no downloaded file and a connection that is not Wi-Fi, the mobile-data
        // warning is shown first; in every other case, including no connection, startDownload runs
        // at once.
        updateDialog.setOnPositiveClickListener(new UpdateDialogFragment.OnPositiveClickListener() {
            @Override
            public void onPositiveClick() {
                if (!getApkFile().exists() && NetworkUtils.isConnected(activity)) {
                    if (!NetworkUtils.isWifiConnected(activity)) {
                        showNoWifiDialog();
                        return;
                    }
                }
                startDownload();
            }
        });

        // Cancel closes the prompt and posts a RefreshEvent so listeners update.
        updateDialog.setOnNegativeClickListener(new UpdateDialogFragment.OnNegativeClickListener() {
            @Override
            public void onNegativeClick() {
                dismissUpdateDialog();
                RxBus.getInstance().post(new RefreshEvent());
            }
        });
    }

    /**
     * 消除弹窗
     */
    private void dismissUpdateDialog() {
        // Clearing the field makes the next showUpdateDialog build a fresh prompt.
        updateDialog.dismiss();
        updateDialog = null;
    }

    /**
     * 显示非wifi下载提示弹窗
     */
    private void showNoWifiDialog() {
        if (downloadDialog == null) {
            final Activity activity = ActivityStack.getInstance().getTopActivity();
            // The message is two strings joined around updateEntity.size.
            downloadDialog = TaDialogFactory.buildDialog(
                    activity,
                    activity.getString(R.string.dialog_btn_default_title),
                    activity.getString(R.string.dialog_text_no_wifi_prompt1) + updateEntity.size + activity.getString(R.string.dialog_text_no_wifi_prompt2),
                    activity.getString(R.string.dialog_btn_wifi_donwload),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This button only closes the warning and leaves the update prompt as
                            // it is.
                            downloadDialog.cancel();
                        }
                    },
                    activity.getString(R.string.dialog_btn_continue_donwload),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This button closes the warning and goes on to download over mobile
                            // data.
                            downloadDialog.cancel();
                            startDownload();
                        }
                    }, false);
            // Back and outside touches are ignored, so only the two buttons close the warning.
            downloadDialog.setCancelable(false);
            downloadDialog.setCanceledOnTouchOutside(false);
        }
        downloadDialog.show();
    }

    /**
     * 在后台下载新版本
     */
    private void downloadInBackground() {
        // Writes to the same path that startDownload checks, so a later confirm finds the file and
        // installs it without downloading again.
        FileDownloader.getImpl().create(updateEntity.resurl)
                .setPath(getApkPath(updateEntity.resurl))
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Only completion is handled: the prompt shows if showdialog is set. The
                        // other callbacks are empty, so a failed quiet download makes no sound.
                        if (updateEntity.showdialog) {
                            showUpdateDialog();
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {

                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    /**
     * 开始下载并安装新版本
     */
    public void startDownload() {
        // A package already on disk is installed at once. A non-forced prompt is closed first, and
        // a forced prompt stays open.
        if (getApkFile().exists()) {
            if (!updateEntity.force) {
                dismissUpdateDialog();
                RxBus.getInstance().post(new RefreshEvent());
            }
            TerrariaAppHelper.installApk(getApkFile());
        } else {
            // Forced: the prompt swaps its button for a progress bar and stays open. Non-forced:
            // the prompt closes and the download runs with no visible progress.
            if (updateEntity.force) {
                updateDialog.setSingleBtnVisible(false);
                updateDialog.setProgressBarLayoutVisible(true);
            } else {
                dismissUpdateDialog();
            }

            FileDownloader.getImpl().create(updateEntity.resurl)
                    .setPath(getApkPath(updateEntity.resurl))
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        }

                        @Override
                        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        }

                        @Override
                        protected void progress(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                            if (updateEntity.force) {
                                // Rounded up to a whole percent: 150 of 1000 bytes gives 15.0 and
                                // so 15, while 1001 of 10000 gives 10.01 and so 11.
                                int cProgress = (int) Math.ceil(((double) soFarBytes / (double) totalBytes) * 100);
                                updateDialog.setProgress(cProgress, getApkFile());
                            }
                        }

                        @Override
                        protected void blockComplete(BaseDownloadTask task) {
                        }

                        @Override
                        protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            // On completion listeners are told, the installer starts, and a prompt
                            // that still exists is set to 100.
                            RxBus.getInstance().post(new RefreshEvent());
                            TerrariaAppHelper.installApk(getApkFile());
                            if (updateDialog != null)
                                updateDialog.setProgress(100, getApkFile());
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            // For a forced update the progress bar gives way to the button again
                            // so it can be pressed once more; a non-forced failure is not shown.
                            if (updateEntity.force && updateDialog != null) {
                                updateDialog.setProgressBarLayoutVisible(false);
                                updateDialog.setSingleBtnVisible(true);
                            }
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                        }
                    }).start();
        }
    }

    private String getApkPath(String url) {
        String tmp = url.substring(0, url.lastIndexOf(".apk") + ".apk".length());
        return DownloadUtils.buildFilePath(0, tmp);
    }

    private File getApkFile() {
        // Built again from the current reply on each call, so it needs updateEntity to be set.
        return new File(getApkPath(updateEntity.resurl));
    }
}
