/*
 * Turns a list of NewsEntity items into FAQ rows, each showing an icon, a text line and a
 * formatted view count. Rows are inflated in onCreateViewHolder, their views are bound through
 * Butter Knife, and bindItemData fills them for each position.
 */
package com.sj4399.terrariapeaid.app.ui.homeother.faq;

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

public class FaqAdapter extends BaseRecyclerAdapter<NewsEntity, FaqAdapter.FaqViewHolder> {
    public FaqAdapter(Activity context) {
        // Passes null as the second argument to the base adapter, so no items are supplied at
        // construction.
        super(context, null);
    }

    @Override
    public FaqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FaqViewHolder(inflater.inflate(R.layout.ta4399_item_news_faq, parent, false));
    }

    @Override
    protected void bindItemData(FaqViewHolder holder, NewsEntity data, int position) {
        // The row's main text shows the description, not the title.
        holder.titleText.setText(data.description);
        // The raw view count goes through TextFormatUtils.formatCount before it is displayed.
        holder.pvTextView.setText(TextFormatUtils.formatCount(data.views));
        ImageLoaderFactory.getImageLoader().displayImage(mContext, holder.iconImage,
                data.icon,
                null);
    }


    static class FaqViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_news_list_item_pv)
        public TextView pvTextView;

        @BindView(R.id.text_news_list_item_name)
        public TextView titleText;

        @BindView(R.id.image_news_list_item_icon)
        public ImageView iconImage;

        public FaqViewHolder(View itemView) {
            super(itemView);
            // Binding assigns the annotated fields directly, so they must not be private.
            ButterKnife.bind(this, itemView);
        }
    }
}
