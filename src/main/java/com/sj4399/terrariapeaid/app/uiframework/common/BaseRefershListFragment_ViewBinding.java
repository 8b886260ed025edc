/*
 * Binds the refresh layout and recycler view of BaseRefershListFragment from a root view by id,
 * failing when a view is missing or of the wrong type, and clears both fields on unbind.
 */
package com.sj4399.terrariapeaid.app.uiframework.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.TaSwipeRefreshLayout;

public class BaseRefershListFragment_ViewBinding<T extends BaseRefershListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseRefershListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.common_swipe_refresh, "field 'mRefreshLayout'", TaSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding may happen only once; the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
