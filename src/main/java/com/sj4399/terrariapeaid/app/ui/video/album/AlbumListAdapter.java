/*
 * Fills each video row from a NewsEntity: the title, the formatted publish time, the formatted
 * view count and an icon loaded through the shared image loader. The fragment feeds rows in with
 * setItems and addItems. A ButterKnife-bound view holder supplies the four views each row writes
 * to.
 */
package com.sj4399.terrariapeaid.app.ui.video.album;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.widget.recycler.adapter.BaseRecyclerAdapter;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.util.TextFormatUtils;
import com.sj4399.terrariapeaid.util.TextHelper;

public class AlbumListAdapter extends BaseRecyclerAdapter<NewsEntity, AlbumListAdapter.VideoLabelListViewHolder> {

    public AlbumListAdapter(Activity activity) {
        // Items are not given here; the fragment supplies them later through setItems and
        // addItems.
        super(activity, null);
    }

    @Override
    public VideoLabelListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoLabelListViewHolder(
                inflater.inflate(R.layout.ta4399_item_video_list, parent, false));
    }

    @Override
    protected void bindItemData(final VideoLabelListViewHolder holder, final NewsEntity item,
            int position) {
        holder.titleText.setText(item.title);
        holder.timeText.setText(TextFormatUtils.formatTime(item.publishTime));
        holder.pvTextView.setText(TextFormatUtils.formatCount(item.views));

        // Rows are recycled, so clearing the drawable when there is no icon stops an earlier row's
        // image from showing.
        if (!TextHelper.isNullOrEmpty(item.icon)) {
            ImageLoaderFactory.getImageLoader().displayImage(mContext, holder.iconImage, item.icon,
                    null);
        } else {
            holder.iconImage.setImageDrawable(null);
        }
    }

    static class VideoLabelListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_video_list_item_icon)
        public ImageView iconImage;

        @BindView(R.id.text_video_list_item_desc)
        public TextView titleText;

        @BindView(R.id.text_video_list_item_pv)
        public TextView pvTextView;

        @BindView(R.id.text_video_list_item_time)
        public TextView timeText;

        public VideoLabelListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
