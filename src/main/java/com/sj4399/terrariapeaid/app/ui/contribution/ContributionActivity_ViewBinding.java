/*
 * Binds the activity's button to its field and clears it on unbind. After unbind the binding holds
 * no target, so a second unbind throws IllegalStateException.
 */
package com.sj4399.terrariapeaid.app.ui.contribution;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

/**
 * Generated class from Butter Knife. Do not modify; changes will be overwritten by the processor.
 */
public class ContributionActivity_ViewBinding<T extends ContributionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ContributionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at construction if the layout lacks this id or the view is not an ImageButton.
    target.myContributionBtn = Utils.findRequiredViewAsType(source, R.id.imgbtn_contribution_goto_mycontribution, "field 'myContributionBtn'", ImageButton.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myContributionBtn = null;

    this.target = null;
  }
}
