/*
 * Detail-screen adapter whose four delegates draw the moment body, the praise row, comment rows
 * and reply rows, matching the row kinds MomentDetailPresenter builds; each DisplayItem goes to
 * the delegate whose isForViewType accepts it.
 */
package com.sj4399.terrariapeaid.app.ui.moment.detail.adapter;

import android.content.Context;

import com.sj4399.terrariapeaid.app.ui.base.BaseMultiItemClickAdapter;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

/**
 * Description:详情页面动态的adapater
 */

public class MomentDetailAdapter extends BaseMultiItemClickAdapter<DisplayItem> {

    public MomentDetailAdapter(Context context) {
        super(context);
        //帖子正文内容
        delegatesManager.addDelegate(new MomentDetailItemDelegate(context));
        //最上面的赞数量&头像的显示
        delegatesManager.addDelegate(new MomentDetailPraiseDelegate(context));
        //评论内容类型
        delegatesManager.addDelegate(new MomentCommentItemDelegate(context));
        //回复评论的时候会出现的样式
        delegatesManager.addDelegate(new MomentReplyItemDelegate(context));

    }
}
