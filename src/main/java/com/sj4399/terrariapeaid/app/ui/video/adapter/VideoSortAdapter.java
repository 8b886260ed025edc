/*
 * Shows video sort categories as labels with an icon above the name. Each bind sets the name, then
 * downloads the icon asynchronously and applies it as the label's top compound drawable when it
 * arrives. The model is stored as the label's tag so a late download can tell whether the holder
 * has since been rebound.
 */
package com.sj4399.terrariapeaid.app.ui.video.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.tools.util.DensityUtils;
import com.a4399.axe.framework.widget.recycler.adapter.BaseRecyclerAdapter;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.data.model.VideoSortEntity;

import java.util.List;

public class VideoSortAdapter extends BaseRecyclerAdapter<VideoSortEntity, VideoSortViewHolder> {


    public VideoSortAdapter(Context context, List<VideoSortEntity> datas) {
        super(context, datas);
    }

    @Override
    protected void bindItemData(final VideoSortViewHolder holder, final VideoSortEntity model, final int position) {
        holder.SortnameText.setText(model.name);
        // The tag records which model this holder currently shows; the callback compares it by
        // identity.
        holder.SortnameText.setTag(model);

        ImageLoaderFactory.getImageLoader().downloadImage(TerriaPeAidApp.getContext(), model.icon, new SimpleTarget() {
            @Override
            public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                // Skips a result that arrives after the holder was recycled for another model, so
                // a stale icon is not drawn over the new row.
                if (holder.SortnameText.getTag() != model) {
                    return;
                }
                setIconDrawable((Bitmap) resource, glideAnimation);
            }

            public void setIconDrawable(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                Drawable drawable = new BitmapDrawable(bitmap);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set here
                // to a 38dp square converted to pixels.
                drawable.setBounds(0, 0, DensityUtils.dip2px(mContext, 38.0F),
                        DensityUtils.dip2px(mContext, 38.0F));
                holder.SortnameText.setCompoundDrawables(null, drawable, null, null);
            }
        });
    }

    @Override
    public VideoSortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoSortViewHolder(inflater.inflate(R.layout.ta4399_item_video_sort, parent, false));
    }
}
