/*
 * Supplies NewsEntity rows for the label video list on top of BaseRecyclerAdapter, which holds the
 * items and calls bindItemData for each position. Each row is inflated from the shared video item
 * layout and wrapped in a holder whose views ButterKnife fills in. The fragment replaces or
 * appends items through setItems and addItems.
 */
package com.sj4399.terrariapeaid.app.ui.video.labellist;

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
import com.sj4399.terrariapeaid.util.TextFormatUtils;
import com.sj4399.terrariapeaid.util.TextHelper;
import com.sj4399.terrariapeaid.data.model.NewsEntity;

public class VideoLabelListAdapter extends BaseRecyclerAdapter<NewsEntity, VideoLabelListAdapter.VideoLabelListViewHolder> {
    public VideoLabelListAdapter(Activity activity) {
        super(activity, null);
    }

    @Override
    public VideoLabelListAdapter.VideoLabelListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching to the RecyclerView, which adds and
        // removes item views itself.
        return new VideoLabelListAdapter.VideoLabelListViewHolder(inflater.inflate(R.layout.ta4399_item_video_list, parent, false));
    }

    @Override
    protected void bindItemData(VideoLabelListAdapter.VideoLabelListViewHolder holder, NewsEntity data, int position) {
        holder.titleText.setText(data.title);
        // Both the time and the view count are shown through TextFormatUtils, so their display
        // format is decided there rather than here.
        holder.timeText.setText(TextFormatUtils.formatTime(data.publishTime));
        holder.pvTextView.setText(TextFormatUtils.formatCount(data.views));

        // A null or empty icon skips the load and clears the ImageView, so a recycled row does not
        // show what it held before.
        if (!TextHelper.isNullOrEmpty(data.icon)) {
            ImageLoaderFactory.getImageLoader().displayImage(mContext, holder.iconImage, data.icon, null);
        } else {
            holder.iconImage.setImageDrawable(null);
        }
    }

    /**
     * The public view fields are assigned directly by the view-binding class, so they must stay
     * non-private and keep their names.
     */
    static class VideoLabelListViewHolder extends  RecyclerView.ViewHolder{
        @BindView(R.id.image_video_list_item_icon) public ImageView iconImage;
        @BindView(R.id.text_video_list_item_desc) public TextView titleText;
        @BindView(R.id.text_video_list_item_pv) public TextView pvTextView;
        @BindView(R.id.text_video_list_item_time) public TextView timeText;

        public VideoLabelListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
