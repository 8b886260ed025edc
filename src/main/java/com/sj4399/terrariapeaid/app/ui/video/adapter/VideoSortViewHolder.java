/*
 * Holds the single label view of a video sort item, bound by ButterKnife from the inflated row.
 */
package com.sj4399.terrariapeaid.app.ui.video.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sj4399.terrariapeaid.R;

class VideoSortViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.video_sort_item)
    public TextView SortnameText;

    public VideoSortViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
