/*
 * Renders TopicListHeaderEntity items in a RecyclerView list as section headers with a title and a
 * top divider. isForViewType claims only that entity type. onCreateViewHolder goes through
 * createHolder, which inflates the header layout with the activity's inflater and has ButterKnife
 * fill the holder's fields. onBindViewHolder then sets the title and chooses whether the divider
 * shows from the holder's position in the list.
 */
package com.sj4399.terrariapeaid.app.ui.exchangecenter.adapterdelegate;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.widget.recycler.delegates.ListItemAdapterDelegate;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.TopicListHeaderEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

public class ExchangeHeaderDelegate extends ListItemAdapterDelegate<TopicListHeaderEntity, DisplayItem, ExchangeHeaderDelegate.ListHeaderHolder> {

    private Activity activity;

    public ExchangeHeaderDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected boolean isForViewType(@NonNull DisplayItem itemType, List<DisplayItem> items, int position) {
        return itemType instanceof TopicListHeaderEntity;
    }

    @NonNull
    public ListHeaderHolder createHolder(@NonNull ViewGroup container) {
        return new ListHeaderHolder(activity.getLayoutInflater().inflate(R.layout.ta4399_item_exchange_list_header, container, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull TopicListHeaderEntity itemType, @NonNull ListHeaderHolder viewHolder) {
        viewHolder.mHeaderText.setText(itemType.mTitle);
        // A header at layout position 0 sits at the top of the list, so it gets no divider above
        // it; elsewhere the divider is shown, and both cases are set because holders are recycled.
        if (viewHolder.getLayoutPosition() == 0) {
            viewHolder.mHeaderDivider.setVisibility(View.GONE);
        } else {
            viewHolder.mHeaderDivider.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup container) {
        return createHolder(container);
    }

    static class ListHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.exchange_header_text)
        TextView mHeaderText;
        @BindView(R.id.exchange_header_divider_top)
        ImageView mHeaderDivider;

        public ListHeaderHolder(View itemView) {
            super(itemView);
            // Fills mHeaderText and mHeaderDivider from the annotated ids; the holder must be
            // bound before onBindViewHolder touches them.
            ButterKnife.bind(this, itemView);
        }
    }
}
