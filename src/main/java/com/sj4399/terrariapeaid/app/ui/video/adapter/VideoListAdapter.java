/*
 * Builds the video list's delegation adapter by registering two delegates on the inherited
 * delegates manager: one that wraps the given header view for HeaderEntity items, and one that
 * renders VideoModuleEntity cards.
 */
package com.sj4399.terrariapeaid.app.ui.video.adapter;

import android.app.Activity;
import android.view.View;

import com.a4399.axe.framework.widget.recycler.BaseListDelegationAdapter;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

/**
 * 视频列表adapter
 */

public class VideoListAdapter extends BaseListDelegationAdapter<DisplayItem> {

    private static final String TAG = VideoListAdapter.class.getSimpleName();

    public VideoListAdapter(Activity activity, View headerView, View footerView) {
        super(activity, null);
        // Each row is drawn by whichever registered delegate's isForViewType accepts its item.
        this.delegatesManager.addDelegate(new VideoHeaderDelegate(headerView));
        this.delegatesManager.addDelegate(new VideoModuleDelegate(activity));
    }

}
