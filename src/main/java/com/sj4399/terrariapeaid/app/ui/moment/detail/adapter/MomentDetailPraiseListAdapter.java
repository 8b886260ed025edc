/*
 * Supplies the horizontal avatar strip inside the moment detail praise row. For each
 * MomentPraiseItemEntity it inflates a portrait item and loads a middle-size avatar whose URL is
 * built from the praiser's uid alone. Item storage, the inflater, mContext and item click dispatch
 * all come from BaseRecyclerAdapter.
 */
package com.sj4399.terrariapeaid.app.ui.moment.detail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.ui.view.CircleImageView;
import com.a4399.axe.framework.widget.recycler.adapter.BaseRecyclerAdapter;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.util.ImageUrlUtils;
import com.sj4399.terrariapeaid.data.model.moment.detail.MomentPraiseItemEntity;

import java.util.List;

public class MomentDetailPraiseListAdapter extends BaseRecyclerAdapter<MomentPraiseItemEntity, MomentDetailPraiseListAdapter.PraiseViewHolder> {


    public MomentDetailPraiseListAdapter(Context mContext, List<MomentPraiseItemEntity> mItemList) {
        super(mContext, mItemList);
    }

    @Override
    protected void bindItemData(PraiseViewHolder holder, MomentPraiseItemEntity item, int position) {
        // Only uid is read when binding; the praiser's nick is used only by the click handler set
        // up in MomentDetailPraiseDelegate.
        ImageLoaderFactory.getImageLoader().displayImage(mContext, holder.mIvUserPortait, ImageUrlUtils.getMiddleImageUrl(item.uid), null);
    }

    @Override
    public PraiseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root's layout params are not resolved against the
        // RecyclerView.
        View itemView = inflater.inflate(R.layout.ta4399_item_moment_detail_praise, null);
        return new PraiseViewHolder(itemView);
    }

    class PraiseViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_moment_detail_praise_item_user_portrait)
        CircleImageView mIvUserPortait;

        public PraiseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
