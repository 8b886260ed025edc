/*
 * Fills the activity's tab strip and pager fields from the given source view when constructed, and
 * nulls them again in unbind.
 */
package com.sj4399.terrariapeaid.app.ui.incomeandexpenditure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.sj4399.terrariapeaid.R;

public class IncomeAndExpActivity_ViewBinding<T extends IncomeAndExpActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IncomeAndExpActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent from the layout or the view
    // has a different type.
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.income_and_exp_tablayout, "field 'mTablayout'", SlidingTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.income_and_exp_viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTablayout = null;
    target.mViewpager = null;

    this.target = null;
  }
}
