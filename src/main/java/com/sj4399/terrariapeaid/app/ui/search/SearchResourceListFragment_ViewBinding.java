/*
 * Binds the result counter TextView of SearchResourceListFragment alongside the base class
 * bindings, and clears it on unbind.
 */
package com.sj4399.terrariapeaid.app.ui.search;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseRefershListFragment_ViewBinding;

public class SearchResourceListFragment_ViewBinding<T extends SearchResourceListFragment> extends BaseRefershListFragment_ViewBinding<T> {
  @UiThread
  public SearchResourceListFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mSearchResultCounterText = Utils.findRequiredViewAsType(source, R.id.tv_search_result_counter, "field 'mSearchResultCounterText'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is captured first so the counter field can still be cleared after super.unbind().
    T target = this.target;

    super.unbind();

    target.mSearchResultCounterText = null;
  }
}
