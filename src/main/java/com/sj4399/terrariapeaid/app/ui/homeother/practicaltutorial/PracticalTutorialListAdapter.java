/*
 * Turns NewsEntity items into tutorial grid cells that show a title and an icon.
 * onCreateViewHolder inflates the item layout, NewsViewHolder binds its two views through
 * ButterKnife, and bindItemData sets the title and passes the icon URL to the image loader.
 */
package com.sj4399.terrariapeaid.app.ui.homeother.practicaltutorial;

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

public class PracticalTutorialListAdapter extends BaseRecyclerAdapter<NewsEntity, PracticalTutorialListAdapter.NewsViewHolder> {

    public PracticalTutorialListAdapter(Activity activity) {
        super(activity, null);
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsViewHolder(inflater.inflate(R.layout.ta4399_item_practical_tutorial_list, parent, false));
    }

    @Override
    protected void bindItemData(NewsViewHolder holder, NewsEntity itemData, int position) {
        holder.titleText.setText(itemData.title);
        // The image always comes from icon; this adapter does not read pic_ext.
        ImageLoaderFactory.getImageLoader().displayImage(mContext, holder.iconImage, itemData.icon, null);
    }

    static class NewsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_pt_list_item_icon)
        public ImageView iconImage;
        @BindView(R.id.text_pt_list_item_title)
        public TextView titleText;

        public NewsViewHolder(View itemView) {
            super(itemView);
            // Binding here ensures both fields are set before bindItemData runs. A missing id in
            // the layout makes the lookup throw.
            ButterKnife.bind(this, itemView);
        }
    }
}
