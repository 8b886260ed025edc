/*
 * Renders topic title entities as list rows. The adapter asks isForViewType whether an item is a
 * TopicTitleEntity. onCreateViewHolder then inflates the row layout through the stored activity
 * and wraps it in a TopicItemHolder, whose fields ButterKnife binds. onBindViewHolder fills the
 * icon, the title and the join count.
 */
package com.sj4399.terrariapeaid.app.ui.topic.list.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.widget.recycler.delegates.ListItemAdapterDelegate;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.util.TextHelper;
import com.sj4399.terrariapeaid.data.model.TopicTitleEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

public class TopicListDelegate extends ListItemAdapterDelegate<TopicTitleEntity, DisplayItem, TopicListDelegate.TopicItemHolder> {
    private Activity activity;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createItemHolder(parent);
    }

    public TopicListDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected boolean isForViewType(@NonNull DisplayItem item, List<DisplayItem> items, int position) {
        // Selection is by type alone; position and the surrounding list play no part.
        return item instanceof TopicTitleEntity;
    }

    @NonNull
    public TopicListDelegate.TopicItemHolder createItemHolder(@NonNull ViewGroup parent) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // while leaving the attach to the RecyclerView.
        return new TopicListDelegate.TopicItemHolder(activity.getLayoutInflater().inflate(R.layout.ta4399_item_topic_list, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull TopicTitleEntity item, @NonNull TopicItemHolder holder) {
        // A null or empty image address skips loading, so a reused row keeps the icon it last
        // showed.
        if (!TextHelper.isNullOrEmpty(item.mImg)) {
            ImageLoaderFactory.getImageLoader().displayImage(activity, holder.imageTopicListItemIcon, item.mImg, null);
        }

        // The join count follows a fixed label, so mJionNums 120 shows the label followed by 120.
        holder.textNewsListItemPv.setText("参与热度：" + item.mJionNums);
        // The title is wrapped in hash marks, so a title Abc shows as #Abc#.
        holder.textTopicListItemDesc.setText("#" + item.mTitle + "#");
    }

    static class TopicItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_topic_list_item_icon)
        ImageView imageTopicListItemIcon;
        @BindView(R.id.text_topic_list_item_desc)
        TextView textTopicListItemDesc;
        @BindView(R.id.text_news_list_item_pv)
        TextView textNewsListItemPv;

        public TopicItemHolder(View itemView) {
            super(itemView);
            // Binding fills the three annotated fields through the matching view binding class.
            ButterKnife.bind(this, itemView);
        }
    }

}
