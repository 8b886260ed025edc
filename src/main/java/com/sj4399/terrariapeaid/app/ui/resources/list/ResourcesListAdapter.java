/*
 * Fills the rows of a resource list and drives each row's download button through DownloadManager.
 * bindItemData fills a row, computes the row's download task id from the resource URL and a local
 * path, and indexes the holder by that id in mViewHolderArray through a SoftReference. A single
 * click listener reads the holder and entity back from the button tags and, depending on download
 * state, applies or restores the downloaded file, pauses, or starts a download. The shared
 * fileDownloadListener gets callbacks by task id and updates only the holder whose current id
 * still matches.
 */
package com.sj4399.terrariapeaid.app.ui.resources.list;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.tools.util.NetworkUtils;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.a4399.axe.framework.tools.util.StringUtils;
import com.a4399.axe.framework.widget.recycler.adapter.BaseRecyclerAdapter;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.TaProgressButton;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.core.download.DownloadListener2;
import com.sj4399.terrariapeaid.core.download.DownloadManager;
import com.sj4399.terrariapeaid.core.download.util.DownloadStatusView;
import com.sj4399.terrariapeaid.core.download.util.DownloadUtils;
import com.sj4399.terrariapeaid.core.download.util.IDownloadStatusHolder;
import com.sj4399.terrariapeaid.core.resource.ResourceOperateHelper;
import com.sj4399.terrariapeaid.util.DensityUtils;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RootUtil;
import com.sj4399.terrariapeaid.util.TerrariaAppHelper;
import com.sj4399.terrariapeaid.util.TextFormatUtils;
import com.sj4399.terrariapeaid.data.model.ResourceEntity;
import com.sj4399.terrariapeaid.data.recommend.LocalResourceManager;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;

import java.lang.ref.SoftReference;

public class ResourcesListAdapter
        extends BaseRecyclerAdapter<ResourceEntity, ResourcesListAdapter.ResourcesViewHolder> {
    /**
     * "1" means archive resources and any other value means texture packs. It decides tag
     * visibility, the path type and the analytics labels.
     */
    private String resourceType;

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public ResourcesListAdapter(Context context, String resourceType) {
        super(context, null);
        this.resourceType = resourceType;
        // Holders keyed by download task id; filled in bindItemData and read by findHolder.
        mViewHolderArray = new SparseArray<>();
    }

    @Override
    public ResourcesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ResourcesViewHolder holder = new ResourcesViewHolder(inflater.inflate(R.layout.ta4399_item_list_resource_layout, parent, false));
        holder.mDownloadBtn.setOnClickListener(downloadClickListener);
        return holder;
    }

    @Override
    protected void bindItemData(ResourcesViewHolder holder, ResourceEntity data, int position) {
        if (data.icon != null) {
            ImageLoaderFactory.getImageLoader().displayImage(mContext, holder.mIconImage, data.icon, null);
        }

        // version is read for every row, so it must be a non-null, non-empty array whatever the
        // resource type is.
        String version = data.version[0];
        // The tag shows the first version only for type "1" rows with a non-empty value. Otherwise
        // it is hidden, which also resets a recycled row.
        if (resourceType.equals("1") && StringUtils.isNotEmpty(version)) {
            holder.mTagTextView.setText(data.version[0]);
            holder.mTagTextView.setVisibility(View.VISIBLE);
        } else {
            holder.mTagTextView.setVisibility(View.GONE);
        }
        holder.mTitleText.setText(data.title);
        holder.mAuthorText.setText(ResourceUtil.getFormattedString(R.string.format_author, data.author));
        holder.mSizeText.setText(String.valueOf(data.size));
        holder.mNumText.setText(TextFormatUtils.formatCount(data.downloads));

        // The default label is set before bindDownloadBtn, which replaces it once the download
        // state is known.
        holder.mDownloadBtn.setCurrentText(ResourceUtil.getString2(R.string.download_normal));

        // The id is recomputed on every bind, so a recycled holder takes on the new row's id.
        int id = DownloadUtils.generateTaskId(data.resurl, createPath(data.resurl));
        holder.setDownloadId(id);
        // These tags let the one shared click listener recover the row's holder and entity without
        // a position lookup.
        holder.mDownloadBtn.setTag(TAG_ITEM_HOLDER, holder);
        holder.mDownloadBtn.setTag(TAG_ITEM_DATA, data);
        // A recycled holder stays registered under its old id as well, and findHolder rejects it
        // there because its id field no longer matches.
        mViewHolderArray.put(id, new SoftReference<>(holder));
        bindDownloadBtn(holder.mDownloadBtn, holder, data);
    }

    protected String createPath(String url) {
        // Type "1" maps to path type 1, and every other value maps to 2.
        int type = resourceType.equals("1") ? 1 : 2;
        return DownloadUtils.buildFilePath(type, url);
    }

    private static final int TAG_ITEM_HOLDER = com.sj4399.terrariapeaid.R.id.tag_item_holder;
    private static final int TAG_ITEM_DATA = com.sj4399.terrariapeaid.R.id.tag_item_data;


    private View.OnClickListener downloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A button that has not been bound yet carries no holder tag, so its clicks are
            // ignored.
            if (v.getTag(TAG_ITEM_HOLDER) == null) {
                return;
            }
            final ResourcesListAdapter.ResourcesViewHolder holder = (ResourcesListAdapter.ResourcesViewHolder) v.getTag(TAG_ITEM_HOLDER);
            final ResourceEntity entity = (ResourceEntity) v.getTag(TAG_ITEM_DATA);
            //是否有下载地址
            if (StringUtils.isEmpty(entity.resurl)) {
                ToastUtils.show(mContext, ResourceUtil.getString2(R.string.empty_download_url));
                return;
            }
            // The holder's id was computed at bind time from the same URL, so it matches the path
            // computed next.
            final int id = holder.id;
            final String path = createPath(entity.resurl);

            //如果已经下载
            if (DownloadManager.getInstance().isDownloaded(id, path)) {
                //是否安装外版
                if (!TerrariaAppHelper.isPaidInstalled()) {
                    // This is the first of three checks before applying a download: paid game
                    // installed, device rooted, game data present. The first check that fails
                    // shows a message and stops.
                    ToastUtils.show(mContext, ResourceUtil.getString2(R.string.terraria_foreign_not_install));
                    return;
                }
                //是否root
                if (!RootUtil.isDeviceRooted()) {
                    com.sj4399.terrariapeaid.util.TipUtils.showNotRootTip(mContext);
                    return;
                }

                if (!TerrariaAppHelper.hasGameData()) {
                    ToastUtils.show(mContext, ResourceUtil.getString2(R.string.tip_pls_start_game_init_data));
                    return;
                }
                // 判断是进行换肤操作还是还原操作
                if (entity.backup == 1) {
                    // backup == 1 restores using only the path. Any other value replaces
                    // resources, which casts mContext to Activity, so the adapter must be built
                    // with an Activity context.
                    ResourceOperateHelper.reduceTexturePackage(path);
                } else {
                    ResourceOperateHelper.replaceResources((Activity) mContext, path);
                }

            } else if (DownloadManager.getInstance().isDownloading(id, path)
                    || DownloadManager.getInstance().isWaiting(id)) {
                //正在下载 或等待下载  点击进行暂停
                DownloadManager.getInstance().pause(id);

            } else if (RootUtil.isDeviceRooted() || DownloadManager.getInstance().isPaused(id, path)) {
                //系统root 或已暂停 进行下载
                startDownload(id, path, entity);

            } else {
                // On a non-rooted device with no paused task, the download starts only after the
                // user confirms in the root-required dialog.
                TaDialogFactory.rootRequiredDialog(mContext,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //未root下载
                                startDownload(id, path, entity);
                                dialog.dismiss();
                            }
                        }).show();
            }
        }
    };

    private void startDownload(int id, String path, final ResourceEntity entity) {
        // With no network, only a tip is shown and nothing is queued. On mobile data, the tip is
        // shown and the download still starts.
        if (NetworkUtils.isDisconnected(mContext)) {
            DensityUtils.showNoNetworkTip(mContext);
        } else {
            if (NetworkUtils.isMobileConnected(mContext)) {
                DensityUtils.showMobileNetworkTip(mContext);
            }
            // Stats are reported only when no task exists yet for this id and path, so resuming a
            // paused download is not counted again.
            if (!DownloadManager.getInstance().hasTask(id, path)) {
                ResourceOperateHelper.reportStat(resourceType, entity.id);
            }
            DownloadManager.getInstance().download(entity.resurl, path);
            // This adds the shared listener for this id, alongside the setDownloadListener call
            // made at bind time.
            DownloadManager.getInstance().addDownloadListener(id, fileDownloadListener);
            if (resourceType.equals("1")) {
                AnalyticsManager.getInstance().trackResourcesTypeDownloads(mContext, ResourceUtil.getString2(R.string.archive));
            } else {
                AnalyticsManager.getInstance().trackResourcesTypeDownloads(mContext, ResourceUtil.getString2(R.string.texture_pack));
            }
            // The resource is recorded under its type, id and path each time a download is started
            // or resumed from here.
            LocalResourceManager.getInstance().addResource(resourceType, id, path, entity);
        }
    }



    protected void bindDownloadBtn(TaProgressButton button, ResourcesListAdapter.ResourcesViewHolder holder, ResourceEntity entity) {
        // Rows without a URL keep the default label set in bindItemData and get no listener.
        if (StringUtils.isEmpty(entity.resurl)) return;
        final int id = holder.id;
        final String path = createPath(entity.resurl);
        // Registered on every bind, so callbacks for this id reach fileDownloadListener even
        // before any click.
        DownloadManager.getInstance().setDownloadListener(id, fileDownloadListener);
        // States are checked in order (downloaded, downloading, waiting, paused, otherwise not
        // started) and the first match wins. A downloaded row with backup == 1 shows the restore
        // state.
        if (DownloadManager.getInstance().isReady()) {//初始化完毕
            if (DownloadManager.getInstance().isDownloaded(id, path)) {
                if (entity.backup == 1) {
                    holder.downloadStatusHolder.updateReduced();
                } else {
                    holder.updateDownloaded();
                }
            } else if (DownloadManager.getInstance().isDownloading(id, path)) {
                holder.updateDownloading(DownloadManager.getInstance().getProgress(id));
            } else if (DownloadManager.getInstance().isWaiting(id)) {
                holder.updateWaiting();
            } else if (DownloadManager.getInstance().isPaused(id, path)) {   // 判断是否已经暂停
                holder.updatePause();
            } else {
                holder.updateNotStart("");
            }
        } else {  //未初始化完毕
            // Until the manager is ready, the button is forced to state 0 with the normal label.
            button.setState(0);
            button.setCurrentText(ResourceUtil.getString2(R.string.download_normal));
        }
    }

    protected static class ResourcesViewHolder extends RecyclerView.ViewHolder implements IDownloadStatusHolder {
        /**
         * Download task id of the row now bound to this holder; findHolder compares it to reject
         * stale holders.
         */
        private int id;

        public void setDownloadId(int id) {
            this.id = id;
        }

        @BindView(R.id.image_resources_list_item_icon)
        ImageView mIconImage;
        @BindView(R.id.text_resources_list_item_tag)
        TextView mTagTextView;
        @BindView(R.id.text_resources_list_item_title)
        TextView mTitleText;
        @BindView(R.id.text_resources_list_item_author)
        TextView mAuthorText;
        @BindView(R.id.text_resources_list_item_size)
        TextView mSizeText;
        @BindView(R.id.text_resources_list_item_num)
        TextView mNumText;
        @BindView(R.id.btn_resources_list_item_download)
        TaProgressButton mDownloadBtn;

        /**
         * The update methods below all delegate to this wrapper around mDownloadBtn. updateReduced
         * is reached only by calling the wrapper directly.
         */
        DownloadStatusView downloadStatusHolder;

        public ResourcesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            downloadStatusHolder = new DownloadStatusView(mDownloadBtn);
        }

        @Override
        public void updateDownloaded() {
            downloadStatusHolder.updateDownloaded();
        }

        @Override
        public void updatePause() {
            downloadStatusHolder.updatePause();

        }

        @Override
        public void updateNotStart(String text) {
            downloadStatusHolder.updateNotStart(text);
        }

        @Override
        public void updateDownloading(int progress) {
            downloadStatusHolder.updateDownloading(progress);
        }

        @Override
        public void updateWaiting() {
            downloadStatusHolder.updateWaiting();
        }
    }

    /**
     * With SoftReference, holders can be collected under memory pressure. findHolder then returns
     * null and that update is skipped.
     */
    private SparseArray<SoftReference<ResourcesViewHolder>> mViewHolderArray;

    private DownloadListener2 fileDownloadListener = new DownloadListener2() {

        // Example: a holder bound to id 7 and then rebound to id 9 is still stored under key 7. A
        // callback for 7 finds it, sees id 9, and returns null.
        private ResourcesViewHolder findHolder(int id) {
            SoftReference<ResourcesViewHolder> holderSoftReference = mViewHolderArray.get(id);
            if (null == holderSoftReference) return null;
            ResourcesViewHolder holderSub = holderSoftReference.get();
            //验证id正确性
            if (null == holderSub || holderSub.id != id) {
                return null;
            }
            return holderSub;
        }

        @Override
        public void onStart(final int downloadId, long soFarBytes, long totalBytes, int percent) {
            // Each callback calls super first. If no matching holder is found, no row is updated.
            super.onStart(downloadId, soFarBytes, totalBytes, percent);
            ResourcesViewHolder holder = findHolder(downloadId);
            if (holder != null) {
                holder.updateDownloading(percent);
            }
        }

        @Override
        public void onWait(final int downloadId) {
            super.onWait(downloadId);
            ResourcesViewHolder holder = findHolder(downloadId);
            if (holder != null) {
                holder.updateWaiting();
            }
        }

        @Override
        public void onProgress(int downloadId, long soFarBytes, long totalBytes, long downloadSpeed, int progress) {
            super.onProgress(downloadId, soFarBytes, totalBytes, downloadSpeed, progress);
            ResourcesViewHolder holder = findHolder(downloadId);
            if (holder != null) {
                holder.updateDownloading(progress);
            }
        }

        @Override
        public void onStop(int downloadId, long downloadedBytes, long totalBytes, int progress) {
            super.onStop(downloadId, downloadedBytes, totalBytes, progress);
            ResourcesViewHolder holder = findHolder(downloadId);
            if (holder != null) {
                holder.updatePause();
            }
        }

        @Override
        public void onFinish(int downloadId, final String filePath) {
            super.onFinish(downloadId, filePath);
            ResourcesViewHolder holder = findHolder(downloadId);
            if (holder != null) {
                // The entity comes from the button tag set on every bind. Its backup flag chooses
                // between the restore and downloaded states.
                ResourceEntity entity = (ResourceEntity) holder.mDownloadBtn.getTag(TAG_ITEM_DATA);
                //判断是否已换肤 标题会相应的变动
                if (entity.backup == 1) {
                    // 标题变为还原
                    holder.downloadStatusHolder.updateReduced();
                } else {
                    holder.updateDownloaded();
                }
            }
        }
    };
}
