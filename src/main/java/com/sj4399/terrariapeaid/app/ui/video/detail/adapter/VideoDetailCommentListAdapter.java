/*
 * Builds the list adapter for the video detail screen by registering five row delegates on the
 * inherited delegates manager. The description delegate claims VideoItemEntity items, the related
 * delegate claims VideoRelateEntity items, and three comment delegates cover the comment rows.
 */
package com.sj4399.terrariapeaid.app.ui.video.detail.adapter;

import android.content.Context;

import com.a4399.axe.framework.widget.recycler.BaseListDelegationAdapter;
import com.sj4399.terrariapeaid.app.ui.comment.adapter.CommentDelegate;
import com.sj4399.terrariapeaid.app.ui.comment.adapter.CommentNoDataDelegate;
import com.sj4399.terrariapeaid.app.ui.comment.adapter.CommentReplyDelegate;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class VideoDetailCommentListAdapter extends BaseListDelegationAdapter<DisplayItem> {

    /**
     * Each delegate gets the same context. The two video delegates cast it to Activity to open
     * other screens, so it must be an Activity.
     */
    public VideoDetailCommentListAdapter(Context context) {
        super(context);
        delegatesManager.addDelegate(new VideoDetailDescDelegate(context));
        delegatesManager.addDelegate(new VideoDetailRelateDelegate(context));
        delegatesManager.addDelegate(new CommentDelegate(context));
        delegatesManager.addDelegate(new CommentReplyDelegate(context));
        delegatesManager.addDelegate(new CommentNoDataDelegate(context));
    }
}
