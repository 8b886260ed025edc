/*
 * On construction, binds the guide fragment's pager to the view with id vp_common_pager; unbind
 * clears it. A second unbind throws IllegalStateException because the first one nulls the target.
 */
package com.sj4399.terrariapeaid.app.ui.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.TaViewPager;

public class WelcomeGuideFragment_ViewBinding<T extends WelcomeGuideFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WelcomeGuideFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a TaViewPager.
    target.mGuidePager = Utils.findRequiredViewAsType(source, R.id.vp_common_pager, "field 'mGuidePager'", TaViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGuidePager = null;

    this.target = null;
  }
}
