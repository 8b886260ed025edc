/*
 * Binds the exchange center's views into an ExchangeCenterActivity and releases them again. The
 * constructor resolves each view by id under the given root, checks its type and stores it in the
 * activity's field. unbind() nulls every field and the stored target, so a second call throws.
 */
package com.sj4399.terrariapeaid.app.ui.exchangecenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.sj4399.terrariapeaid.R;

public class ExchangeCenterActivity_ViewBinding<T extends ExchangeCenterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ExchangeCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw, naming the quoted field,
    // before the activity can use the field.
    target.mTabslayout = Utils.findRequiredViewAsType(source, R.id.exchange_tablayout, "field 'mTabslayout'", CommonTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.exchange_viewpager, "field 'mViewpager'", ViewPager.class);
    target.textToolbarDelete = Utils.findRequiredViewAsType(source, R.id.text_toolbar_delete, "field 'textToolbarDelete'", TextView.class);
    target.mCurrencyTv = Utils.findRequiredViewAsType(source, R.id.exchange_center_currency_text, "field 'mCurrencyTv'", TextView.class);
    target.mGetCyBtn = Utils.findRequiredViewAsType(source, R.id.exchange_center_get_currency_btn, "field 'mGetCyBtn'", TextView.class);
    target.mAddressBtn = Utils.findRequiredViewAsType(source, R.id.exchange_get_address, "field 'mAddressBtn'", FrameLayout.class);
    target.mHistoryBtn = Utils.findRequiredViewAsType(source, R.id.exchange_history, "field 'mHistoryBtn'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind(), so this check rejects any repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabslayout = null;
    target.mViewpager = null;
    target.textToolbarDelete = null;
    target.mCurrencyTv = null;
    target.mGetCyBtn = null;
    target.mAddressBtn = null;
    target.mHistoryBtn = null;

    // Dropping the reference both releases the activity and marks the bindings as cleared.
    this.target = null;
  }
}
