/*
 * Renders TopicListHeaderEntity items as section header rows in the topic list. isForViewType
 * picks them by type, and createItemHolder inflates the header layout through the stored activity
 * and binds its text view. onBindViewHolder copies the entity title into that view unchanged.
 */
package com.sj4399.terrariapeaid.app.ui.topic.list.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.widget.recycler.delegates.ListItemAdapterDelegate;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.TopicListHeaderEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

public class TopicListHeaderDelegate extends ListItemAdapterDelegate<TopicListHeaderEntity, DisplayItem, TopicListHeaderDelegate.ListHeaderHolder> {
    private Activity activity;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createItemHolder(parent);
    }

    public TopicListHeaderDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected boolean isForViewType(@NonNull DisplayItem item, List<DisplayItem> items, int position) {
        return item instanceof TopicListHeaderEntity;
    }

    @NonNull
    public ListHeaderHolder createItemHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        return new ListHeaderHolder(activity.getLayoutInflater().inflate(R.layout.ta4399_item_topic_list_header, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull TopicListHeaderEntity dataItem, @NonNull ListHeaderHolder holder) {
        // The title is shown as is, unlike topic rows, which wrap it in hash marks.
        holder.itemTopicHeaderText.setText(dataItem.mTitle);
    }

    static class ListHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_topic_header_text)
        TextView itemTopicHeaderText;

        public ListHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
