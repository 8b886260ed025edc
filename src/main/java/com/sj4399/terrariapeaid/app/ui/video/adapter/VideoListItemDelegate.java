/*
 * Renders NewsEntity items as video list rows. Each row shows the title, the formatted publish
 * time, the formatted view count and an icon image. The inflater and the Activity used for image
 * loading are taken lazily from the parent passed to onCreateViewHolder. Once set, they are reused
 * for later rows.
 */
package com.sj4399.terrariapeaid.app.ui.video.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.widget.recycler.delegates.AbsListItemAdapterDelegate;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.util.TextFormatUtils;
import com.sj4399.terrariapeaid.util.TextHelper;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

public class VideoListItemDelegate extends AbsListItemAdapterDelegate<NewsEntity, DisplayItem, VideoListItemDelegate.VideoListViewHolder> {

    /**
     * Created on the first onCreateViewHolder call and kept for later inflations.
     */
    private LayoutInflater inflater;

    private Activity activity;

    @Override
    protected boolean isForViewType(@NonNull DisplayItem item, List<DisplayItem> items, int position) {
        return item instanceof NewsEntity;
    }

    @NonNull
    @Override
    public VideoListViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // Only set when the parent's context is an Activity; otherwise the field stays null.
        if (activity == null && parent.getContext() instanceof Activity) {
            activity = (Activity) parent.getContext();
        }
        return new VideoListViewHolder(inflater.inflate(R.layout.ta4399_item_video_list, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull NewsEntity item, @NonNull VideoListViewHolder holder) {
        holder.titleText.setText(item.title);
        // Time and view count go through TextFormatUtils, so their display format is decided
        // there, not here.
        holder.timeText.setText(TextFormatUtils.formatTime(item.publishTime));
        holder.pvTextView.setText(TextFormatUtils.formatViewCount(item.views));
        // Loads the icon only when a URL is present.
        if (!TextHelper.isNullOrEmpty(item.icon)) {
            ImageLoaderFactory.getImageLoader().displayImage(activity, holder.iconImage, item.icon, null);
        } else {
            // Clears the image so a recycled holder does not keep the icon of the row it showed
            // before.
            holder.iconImage.setImageDrawable(null);
        }
    }

    /**
     * The fields are public so the generated binding class in this package can assign them.
     */
    static class VideoListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_video_list_item_icon)
        public ImageView iconImage;
        @BindView(R.id.text_video_list_item_desc)
        public TextView titleText;
        @BindView(R.id.text_video_list_item_pv)
        public TextView pvTextView;
        @BindView(R.id.text_video_list_item_time)
        public TextView timeText;

        public VideoListViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated VideoListViewHolder binding; a
            // missing view throws here.
            ButterKnife.bind(this, itemView);
        }
    }
}
