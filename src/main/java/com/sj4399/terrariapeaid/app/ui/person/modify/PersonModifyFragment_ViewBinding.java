/*
 * Assigns the five views PersonModifyFragment displays from the inflated layout, failing with the
 * quoted field description if an id is missing, and clears them again on unbind. No click
 * listeners are set here because the fragment subscribes to clicks itself.
 */
package com.sj4399.terrariapeaid.app.ui.person.modify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a4399.axe.framework.ui.view.CircleImageView;
import com.sj4399.terrariapeaid.R;

public class PersonModifyFragment_ViewBinding<T extends PersonModifyFragment> implements Unbinder {
    protected T target;

    @UiThread
    public PersonModifyFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mContent'", RelativeLayout.class);
        target.mModifyHead = Utils.findRequiredViewAsType(source, R.id.ll_modify_head, "field 'mModifyHead'", LinearLayout.class);
        target.mModifyNick = Utils.findRequiredViewAsType(source, R.id.ll_modify_nick, "field 'mModifyNick'", LinearLayout.class);
        target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mHeadImg'", CircleImageView.class);
        target.mNickText = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'mNickText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Drops the fragment's references to its views so they are not kept alive through the
        // fragment after unbind.
        target.mContent = null;
        target.mModifyHead = null;
        target.mModifyNick = null;
        target.mHeadImg = null;
        target.mNickText = null;

        this.target = null;
    }
}
