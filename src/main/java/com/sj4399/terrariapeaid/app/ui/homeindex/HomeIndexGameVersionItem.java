/*
 * Drives one home-screen row that offers a game package for download and shows its state on a
 * progress button. bind stores the item, derives a download task id from its URL and file path,
 * keeps that id on the holder and refreshes the button. The shared click listener then opens,
 * installs, pauses or starts the download, depending on the install state and the DownloadManager
 * state. A DownloadManager listener keyed by the same task id updates the button while a task
 * runs; on finish it installs the file and reports the download to a server.
 */
package com.sj4399.terrariapeaid.app.ui.homeindex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.tools.util.NetworkUtils;
import com.a4399.axe.framework.tools.util.PackageUtils;
import com.a4399.axe.framework.tools.util.StringUtils;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.TaProgressButton;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.event.TokenHolder;
import com.sj4399.terrariapeaid.core.download.DownloadListener2;
import com.sj4399.terrariapeaid.core.download.DownloadManager;
import com.sj4399.terrariapeaid.core.download.util.DownloadStatusView;
import com.sj4399.terrariapeaid.core.download.util.DownloadUtils;
import com.sj4399.terrariapeaid.core.download.util.IDownloadStatusHolder;
import com.sj4399.terrariapeaid.data.model.EmptyEntity;
import com.sj4399.terrariapeaid.data.model.TaPeGameEntity;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.TerrariaAppHelper;

import java.io.File;

import rx.Subscriber;

public class HomeIndexGameVersionItem {
    /**
     * Item last passed to bind; onFinish reads its package name, so a finish callback after a
     * rebind uses the newer item.
     */
    private TaPeGameEntity gameEntity;
    private GameVersionViewHolder holder;
    private Context context;
    /**
     * Mobile-network confirmation dialog built by startDownload; its buttons cancel it through
     * this field.
     */
    private Dialog dialog;

    /**
     * The holder, and with it the bound views, exists before bind is first called.
     */
    public HomeIndexGameVersionItem(Context context, View v) {
        this.holder = new GameVersionViewHolder(v);
        this.context = context;
    }

    public void bind(TaPeGameEntity item) {
        this.gameEntity = item;
        this.holder.mTitleText.setText(item.title);
        this.holder.mVersionText.setText(ResourceUtil.getString2(R.string.game_version_title) + item.version);
        this.holder.mSizeText.setText(String.valueOf(item.size));
        this.holder.mDownloadBtn.setCurrentText(ResourceUtil.getString2(R.string.download_normal));
        // The task id depends on both the URL and the target path, so the same URL saved to
        // another path gives another id. It is stored as the holder's position and is the key for
        // every DownloadManager call on this row.
        int taskId = DownloadUtils.generateTaskId(item.resurl, getDownloadPath(item.resurl));
        // Must come before updateButton, which reads holder.position.
        this.holder.setPosition(taskId);

        // These tags let the single shared click listener recover this row's holder and item from
        // the clicked view.
        this.holder.mDownloadBtn.setTag(R.id.tag_item_holder, holder);
        this.holder.mDownloadBtn.setTag(R.id.tag_item_data, item);
        updateButton();

        this.holder.mDownloadBtn.setOnClickListener(downloadClickListener);
    }


    public void updateButton() {
        updateButtonState(holder.mDownloadBtn, holder, gameEntity);
    }

    /**
     * Protected so a subclass can change the path; the same path feeds the task id, the state
     * checks and addTask, so they stay in step.
     */
    protected String getDownloadPath(String url) {
        return DownloadUtils.buildFilePath(0, url);
    }

    /**
     * Returns at once when the item has no URL. Otherwise the states are checked in a fixed order
     * and the first match wins: matching installed version shows the open text, then downloaded,
     * downloading, waiting and paused. With none of these, the not-started state gets the update
     * text if isM4399Installed is true or another game package is found, and empty text otherwise.
     */
    protected void updateButtonState(TaProgressButton downloadBtn, GameVersionViewHolder holder, TaPeGameEntity item) {
        if (StringUtils.isEmpty(item.resurl)) return;
        int position = holder.position;
        String url = item.resurl;
        String filePath = getDownloadPath(url);
        // A listener from an earlier bind is removed first. It is added back only in the
        // downloading and waiting branches, the states that still expect callbacks.
        DownloadManager.getInstance().removeListener(position, downloadListener);

        if (DownloadManager.getInstance().isInitialized()) {
            if (TerrariaAppHelper.isPackageVersionMatch(context, item.packageName, item.version, item.versionCode)) {
                downloadBtn.setFinishText(ResourceUtil.getString2(R.string.open_game));
            } else if (DownloadManager.getInstance().isDownloaded(position, filePath)) {
                holder.updateDownloaded();
            } else if (DownloadManager.getInstance().isDownloading(
                    position, filePath)) {
                holder.updateDownloading(DownloadManager.getInstance()
                        .getProgress(position));
                DownloadManager.getInstance().addListener(position, downloadListener);
            } else if (DownloadManager.getInstance().isWaiting(position)) {
                holder.updateWaiting();
                DownloadManager.getInstance().addListener(position, downloadListener);
            } else if (DownloadManager.getInstance().isPaused(position, filePath)) {
                holder.updatePause();
            } else if (TerrariaAppHelper.isM4399Installed() || !TextUtils.isEmpty(TerrariaAppHelper.findTerrariaPackage(context))) {
                holder.updateNotStart(ResourceUtil.getString2(R.string.update_game));
            } else {
                holder.updateNotStart("");
            }
        } else {
            // Without an initialized DownloadManager the task checks are skipped, and the button
            // falls back to state 0 with the default download text.
            downloadBtn.setState(0);
            downloadBtn.setCurrentText(ResourceUtil.getString2(R.string.download_normal));
        }
    }

    /**
     * Unpacks a downloaded archive and installs each apk it holds, with a toast on start and on
     * error.
     */
    private void unpackAndInstall(String filePath, String packageName) {
        // prepareInstallFiles emits File objects; onNext installs each non-null one, and
        // completion needs no action.
        TerrariaAppHelper.prepareInstallFiles(filePath, packageName).subscribe(new Subscriber() {
            @Override
            public void onStart() {
                super.onStart();
                ToastUtils.show(context, "正在为您解压安装包");
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(context, "解压安装包失败");
            }

            @Override
            public void onNext(Object o) {
                install((File) o);
            }

            public void install(File file) {
                if (file != null) {
                    TerrariaAppHelper.installApk(file);
                }
            }
        });
    }

    private View.OnClickListener downloadClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // A view without the holder tag, such as one never passed through bind, is ignored.
            if (view.getTag(R.id.tag_item_holder) == null) return;
            HomeIndexGameVersionItem.GameVersionViewHolder holder = (HomeIndexGameVersionItem.GameVersionViewHolder) view.getTag(R.id.tag_item_holder);
            final TaPeGameEntity data = (TaPeGameEntity) view.getTag(R.id.tag_item_data);
            // A matching installed version launches the game; the cast requires context to be an
            // Activity.
            if (TerrariaAppHelper.isPackageVersionMatch(context, data.packageName, data.version, data.versionCode)) {
                AnalyticsManager.getInstance().trackHomeIndexGameItemBtnOpen(context);
                TerrariaAppHelper.launchPackage((Activity) context, data.packageName);
            } else {
                if (StringUtils.isEmpty(data.resurl)) {
                    ToastUtils.show(context, ResourceUtil.getString2(R.string.empty_download_url));
                    return;
                }
                final int position = holder.position;
                final String filePath = getDownloadPath(data.resurl);
                // A downloaded file is installed directly when its path contains .apk anywhere,
                // for example /d/game.apk. Otherwise it is unpacked first, for example
                // /d/game.zip.
                if (DownloadManager.getInstance().isDownloaded(position, filePath)) {
                    if (TerrariaAppHelper.isPackageVersionMatch(context, data.packageName, data.version, data.versionCode)) {
                        AnalyticsManager.getInstance().trackHomeIndexGameItemBtnUninstall(context);
                        RxBus.getInstance().post(new TokenHolder(data.packageName));
                    } else if ((filePath.lastIndexOf(".apk") != -1)) {
                        AnalyticsManager.getInstance().trackHomeIndexGameItemBtnInstall(context);
                        TerrariaAppHelper.installApk(new File(filePath));
                    } else {
                        unpackAndInstall(filePath, data.packageName);
                    }
                } else if (DownloadManager.getInstance().isDownloading(position, filePath) || DownloadManager.getInstance().isWaiting(position)) {
                    DownloadManager.getInstance().pause(position);
                } else {
                    // With no task yet, a game package already found on the device brings up a
                    // dialog. Its first button uninstalls that package without downloading; its
                    // second dismisses the dialog and downloads anyway.
                    String tappPackage = TerrariaAppHelper.findTerrariaPackage(context);
                    if (!TextUtils.isEmpty(tappPackage)) {
                        TaDialogFactory.buildDialog(context,
                                "温馨提示",
                                "检测到您安装了非助手官方游戏包, 建议卸载后再安装助手官方游戏包, 避免安装过程出现安装失败的情况",
                                "卸载", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PackageUtils.uninstall(context, tappPackage);
                                        dialog.dismiss();
                                    }
                                }, "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        startDownload(data, filePath, position);
                                    }
                                }, false).show();
                    } else {
                        startDownload(data, filePath, position);
                    }
                }
            }
        }
    };

    private DownloadListener2 downloadListener = new DownloadListener2() {
        // Callbacks arrive per task id and are applied only while this row's holder still carries
        // the same id. After a rebind to another item, events from the old task are dropped.
        private GameVersionViewHolder getHolder(int position) {
            GameVersionViewHolder holder = HomeIndexGameVersionItem.this.holder;
            return holder == null || holder.position != position ? null : holder;
        }

        @Override
        public void onStart(int position, long current, long total, int progress) {
            super.onStart(position, current, total, progress);
            GameVersionViewHolder holder = getHolder(position);
            if (holder != null) {
                holder.updateDownloading(progress);
            }
        }

        @Override
        public void onWait(int position) {
            super.onWait(position);
            GameVersionViewHolder holder = getHolder(position);
            if (holder != null) {
                holder.updateWaiting();
            }
        }

        @Override
        public void onProgress(int position, long current, long total, long speed, int progress) {
            super.onProgress(position, current, total, speed, progress);
            GameVersionViewHolder holder = getHolder(position);
            if (holder != null) {
                holder.updateDownloading(progress);
            }
        }

        @Override
        public void onStop(int position, long current, long total, int progress) {
            super.onStop(position, current, total, progress);
            GameVersionViewHolder holder = getHolder(position);
            if (holder != null) {
                holder.updatePause();
            }
        }

        @Override
        public void onFinish(int position, String filePath) {
            super.onFinish(position, filePath);
            GameVersionViewHolder holder = getHolder(position);
            if (holder != null) {
                // Same .apk test as the click path. Unpacking runs asynchronously, so the button
                // switches to the install text before any install starts.
                if (filePath.lastIndexOf(".apk") != -1) {
                    TerrariaAppHelper.installApk(new File(filePath));
                } else {
                    unpackAndInstall(filePath, gameEntity.packageName);
                }
                holder.updateDownloaded();
                //通知服务器,APP已下载
                checkDownloadState();
            }
        }

    };

    /**
     * Does nothing but show a toast when the device is offline. On mobile data the task is queued
     * only after the user confirms in a dialog that the back key and outside taps cannot dismiss.
     * On other connections the task is queued at once and the tap is tracked.
     */
    private void startDownload(final TaPeGameEntity data, final String filePath, final int position) {
        if (NetworkUtils.isDisconnected(context)) {
            ToastUtils.show(context, R.string.error_network);
        } else {
            boolean useNet = NetworkUtils.isMobileConnected(context);
            if (useNet) {
                dialog = TaDialogFactory.buildDialog(context,
                        context.getString(R.string.dialog_btn_default_title),
                        context.getString(R.string.dialog_text_no_wifi_prompt3),
                        context.getString(R.string.dialog_btn_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                HomeIndexGameVersionItem.this.dialog.cancel();
                            }
                        },
                        context.getString(R.string.dialog_btn_continue_donwload),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface view, int which) {
                                dialog.cancel();
                                DownloadManager.getInstance().addTask(data.resurl, filePath);
                                // Registering under the same task id used by addTask lets this row
                                // follow the new task's progress.
                                DownloadManager.getInstance().addListener(position, HomeIndexGameVersionItem.this.downloadListener);
                            }
                        }, false);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                AnalyticsManager.getInstance().trackHomeIndexGameItemBtnDown(context);
                DownloadManager.getInstance().addTask(data.resurl, filePath);
                DownloadManager.getInstance().addListener(position, downloadListener);
            }
        }
    }

    /**
     * Both result handlers are empty, so the outcome of the report never changes the row.
     */
    private void checkDownloadState() {
        ServiceLocator.getMultipleGiftsService().isDownLoadGame().compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<EmptyEntity>() {
                    @Override
                    public void onSuccess(EmptyEntity data) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }

    /**
     * Holds the row views and forwards most state changes to a DownloadStatusView that wraps the
     * button. position holds the task id set in bind, not a list index.
     */
    static class GameVersionViewHolder implements IDownloadStatusHolder {
        private int position;
        @BindView(R.id.text_gvm_list_item_title)
        TextView mTitleText;
        @BindView(R.id.text_gvm_list_item_size)
        TextView mSizeText;
        @BindView(R.id.text_gvm_list_item_version)
        TextView mVersionText;
        @BindView(R.id.btn_gvm_list_item_download)
        TaProgressButton mDownloadBtn;
        IDownloadStatusHolder statusHolder;

        public void setPosition(int position) {
            this.position = position;
        }

        public GameVersionViewHolder(View view) {
            // Binding must come first, because the status view is built around mDownloadBtn, which
            // this call sets.
            butterknife.ButterKnife.bind(this, view);

            statusHolder = new DownloadStatusView(mDownloadBtn);
        }

        @Override
        public void updateDownloaded() {
            // The downloaded state is drawn here rather than by statusHolder, putting the install
            // text on the button as finish text.
            mDownloadBtn.setFinishText(ResourceUtil.getString2(R.string.install));
        }

        @Override
        public void updatePause() {
            statusHolder.updatePause();
        }

        @Override
        public void updateNotStart(String url) {
            statusHolder.updateNotStart(url);
        }

        @Override
        public void updateDownloading(int progress) {
            statusHolder.updateDownloading(progress);
        }

        @Override
        public void updateWaiting() {
            statusHolder.updateWaiting();
        }
    }
}
