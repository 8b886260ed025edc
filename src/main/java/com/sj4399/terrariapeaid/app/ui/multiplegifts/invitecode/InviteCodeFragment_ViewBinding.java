/*
 * Wires the fragment's eight view fields by layout id and clears them again. The constructor looks
 * up each required view in the inflated source and casts it to the field's type. unbind nulls the
 * same fields and drops the target, so it can run only once.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.invitecode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class InviteCodeFragment_ViewBinding<T extends InviteCodeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public InviteCodeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or its view has another type, and the
    // quoted field name is used in that error message.
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.invite_code_tips_tv, "field 'mTipsTv'", TextView.class);
    target.mCurrentStageTv = Utils.findRequiredViewAsType(source, R.id.invite_code_current_stage_tv, "field 'mCurrentStageTv'", TextView.class);
    target.mFirstStageGetBtn = Utils.findRequiredViewAsType(source, R.id.invite_code_first_stage_get_btn, "field 'mFirstStageGetBtn'", TextView.class);
    target.mSecondStageGetBtn = Utils.findRequiredViewAsType(source, R.id.invite_code_second_stage_get_btn, "field 'mSecondStageGetBtn'", TextView.class);
    target.mInputCodeEdit = Utils.findRequiredViewAsType(source, R.id.invite_code_input_code_edit, "field 'mInputCodeEdit'", EditText.class);
    target.mActivationTv = Utils.findRequiredViewAsType(source, R.id.invite_code_activation_tv, "field 'mActivationTv'", TextView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.invite_code_content, "field 'mLoadingView'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.invite_code_scroll, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTipsTv = null;
    target.mCurrentStageTv = null;
    target.mFirstStageGetBtn = null;
    target.mSecondStageGetBtn = null;
    target.mInputCodeEdit = null;
    target.mActivationTv = null;
    target.mLoadingView = null;
    target.mScrollView = null;

    // Dropping the target last is what the null check above uses to mark the binding as cleared.
    this.target = null;
  }
}
