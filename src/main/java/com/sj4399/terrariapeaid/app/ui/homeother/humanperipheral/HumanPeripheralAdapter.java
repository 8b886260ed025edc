/*
 * Turns a list of NewsEntity items into grid cells that show a title and an image.
 * onCreateViewHolder inflates the item layout, and NewsViewHolder binds its two views through
 * ButterKnife when it is built. bindItemData then fills those views for each position, taking the
 * image URL from pic_ext or, when that is null or empty, from icon.
 */
package com.sj4399.terrariapeaid.app.ui.homeother.humanperipheral;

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
import com.sj4399.terrariapeaid.util.TextHelper;
import com.sj4399.terrariapeaid.data.model.NewsEntity;

public class HumanPeripheralAdapter extends BaseRecyclerAdapter<NewsEntity,HumanPeripheralAdapter.NewsViewHolder> {

    public HumanPeripheralAdapter(Activity activity) {
        super(activity, null);
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the item XML's layout params apply,
        // while the RecyclerView attaches the view itself.
        return new NewsViewHolder(inflater.inflate(R.layout.ta4399_item_human_peripheral_list,parent,false));
    }

    @Override
    protected void bindItemData(HumanPeripheralAdapter.NewsViewHolder holder, NewsEntity itemData, int position) {
        holder.titleText.setText(itemData.title);
        // pic_ext is preferred over icon. When both are null or empty, no image load is started
        // for this holder and its image is cleared.
        if(!TextHelper.isNullOrEmpty(itemData.pic_ext)) {
            ImageLoaderFactory.getImageLoader().displayImage(mContext, holder.iconImage, itemData.pic_ext, null);
        }else {
            if(!TextHelper.isNullOrEmpty(itemData.icon))
            ImageLoaderFactory.getImageLoader().displayImage(mContext, holder.iconImage, itemData.icon, null);
            else
            holder.iconImage.setImageDrawable(null);
        }
    }

    static class NewsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_pt_list_item_icon)
        public ImageView iconImage;
        @BindView(R.id.text_pt_list_item_title)
        public TextView titleText;

        public NewsViewHolder(View itemView) {
            super(itemView);
            // Binding here means both fields are set before bindItemData runs. A layout without
            // one of the required ids makes the required-view lookup throw at this point.
            ButterKnife.bind(this, itemView);
        }
    }
}
