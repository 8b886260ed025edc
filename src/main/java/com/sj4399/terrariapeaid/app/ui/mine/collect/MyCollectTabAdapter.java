/*
 * Renders collected NewsEntity items as rows showing an icon, a title, a formatted publish time
 * and a checkbox-like TextView. The checkbox's visibility and look come only from the entity's
 * isShowCheckBox and isSelected flags, which MyCollectTabFragment sets. Because state lives in the
 * data, a recycled holder is redrawn correctly from whichever entity it is bound to next.
 */
package com.sj4399.terrariapeaid.app.ui.mine.collect;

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

/**
 * 收藏列表
 */
public class MyCollectTabAdapter extends BaseRecyclerAdapter<NewsEntity, MyCollectTabAdapter.CollectViewHolder> {
    public MyCollectTabAdapter(Activity context) {
        // Starts with a null item list; the tab fragment fills it later through setItems and
        // addItems.
        super(context, null);
    }

    @Override
    public CollectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectViewHolder(inflater.inflate(R.layout.ta4399_item_mine_collect, parent, false));
    }

    @Override
    protected void bindItemData(CollectViewHolder holder, NewsEntity data, int position) {
        holder.titleText.setText(data.title);
        // publishTime goes through TextFormatUtils.formatTime before display.
        holder.timeText.setText(TextFormatUtils.formatTime(data.publishTime));
        ImageLoaderFactory.getImageLoader().displayImage(mContext, holder.iconImage, data.icon, null);

        // Both branches set visibility or background explicitly, so a recycled holder never keeps
        // the previous item's checkbox state.
        if(data.isShowCheckBox) {
            holder.checkBox.setVisibility(View.VISIBLE);
            if(data.isSelected) {
                holder.checkBox.setBackgroundResource(R.drawable.icon_checkbox_pressed);
            } else {
                holder.checkBox.setBackgroundResource(R.drawable.check_box_normal);
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
    }

    static class CollectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_collect_list_item_icon)
        public ImageView iconImage;
        @BindView(R.id.text_collect_list_item_desc)
        public TextView titleText;
        @BindView(R.id.text_collect_list_item_time)
        public TextView timeText;
        @BindView(R.id.text_collect_list_item)
        public TextView checkBox;

        public CollectViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields through the generated holder binding.
            ButterKnife.bind(this, itemView);
        }
    }

}
