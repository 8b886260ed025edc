/*
 * Fills TaItemWithPromptView's title and prompt fields from its inflated children, throwing if
 * either id is missing or is not a TextView; unbind sets both fields and the target to null, and
 * throws on a second call.
 */
package com.sj4399.terrariapeaid.app.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class TaItemWithPromptView_ViewBinding<T extends TaItemWithPromptView> implements Unbinder {
  protected T target;

  @UiThread
  public TaItemWithPromptView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mPromptText = Utils.findRequiredViewAsType(source, R.id.text_prompt, "field 'mPromptText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mPromptText = null;

    this.target = null;
  }
}
