/*
 * Renders a related-videos row for a VideoRelateEntity as a LinearListView of at most five entries
 * drawn by the nested BaseAdapter. Each holder remembers the entity it was last bound to. A new
 * entity has its list shuffled in place and cut to five, then gets a fresh adapter and a click
 * listener that opens the chosen video's detail page. Rebinding the same entity leaves the shown
 * selection untouched.
 */
package com.sj4399.terrariapeaid.app.ui.video.detail.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.widget.recycler.delegates.ListItemAdapterDelegate;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.LinearListView;
import com.sj4399.terrariapeaid.data.model.VideoItemEntity;
import com.sj4399.terrariapeaid.data.model.VideoRelateEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.TextFormatUtils;
import com.sj4399.terrariapeaid.util.TextHelper;

import java.util.Collections;
import java.util.List;

/**
 * videoModel 展示委托
 */
public class VideoDetailRelateDelegate extends ListItemAdapterDelegate<VideoRelateEntity, DisplayItem, VideoDetailRelateDelegate.ViewHolder> {

    /**
     * Must be an Activity, since item clicks cast it to open the detail screen.
     */
    private Context context;

    private LayoutInflater inflater;
    /**
     * Set after the first bind by this delegate.
     */
    private boolean relateBound;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return inflateViewHolder(parent);
    }

    /**
     * The inflater is cached here and also used by the inner adapter for each entry view.
     */
    public VideoDetailRelateDelegate(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Claims only VideoRelateEntity items, leaving VideoItemEntity to the description delegate.
     */
    @Override
    protected boolean isForViewType(@NonNull DisplayItem model, List<DisplayItem> items, int position) {
        return model instanceof VideoRelateEntity;
    }

    @NonNull
    public ViewHolder inflateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.ta4399_item_video_detail_relate, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull VideoRelateEntity entity, @NonNull ViewHolder holder) {
        // A rebind of a holder with the same entity keeps its adapter and click listener.
        if (holder.boundEntity != entity) {
            // Entities are compared by reference, not equality, so an equal but distinct entity
            // object is reshuffled.
            holder.boundEntity = entity;
            relateBound = true;
            //是否 bind过
            final List<VideoItemEntity> relateVideos = entity.mRelateVideoList;
            // Shuffles the entity's own list in place, so the entity keeps the new order after
            // this bind.
            Collections.shuffle(relateVideos);
            final List<VideoItemEntity> mList;
            // With 8 videos this gives a subList view of the first 5 shuffled ones; with 3 videos,
            // all 3 are shown.
            if (relateVideos.size() >= 5) {
                mList = relateVideos.subList(0, 5);
            } else {
                mList = relateVideos;
            }
            VideoRelateListAdapter relateListAdapter = new VideoRelateListAdapter(mList);
            holder.mLinearlist.setAdapter(relateListAdapter);
            // The click reads the same mList the adapter displays, so a click position maps to the
            // entry shown there.
            holder.mLinearlist.setOnItemClickListener(new LinearListView.OnItemClickListener() {
                @Override
                public void onItemClick(Object parent, View view, int position) {
                    AnalyticsManager.getInstance().trackVideoDetailPage(context, "相关视频");
                    VideoItemEntity entity = mList.get(position);
                    Navigator.openVideoDetail((Activity) context, String.valueOf(entity.id));
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.linearlist_video_detail_relate)
        LinearListView mLinearlist;

        /**
         * Holds the entity last bound into this holder, used to skip redundant rebuilds.
         */
        VideoRelateEntity boundEntity;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * This is an inner, non-static class so it can use the delegate's inflater and context.
     */
    public class VideoRelateListAdapter extends BaseAdapter {

        private List<VideoItemEntity> mList;


        public VideoRelateListAdapter(List<VideoItemEntity> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, since entries have no stable id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RelateViewHolder holder;
            // Recycled entry views carry their RelateViewHolder in the view tag, so lookups happen
            // only on first inflation.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.ta4399_item_video_list, parent, false);
                holder = new RelateViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RelateViewHolder) convertView.getTag();
            }
            final VideoItemEntity entity = mList.get(position);
            holder.titleText.setText(entity.title);
            holder.timeText.setText(TextFormatUtils.formatTime(entity.publishTime));
            // views must be numeric, or Long.parseLong throws. The full formatted count is shown,
            // without the trimming the description row applies.
            holder.pvTextView.setText(TextFormatUtils.formatCount(Long.parseLong(entity.views)));
            // An empty or null icon skips the image load entirely.
            if (!TextHelper.isNullOrEmpty(entity.icon)) {
                ImageLoaderFactory.getImageLoader().displayImage(context, holder.iconImage, entity.icon, null);
            }
            return convertView;
        }

        public class RelateViewHolder {
            @BindView(R.id.rl_item_video_list)
            RelativeLayout mRelativeLayout;
            @BindView(R.id.image_video_list_item_icon)
            public ImageView iconImage;
            @BindView(R.id.text_video_list_item_desc)
            public TextView titleText;
            @BindView(R.id.text_video_list_item_pv)
            public TextView pvTextView;
            @BindView(R.id.text_video_list_item_time)
            public TextView timeText;

            /**
             * Binding needs the item view that getView inflated; this holder does not keep a
             * reference to it.
             */
            public RelateViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }
}
