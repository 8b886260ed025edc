/*
 * Binds the fragment's keyboard and bottom-bar views by id after the base class binds its own, and
 * sets those fields back to null on unbind.
 */
package com.sj4399.terrariapeaid.app.ui.moment.detail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseRefershListFragment_ViewBinding;
import com.sj4399.terrariapeaid.app.widget.chat.widget.KJChatKeyboard;

/**
 * Title: MomentDetailFragment的视图绑定
 */
public class MomentDetailFragment_ViewBinding<T extends MomentDetailFragment> extends BaseRefershListFragment_ViewBinding<T> {
    @UiThread
    public MomentDetailFragment_ViewBinding(T target, View source) {
        // The base binding runs first and binds its fields. Each lookup below then finds its id in
        // source and casts it, naming the field in the error when the view is missing or of the
        // wrong type.
        super(target, source);
        target.mKeyboard = Utils.findRequiredViewAsType(source, R.id.keyboard_moment_detail, "field 'mKeyboard'", KJChatKeyboard.class);
        target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.text_moment_item_praise, "field 'mTvPraise'", TextView.class);
        target.mIvPraiseStatus = Utils.findRequiredViewAsType(source, R.id.image_moment_item_ispraise, "field 'mIvPraiseStatus'", ImageView.class);
        target.mIvComment = Utils.findRequiredViewAsType(source, R.id.image_moment_item_comment, "field 'mIvComment'", ImageView.class);
        target.mTvComment = Utils.findRequiredViewAsType(source, R.id.text_moment_item_comment, "field 'mTvComment'", TextView.class);
        target.mLlPraise = Utils.findRequiredViewAsType(source, R.id.ll_moment_item_praise, "field 'mLlPraise'", LinearLayout.class);
        target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_moment_item_comment, "field 'mLlComment'", LinearLayout.class);
        target.mFlBottomLayout = Utils.findRequiredViewAsType(source, R.id.fl_moment_detail_bottom, "field 'mFlBottomLayout'", FrameLayout.class);

    }

    @Override
    public void unbind() {
        // target is captured before super.unbind, so the fields below can still be cleared
        // afterwards.
        T target = this.target;
        super.unbind();
        // The null checks on mKeyboard in clearText and hideKeyboard rely on this reset.
        target.mKeyboard = null;
        target.mTvPraise = null;
        target.mIvPraiseStatus = null;
        target.mIvComment = null;
        target.mTvComment = null;
        target.mLlPraise = null;
        target.mLlComment = null;
        target.mFlBottomLayout = null;
    }


}
