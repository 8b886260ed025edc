/*
 * Shows news search results in a RecyclerView. onCreateViewHolder inflates a news row,
 * NewsViewHolder binds its views, and bindItemData fills them with time, title, view count and
 * icon from a NewsEntity. The type given through setType picks the view-count format.
 */
package com.sj4399.terrariapeaid.app.ui.search;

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

public class SearchNewsListAdapter extends BaseRecyclerAdapter<NewsEntity, SearchNewsListAdapter.NewsViewHolder> {

    /**
     * Search type, compared in bindItemData. setType must supply it before any row is bound,
     * because equals is called on it.
     */
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    public SearchNewsListAdapter(Activity context) {
        super(context, null);
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new NewsViewHolder(inflater.inflate(R.layout.ta4399_item_news_list, viewGroup, false));
    }

    @Override
    protected void bindItemData(NewsViewHolder holder, NewsEntity item, int position) {
        holder.timeText.setText(TextFormatUtils.formatTime(item.publishTime));
        holder.descText.setText(item.title);
        // Type "5" uses the video view-count format; every other type uses the plain one.
        if (type.equals("5")) {
            holder.pvTextView.setText(TextFormatUtils.formatVideoViewCount(item.views));
        } else {
            holder.pvTextView.setText(TextFormatUtils.formatViewCount(item.views));
        }
        // With no icon, no image load is started for this row.
        if (item.icon != null) {
            ImageLoaderFactory.getImageLoader().displayImage(mContext, holder.iconImage, item.icon, null);
        }
    }

    static class NewsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_news_list_item_icon)
        public ImageView iconImage;
        @BindView(R.id.text_news_list_item_desc)
        public TextView descText;
        @BindView(R.id.text_news_list_item_pv)
        public TextView pvTextView;
        @BindView(R.id.text_news_list_item_time)
        public TextView timeText;

        public NewsViewHolder(View itemView) {
            super(itemView);
            // Fills the four annotated view fields from itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
