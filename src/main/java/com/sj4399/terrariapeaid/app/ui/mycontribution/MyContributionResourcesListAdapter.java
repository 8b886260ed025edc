/*
 * Renders contributed resources as rows with an icon, title, type label, count or date, recommend
 * badge and a download button, and drives each button through the download lifecycle. Binding a
 * row derives a task id from the resource URL and local path, stores the holder and entity as tags
 * on the button, and keeps a soft reference to the holder keyed by that task id. It also registers
 * the shared download listener and paints the current state. Clicks read the tags back to install,
 * pause or start a download, and listener callbacks find the row by task id to update its
 * progress.
 */
package com.sj4399.terrariapeaid.app.ui.mycontribution;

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
import com.a4399.axe.framework.tools.util.StringUtils;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.a4399.axe.framework.widget.recycler.adapter.BaseRecyclerAdapter;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.TaProgressButton;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.core.download.DownloadListener2;
import com.sj4399.terrariapeaid.core.download.DownloadManager;
import com.sj4399.terrariapeaid.core.download.util.DownloadStatusView;
import com.sj4399.terrariapeaid.core.download.util.DownloadUtils;
import com.sj4399.terrariapeaid.core.download.util.IDownloadStatusHolder;
import com.sj4399.terrariapeaid.core.imageoptions.ImageOptionsFactory;
import com.sj4399.terrariapeaid.core.resource.ResourceOperateHelper;
import com.sj4399.terrariapeaid.data.model.ResourceEntity;
import com.sj4399.terrariapeaid.data.recommend.LocalResourceManager;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RootUtil;
import com.sj4399.terrariapeaid.util.TerrariaAppHelper;
import com.sj4399.terrariapeaid.util.DensityUtils;
import com.sj4399.terrariapeaid.util.TextFormatUtils;

import java.lang.ref.SoftReference;

public class MyContributionResourcesListAdapter extends
        BaseRecyclerAdapter<ResourceEntity, MyContributionResourcesListAdapter.ResourcesViewHolder> {

    /**
     * Tag keys under which bindItemData stores the holder and the entity on the download button,
     * so the single shared click listener can tell which row was tapped.
     */
    private static final int TAG_ITEM_HOLDER = R.id.tag_item_holder;
    private static final int TAG_ITEM_DATA = R.id.tag_item_data;

    private View.OnClickListener downloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A button that was never bound carries no tags, so there is nothing to act on.
            if (v.getTag(TAG_ITEM_HOLDER) == null) return;

            ResourcesViewHolder holder = (ResourcesViewHolder) v.getTag(TAG_ITEM_HOLDER);
            final ResourceEntity data = (ResourceEntity) v.getTag(TAG_ITEM_DATA);
            // An empty URL cannot be downloaded or installed, so only a toast is shown.
            if (StringUtils.isEmpty(data.resurl)) {
                ToastUtils.show(mContext, ResourceUtil.getString2(R.string.empty_download_url));
                return;
            }
            final int taskId = holder.id;
            final String path = createPath(data.resourceType, data
                    .resurl);
            // Downloaded files are installed into the game only when the paid game is installed,
            // the device is rooted and the game has created its data. These are checked in that
            // order, and each failing check ends with its own message.
            if (DownloadManager.getInstance().isDownloaded(taskId, path)) {
                //进行replace操作
                if (!TerrariaAppHelper.isPaidInstalled()) {
                    //没有安装 提示
                    ToastUtils
                            .show(mContext, ResourceUtil.getString2(R.string.terraria_foreign_not_install));
                    return;
                }
                if (!RootUtil.isDeviceRooted()){
                    com.sj4399.terrariapeaid.util.TipUtils.showNotRootTip(mContext);
                    return;
                }
                if (!TerrariaAppHelper.hasGameData()) {
                    ToastUtils.show(mContext,
                            ResourceUtil.getString2(R.string.tip_pls_start_game_init_data));
                    return;
                }
                ResourceOperateHelper.replaceResources((Activity) mContext, path);
            } else if (DownloadManager.getInstance().isDownloading(taskId, path)
                    || DownloadManager.getInstance().isWaiting(taskId)) {
                // A running or queued task is paused, so the same button toggles a download off.
                DownloadManager.getInstance().pauseTask(taskId);
            } else {
                // A fresh download on an unrooted device first shows the root-required dialog and
                // starts only when its button is pressed. Resuming a paused task, or any download
                // on a rooted device, starts at once.
                if (!RootUtil.isDeviceRooted() && !DownloadManager.getInstance().isPaused(taskId, path)) {
                    TaDialogFactory.rootRequiredDialog(mContext, new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            startDownload(taskId, path, data);
                            dialog.dismiss();

                        }
                    }).show();

                }else{
                    startDownload(taskId, path, data);
                }
            }
        }
    };

    private DownloadListener2 fileDownloadListener = new DownloadListener2() {
        // Returns null when the row is not registered, was collected, or has since been rebound to
        // another task. Holders are recycled, so the id check stops one resource's progress from
        // appearing on a row now showing another.
        private ResourcesViewHolder getViewHolder(int taskId) {
            SoftReference<ResourcesViewHolder> holderRef = mViewHolderArray.get(taskId);
            ResourcesViewHolder holder = null;
            if (holderRef == null) return null;
            holder = holderRef.get();
            if (holder == null || holder.id != taskId) return null;
            return holder;
        }

        @Override
        public void onStart(int taskId, long downloadedLength, long totalLength, int percent) {
            // Each callback first runs the base DownloadListener2 behaviour, then updates the row
            // only if getViewHolder still finds it for this task.
            super.onStart(taskId, downloadedLength, totalLength, percent);
            ResourcesViewHolder holder = getViewHolder(taskId);
            if (holder != null) {
                holder.updateDownloading(percent);
            }
        }

        @Override
        public void onWait(int taskId) {
            super.onWait(taskId);
            ResourcesViewHolder holder = getViewHolder(taskId);
            if (holder != null) {
                holder.updateWaiting();
            }
        }

        @Override
        public void onProgress(int taskId, long downloadedLength, long totalLength, long speed,
                int percent) {
            super.onProgress(taskId, downloadedLength, totalLength, speed, percent);
            ResourcesViewHolder holder = getViewHolder(taskId);
            if (holder != null) {
                holder.updateDownloading(percent);
            }
        }

        @Override
        public void onStop(int taskId, long completeSize, long totalSize, int percent) {
            super.onStop(taskId, completeSize, totalSize, percent);
            ResourcesViewHolder holder = getViewHolder(taskId);
            if (holder != null) {
                holder.updatePause();
            }
        }

        @Override
        public void onFinish(int taskId, String path) {
            super.onFinish(taskId, path);
            ResourcesViewHolder holder = getViewHolder(taskId);
            if (holder != null) {
                holder.updateDownloaded();
            }
        }
    };
    /**
     * Maps task id to holder, held softly so the map does not strongly keep recycled or detached
     * rows alive. An entry is overwritten whenever a row is bound to that task id.
     */
    private SparseArray<SoftReference<ResourcesViewHolder>> mViewHolderArray = new SparseArray<>();

    public MyContributionResourcesListAdapter(Context context) {
        super(context, null);
    }

    @Override
    public ResourcesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = inflater
                .inflate(R.layout.ta4399_item_list_my_contribution, parent, false);
        ResourcesViewHolder holder = new ResourcesViewHolder(itemView);
        // Every holder shares one click listener, which relies on the tags set in bindItemData.
        holder.mDownloadBtn.setOnClickListener(downloadClickListener);
        return holder;
    }

    @Override
    protected void bindItemData(ResourcesViewHolder holder, ResourceEntity data,
            int position) {
        // Visibility is reset on every bind because a recycled row may come from a video, whose
        // button is hidden.
        holder.mDownloadBtn.setVisibility(View.VISIBLE);

        ImageLoaderFactory.getImageLoader().displayImage(mContext,holder.mIconImage,data.icon, ImageOptionsFactory.createDefaultOptions());
        holder.mTitleText.setText(data.title);
        if ("1".equals(data.resourceType)) {
            holder.mClassText.setText(ResourceUtil.getString2(R.string.archive));
            holder.mClassText.setTextColor(ResourceUtil.getColor2(R.color.color_resource_class_archive));
        } else if ("2".equals(data.resourceType)) {
            holder.mClassText.setText(ResourceUtil.getString2(R.string.texture_pack));
            holder.mClassText.setTextColor(ResourceUtil.getColor2(R.color.color_resource_class_texturepack));
        } else if ("3".equals(data.resourceType)) {
            holder.mDownloadBtn.setVisibility(View.GONE);

            holder.mClassText.setText(ResourceUtil.getString2(R.string.mycollect_video));
            holder.mClassText.setTextColor(ResourceUtil.getColor2(R.color.color_resource_class_video));
        } else {
            holder.mClassText.setText("");
        }
        // Videos show formatDate of the downloads field; other types show it as a formatted count.
        if (data.resourceType.equals("3")){
            holder.mDateText.setText(TextFormatUtils.formatDate(data.downloads));

        } else {
            holder.mDateText.setText(TextFormatUtils.formatCount(data.downloads));
        }
        if (data.flag == 1){
            holder.recommendTagImg.setVisibility(View.VISIBLE);
        }else{
            holder.recommendTagImg.setVisibility(View.GONE);
        }
        holder.mDownloadBtn.setCurrentText(ResourceUtil.getString2(R.string.download_normal));
        // The task id comes from both the URL and the path built by createPath. The click listener
        // reuses holder.id with the same createPath result, so both address the same task.
        int taskId = DownloadUtils.generateTaskId(data.resurl,
                createPath(data.resourceType, data.resurl));
        holder.setDownloadId(taskId);
        holder.mDownloadBtn.setTag(TAG_ITEM_HOLDER, holder);
        holder.mDownloadBtn.setTag(TAG_ITEM_DATA, data);
        // Rebinding overwrites the entry for this task id. The old holder's entry for its previous
        // task stays until overwritten or collected, which getViewHolder's id check tolerates.
        mViewHolderArray.put(taskId, new SoftReference<>(holder));
        bindDownloadBtn(holder.mDownloadBtn, holder, data);
    }

    protected String createPath(String resType, String url) {
        // Archives (type "1") use file type 1, and every other resource type uses 2; for example,
        // "2" and "3" both give type 2.
        int type = 2;
        if (resType.equals("1")) {
            type = 1;
        }
        return DownloadUtils.buildFilePath(type, url);
    }

    protected void bindDownloadBtn(TaProgressButton view, ResourcesViewHolder holder,
            ResourceEntity data) {

        // Rows without a URL keep the default download text set in bindItemData and get no
        // listener.
        if (StringUtils.isEmpty(data.resurl)) {
            return;
        }
        int taskId = holder.id;
        String targetLocalPath = createPath(data.resourceType, data.resurl);
        DownloadManager.getInstance().bindListener(taskId, fileDownloadListener);
        // Status checks run in the order downloaded, downloading, waiting, paused, then not
        // started, and the first match wins. Before the manager is initialised, the button is
        // simply reset to state 0 with the default text.
        if (DownloadManager.getInstance().isInitialized()) {
            if (DownloadManager.getInstance().isDownloaded(taskId, targetLocalPath)) {
                holder.updateDownloaded();
            } else if (DownloadManager.getInstance().isDownloading(taskId, targetLocalPath)) {
                int progress = DownloadManager.getInstance().getProgress(taskId);
                holder.updateDownloading(progress);
            } else if (DownloadManager.getInstance().isWaiting(taskId)) {
                holder.updateWaiting();
            } else if (DownloadManager.getInstance().isPaused(taskId, targetLocalPath)) {
                holder.updatePause();
            } else {
                holder.updateNotStart("");
            }
        } else {
            view.setState(0);
            view.setCurrentText(ResourceUtil.getString2(R.string.download_normal));
        }
    }

    private void startDownload(int taskId, String path, ResourceEntity resourceItem) {
        // With no network, only the Wi-Fi tip is shown and no task is created. On mobile data the
        // tip is shown, but the download still proceeds.
        if (NetworkUtils.isNetworkUnavailable(mContext)) {
            DensityUtils.showWifiTip(mContext);
        } else {
            if (NetworkUtils.isMobileNetwork(mContext)) {
                DensityUtils.showMobileTip(mContext);
            }

            // The stat is reported only when no task exists yet for this id and path, so resuming
            // a paused download is not counted again.
            if (!DownloadManager.getInstance().hasTask(taskId, path)) {
                ResourceOperateHelper.reportStat(resourceItem.resourceType, resourceItem.id);
            }
            // The listener is attached by the taskId derived from the same URL and path passed to
            // createTask.
            DownloadManager.getInstance().createTask(resourceItem.resurl, path);
            DownloadManager.getInstance().addListener(taskId, fileDownloadListener);

            if (resourceItem.resourceType.equals("1")){
                AnalyticsManager.getInstance().trackResourcesTypeDownloads(mContext,ResourceUtil.getString2(R.string.archive));
            }else{
                AnalyticsManager.getInstance().trackResourcesTypeDownloads(mContext,ResourceUtil.getString2(R.string.texture_pack));
            }

            LocalResourceManager.getInstance()
                    .addResource(resourceItem.resourceType, taskId, path, resourceItem);
        }
    }

    /**
     * Holds the row views plus the download task id the row currently represents; every status
     * update is forwarded to a DownloadStatusView wrapping the download button.
     */
    protected static class ResourcesViewHolder extends RecyclerView.ViewHolder implements IDownloadStatusHolder {

        @BindView(R.id.image_mycontribution_list_item_icon) ImageView mIconImage;
        @BindView(R.id.text_mycontribution_list_item_title) TextView mTitleText;
        @BindView(R.id.text_mycontribution_list_item_date) TextView mDateText;
        @BindView(R.id.text_mycontribution_list_item_class) TextView mClassText;
        @BindView(R.id.img_mycontribution_list_item_recommend) ImageView recommendTagImg;
        @BindView(R.id.btn_mycontribution_list_item_download) TaProgressButton mDownloadBtn;

        /**
         * Stays 0 until bindItemData assigns the task id; the click listener and getViewHolder
         * both compare against it.
         */
        private int id;

        public void setDownloadId(int id) {
            this.id = id;
        }

        IDownloadStatusHolder downloadStatusHolder;

        @Override public void updateDownloaded() {
            downloadStatusHolder.updateDownloaded();
        }

        @Override public void updatePause() {
            downloadStatusHolder.updatePause();
        }

        @Override public void updateNotStart(String version) {
            downloadStatusHolder.updateNotStart(version);
        }

        @Override public void updateDownloading(int percent) {
            downloadStatusHolder.updateDownloading(percent);
        }

        @Override public void updateWaiting() {
            downloadStatusHolder.updateWaiting();
        }

        public ResourcesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Must follow ButterKnife.bind, which is what assigns mDownloadBtn.
            downloadStatusHolder = new DownloadStatusView(mDownloadBtn);
        }
    }
}
