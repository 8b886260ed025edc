/*
 * Shows the game-version list and drives each row's download button through the DownloadManager
 * singleton. bindItemData computes a task id from an entity's resource URL and save path, stores
 * it on the holder, and tags the button with that holder and entity. It also caches the holder
 * under the id in a soft-reference map and sets the button state from the manager.
 * downloadClickListener reads the tags back to launch, install, pause or start a download.
 * fileDownloadListener receives task callbacks and finds the cached holder by id to update its
 * button. The click handler and bindDownloadBtn together register that listener for started,
 * running and queued tasks.
 */
package com.sj4399.terrariapeaid.app.ui.gameversion;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.tools.util.NetworkUtils;
import com.a4399.axe.framework.tools.util.StringUtils;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.a4399.axe.framework.widget.recycler.adapter.BaseRecyclerAdapter;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.TaProgressButton;
import com.sj4399.terrariapeaid.core.download.DownloadListener2;
import com.sj4399.terrariapeaid.core.download.DownloadManager;
import com.sj4399.terrariapeaid.core.download.util.DownloadStatusView;
import com.sj4399.terrariapeaid.core.download.util.DownloadUtils;
import com.sj4399.terrariapeaid.core.download.util.IDownloadStatusHolder;
import com.sj4399.terrariapeaid.data.model.TaPeGameEntity;
import com.sj4399.terrariapeaid.event.TokenHolder;
import com.sj4399.terrariapeaid.util.DensityUtils;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.TerrariaAppHelper;

import java.io.File;
import java.lang.ref.SoftReference;

import rx.Subscriber;

public class GameVersionMgrAdapter extends BaseRecyclerAdapter<TaPeGameEntity, GameVersionMgrAdapter
        .GameVersionViewHolder> {
    /** 列表下载按钮的tag id>>列表item的holder */
    private static final int TAG_ITEM_HOLDER = R.id.tag_item_holder;
    /** 列表下载按钮的tag id>>数据bean */
    private static final int TAG_ITEM_DATA = R.id.tag_item_data;

    /** 按下载id缓存的holder */
    private SparseArray<SoftReference<GameVersionViewHolder>> mViewHolderArray = new SparseArray<>();

    /**
     * 下载按钮点击的监听
     */
    private View.OnClickListener downloadClickListener = new View.OnClickListener() {
        // Tests in this order. An installed package matching the entity's version and version code
        // is launched. An empty resurl gives a toast. Otherwise the manager state of the row's
        // task decides whether to install, pause or start. A button without a holder tag has never
        // been bound and does nothing.
        @Override
        public void onClick(View v) {
            if (v.getTag(TAG_ITEM_HOLDER) != null) {

                GameVersionViewHolder holder = (GameVersionViewHolder) v.getTag(TAG_ITEM_HOLDER);
                TaPeGameEntity fileEntity = (TaPeGameEntity) v.getTag(TAG_ITEM_DATA);

                if (TerrariaAppHelper.isPackageVersionMatch(mContext, fileEntity.packageName,
                        fileEntity.version, fileEntity.versionCode)) {
                    //已安装且版本匹配，直接打开应用
                    TerrariaAppHelper.launchPackage((Activity) mContext, fileEntity.packageName);
                } else if (StringUtils.isEmpty(fileEntity.resurl)) {
                    ToastUtils.show(mContext, ResourceUtil.getString2(R.string.empty_download_url));
                } else {
                    // holder.id was set in bindItemData from the same URL and the same createPath
                    // result, so it names the same task the manager tracks for this file.
                    int taskId = holder.id;
                    String savePath = createPath(fileEntity.resurl);

                    if (DownloadManager.getInstance().isCompleted(taskId, savePath)) {
                        if (TerrariaAppHelper.isPackageVersionMatch(mContext, fileEntity.packageName,
                                fileEntity.version, fileEntity.versionCode)) {
                            // The activity shows a snackbar for this event whose action launches
                            // the package.
                            RxBus.getInstance().post(new TokenHolder(fileEntity.packageName));
                        } else {
                            // Any path containing ".apk" is installed directly, for example a path
                            // ending in game.apk. Other files, for example one ending in game.zip,
                            // are first prepared by prepareInstallFiles, and every file it emits
                            // is installed.
                            if (savePath.lastIndexOf(".apk") != -1) {
                                TerrariaAppHelper.installApk(new File(savePath));
                            } else {
                                // onStart shows the extraction toast before any item arrives. Each
                                // onNext item is treated as a File and installed if non-null, and
                                // an error only shows a toast.
                                TerrariaAppHelper.prepareInstallFiles(savePath, fileEntity.packageName).subscribe(new Subscriber() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        ToastUtils.show(mContext, "解压安装包失败");
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        installFile((File) o);
                                    }

                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                        ToastUtils.show(mContext, "正在为您解压安装包");
                                    }

                                    public void installFile(File file) {
                                        if (file != null) {
                                            TerrariaAppHelper.installApk(file);
                                        }
                                    }
                                });
                            }
                        }
                    } else if (DownloadManager.getInstance().isDownloading(taskId, savePath)
                            || DownloadManager.getInstance().isWaiting(taskId)) {
                        // Clicking a running or queued task pauses it, so the same button toggles
                        // between pause and resume.
                        DownloadManager.getInstance().pauseTask(taskId);
                    } else {
                        // 未开始或已暂停，开始下载
                        if (NetworkUtils.isDisconnected(mContext)) {
                            ToastUtils.show(mContext, R.string.error_network);
                        } else {
                            // The listener is registered per task id. bindDownloadBtn removes it
                            // whenever the row is rebound and re-adds it for running or queued tasks.
                            DownloadManager.getInstance().addTask(fileEntity.resurl, savePath);
                            DownloadManager.getInstance().addListener(taskId, fileDownloadListener);

                            // On mobile data the download still starts, and the tip is shown after
                            // the task is added.
                            if (NetworkUtils.isMobileConnected(mContext)) {
                                DensityUtils.showMobileDataTip(mContext);
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * 下载动作的监听
     */
    private DownloadListener2 fileDownloadListener = new DownloadListener2() {
        @Override
        public void onWait(int taskId) {
            super.onWait(taskId);
            // Every callback uses the same lookup; a null holder means the row is off screen, was
            // collected, or now shows another task, and the update is dropped.
            GameVersionViewHolder holder = findViewHolder(taskId);
            if (holder != null) {
                holder.updateWaiting();
            }
        }

        @Override
        public void onStart(int taskId, long startOffset, long fileSize, int progress) {
            super.onStart(taskId, startOffset, fileSize, progress);
            GameVersionViewHolder holder = findViewHolder(taskId);
            if (holder != null) {
                holder.updateDownloading(progress);
            }
        }


        @Override
        public void onProgress(int taskId, long soFarBytes, long totalBytes, long speed, int progress) {
            super.onProgress(taskId, soFarBytes, totalBytes, speed, progress);
            GameVersionViewHolder holder = findViewHolder(taskId);
            if (holder != null) {
                holder.updateDownloading(progress);
            }
        }

        @Override
        public void onStop(int taskId, long startOffset, long fileSize, int progress) {
            super.onStop(taskId, startOffset, fileSize, progress);
            GameVersionViewHolder holder = findViewHolder(taskId);
            if (holder != null) {
                holder.updatePause();
            }
        }

        @Override
        public void onFinish(int taskId, String path) {
            super.onFinish(taskId, path);
            GameVersionViewHolder holder = findViewHolder(taskId);
            if (holder != null) {
                holder.updateDownloaded();
            }
        }

        // Returns the cached holder only if it is still reachable and still carries this id. A
        // recycled holder can sit under several ids: a holder first bound to task 5 and then to
        // task 9 is stored under both. A callback for 5 finds holder.id == 9 and returns null, so
        // the wrong row is not updated.
        private GameVersionViewHolder findViewHolder(int downloadId) {

            SoftReference<GameVersionViewHolder> holderReference = mViewHolderArray.get(downloadId);
            GameVersionViewHolder holder = holderReference.get();
            if (holder != null) {
                if (holder.id == downloadId) {
                    return holder;
                }
            }
            return null;
        }
    };

    public GameVersionMgrAdapter(Context context) {
        // Starts with no items; the fragment later supplies the list through setItems.
        super(context, null);
    }


    @Override
    public GameVersionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The shared click listener is attached once per created holder. Per-row data reaches it
        // only through the tags set in bindItemData, so a recycled button always acts on the row
        // it currently shows.
        GameVersionViewHolder holder = new GameVersionViewHolder(inflater.inflate(R.layout
                .ta4399_item_game_version_mgr, parent, false));
        holder.mDownloadBtn.setOnClickListener(downloadClickListener);
        return holder;
    }

    @Override
    protected void bindItemData(GameVersionViewHolder holder, TaPeGameEntity fileEntity, final int position) {
        holder.mTitleText.setText(fileEntity.title);
        holder.mSummaryText.setText(fileEntity.description);
        // The raw size value is shown as plain text, with no unit formatting.
        holder.mSizeText.setText(String.valueOf(fileEntity.size));
        // The default label is reset first so a recycled row does not keep the previous row's text
        // when its URL is empty.
        holder.mDownloadBtn.setCurrentText(ResourceUtil.getString2(R.string.download_normal));

        // Uses the same URL and path that the click handler later passes to the manager, so both
        // sides agree on the task id.
        int downloadId = DownloadUtils.generateTaskId(fileEntity.resurl, createPath(fileEntity.resurl));
        holder.setDownloadId(downloadId);
        holder.mDownloadBtn.setTag(TAG_ITEM_HOLDER, holder);
        holder.mDownloadBtn.setTag(TAG_ITEM_DATA, fileEntity);

        // Replaces any earlier holder cached under this id, so the map points at the holder bound
        // most recently for the task.
        mViewHolderArray.put(downloadId, new SoftReference<>(holder));
        bindDownloadBtn(holder.mDownloadBtn, holder, fileEntity);
    }

    /**
     * Both binding and the click handler derive the save path here from the URL, so they pass the
     * manager the same path for one entity.
     */
    protected String createPath(String url) {
        return DownloadUtils.buildFilePath(0, url);
    }

    /**
     * 绑定下载按钮的显示状况
     */
    protected void bindDownloadBtn(TaProgressButton downloadBtn, GameVersionViewHolder holder, TaPeGameEntity fileEntity) {
        // Rows without a resurl skip state binding and keep the default label set in bindItemData.
        if (!StringUtils.isEmpty(fileEntity.resurl)) {
            int downloadId = holder.id;
            String savePath = createPath(fileEntity.resurl);

            DownloadManager.getInstance().removeListener(downloadId, fileDownloadListener);
            // When the manager is not available, the button is reset to its initial state and
            // default label instead of reflecting any task.
            if (DownloadManager.getInstance().isAvailable()) {
                // An installed matching version takes precedence over any download state, so a
                // finished download of an already installed version shows the open label.
                if (TerrariaAppHelper.isPackageVersionMatch(mContext, fileEntity.packageName,
                        fileEntity.version, fileEntity.versionCode)) {
                    //游戏已安装且版本匹配
                    downloadBtn.setFinishText(ResourceUtil.getString2(R.string.open_game));
                } else if (DownloadManager.getInstance().isCompleted(downloadId, savePath)) {
                    holder.updateDownloaded();
                } else if (DownloadManager.getInstance().isDownloading(downloadId, savePath)) {
                    DownloadManager.getInstance().addListener(downloadId, fileDownloadListener);
                    // Progress is read from the manager so a rebound row shows the current value
                    // at once instead of waiting for the next callback.
                    holder.updateDownloading(DownloadManager.getInstance().getProgress(downloadId));
                } else if (DownloadManager.getInstance().isWaiting(downloadId)) {
                    DownloadManager.getInstance().addListener(downloadId, fileDownloadListener);
                    holder.updateWaiting();
                } else if (DownloadManager.getInstance().isPaused(downloadId, savePath)) {
                    holder.updatePause();
                } else {
                    // A not-started row gets an empty progress text.
                    holder.updateNotStart("");
                }
            } else {
                downloadBtn.setState(0);
                downloadBtn.setCurrentText(ResourceUtil.getString2(R.string.download_normal));
            }
        }

    }

    /**
     * Holds the row views, the row's download task id and a DownloadStatusView wrapping the
     * download button. Every status update except updateDownloaded is forwarded to that wrapper;
     * updateDownloaded instead sets the button's finish text to the install label.
     */
    static class GameVersionViewHolder extends RecyclerView.ViewHolder implements IDownloadStatusHolder {
        @BindView(R.id.text_gvm_list_item_title)
        TextView mTitleText;

        @BindView(R.id.text_gvm_list_item_size)
        TextView mSizeText;

        @BindView(R.id.text_gvm_list_item_description)
        TextView mSummaryText;

        @BindView(R.id.btn_gvm_list_item_download)
        TaProgressButton mDownloadBtn;

        /**
         * Remains 0 until bindItemData calls setDownloadId, and changes each time the holder is
         * rebound to another entity.
         */
        private int id;

        IDownloadStatusHolder downloadStatusHolder;

        public void setDownloadId(int id) {
            this.id = id;
        }

        @Override
        public void updateDownloaded() {
            mDownloadBtn.setFinishText(ResourceUtil.getString2(R.string.install));
        }

        @Override
        public void updatePause() {
            downloadStatusHolder.updatePause();
        }

        @Override
        public void updateNotStart(String progress) {
            downloadStatusHolder.updateNotStart(progress);
        }

        @Override
        public void updateDownloading(int progress) {
            downloadStatusHolder.updateDownloading(progress);
        }

        @Override
        public void updateWaiting() {
            downloadStatusHolder.updateWaiting();
        }

        public GameVersionViewHolder(View itemView) {
            super(itemView);
            // Views must be bound before the status wrapper is created, because the wrapper takes
            // mDownloadBtn, which is null until this call.
            ButterKnife.bind(GameVersionViewHolder.this, itemView);

            downloadStatusHolder = new DownloadStatusView(mDownloadBtn);
        }
    }
}
