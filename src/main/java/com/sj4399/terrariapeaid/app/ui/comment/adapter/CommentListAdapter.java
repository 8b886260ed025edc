/*
 * Sets up the comment list adapter for DisplayItem rows. It registers three delegates, in order,
 * with the inherited delegatesManager: normal comments, replies and the no-data placeholder.
 */
package com.sj4399.terrariapeaid.app.ui.comment.adapter;

import android.content.Context;

import com.a4399.axe.framework.widget.recycler.BaseListDelegationAdapter;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

/**
 * 类描述：评论列表适配器
 */

public class CommentListAdapter extends BaseListDelegationAdapter<DisplayItem> {
    public CommentListAdapter(Context context) {
        super(context);

        delegatesManager.addDelegate(new CommentNormalDelegate(context));
        delegatesManager.addDelegate(new CommentReplyDelegate(context));
        delegatesManager.addDelegate(new CommentNoDataDelegate(context));
    }
}
