/*
 * Fills a list row holder's three text fields from the row view when constructed, and nulls them
 * in unbind. The holder's constructor creates it through ButterKnife.bind.
 */
package com.sj4399.terrariapeaid.app.ui.incomeandexpenditure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class IncomeAndExpendAdapter$Holder_ViewBinding<T extends IncomeAndExpendAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public IncomeAndExpendAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view is not a TextView, so the item
    // layout must contain all three ids.
    target.incomeTitle = Utils.findRequiredViewAsType(source, R.id.income_title, "field 'incomeTitle'", TextView.class);
    target.incomeTime = Utils.findRequiredViewAsType(source, R.id.income_time, "field 'incomeTime'", TextView.class);
    target.incomeValue = Utils.findRequiredViewAsType(source, R.id.income_value, "field 'incomeValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice fails here, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.incomeTitle = null;
    target.incomeTime = null;
    target.incomeValue = null;

    this.target = null;
  }
}
