/*
 * Comment row that changes only the divider rule of CommentNormalDelegate.
 */
package com.sj4399.terrariapeaid.app.ui.comment.adapter;

import android.content.Context;
import android.view.View;

/**
 * 类描述：视频详情里的评论。评论排在简介和相关视频之后（从第3行开始），第一条评论上方不显示分割线
 */
public class CommentDelegate extends CommentNormalDelegate {

    private static final int FIRST_COMMENT_POSITION = 2;

    public CommentDelegate(Context context) {
        super(context);
    }

    @Override
    protected void updateDivider(CommentNormalViewHolder holder) {
        // With FIRST_COMMENT_POSITION at 2, rows 0, 1 and 2 hide the divider and row 3 onward
        // shows it.
        holder.mDivideView.setVisibility(this.position <= FIRST_COMMENT_POSITION ? View.GONE : View.VISIBLE);
    }
}
