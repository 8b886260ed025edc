/*
 * Shows the images chosen for a new moment as a grid, where each item is a string loaded through
 * the app's image loader. A non-empty string gets a visible delete icon. An empty string is drawn
 * as the add-image tile with no delete icon. Deleting removes the entry, posts an ImageListEvent
 * holding the list on RxBus and redraws, so the screen that owns the list learns of the change.
 */
package com.sj4399.terrariapeaid.app.ui.moment.publish.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.widget.recycler.adapter.BaseRecyclerAdapter;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.util.RxViewUtil;

import rx.functions.Action1;

public class MomentPublishGridImageAdapter extends BaseRecyclerAdapter<String, MomentPublishGridImageAdapter.GridImageViewHolder> {

    public MomentPublishGridImageAdapter(Context context) {
        super(context, null);
    }

    @Override
    protected void bindItemData(GridImageViewHolder holder, String data, final int position) {

        // TextUtils.isEmpty is true for both null and "", so either one is drawn as the add tile.
        if (!TextUtils.isEmpty(data)) {
            ImageLoaderFactory.getImageLoader().displayImage(mContext, holder.mIvPublish, data, null);
            // The delete handler captures the bind-time position. notifyDataSetChanged afterwards
            // rebinds every cell, so later handlers get fresh positions.
            RxViewUtil.subscribeThrottledClick(holder.mIvDelte, new Action1() {
                @Override
                public void call(Object o) {
                    mItemDatas.remove(position);
                    RxBus.getInstance().post(new ImageListEvent(mItemDatas));
                    notifyDataSetChanged();
                }
            });
            // Visibility is set in both branches because holders are recycled: a holder that last
            // showed the add tile must get its delete icon back.
            holder.mIvDelte.setVisibility(View.VISIBLE);
        } else {
            // an empty entry is the "add image" slot
            holder.mIvPublish.setImageResource(R.drawable.icon_moment_add_image);
            holder.mIvDelte.setVisibility(View.GONE);
        }
    }

    @Override
    public GridImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the cell root's XML layout params are not resolved
        // against the RecyclerView.
        GridImageViewHolder holder = new
                MomentPublishGridImageAdapter.GridImageViewHolder(inflater.inflate(R.layout.ta4399_item_moment_publish_image, null));
        return holder;
    }

    class GridImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_moment_publish_item)
        ImageView mIvPublish;
        @BindView(R.id.image_moment_publish_delete)
        ImageView mIvDelte;

        public GridImageViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
