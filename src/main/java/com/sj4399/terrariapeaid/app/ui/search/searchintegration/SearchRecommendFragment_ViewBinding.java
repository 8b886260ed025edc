/*
 * Binds SearchRecommendFragment's two view fields. The constructor finds each required view by id
 * in the source view and casts it to the field's type. unbind sets both fields and the target to
 * null. A second unbind call throws IllegalStateException because the target is already cleared.
 */
package com.sj4399.terrariapeaid.app.ui.search.searchintegration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchRecommendFragment_ViewBinding<T extends SearchRecommendFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchRecommendFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTextTips = Utils.findRequiredViewAsType(source, R.id.recommend_search_tips_text, "field 'mTextTips'", TextView.class);
    target.mSearchTagview = Utils.findRequiredViewAsType(source, R.id.recommend_search_tagview, "field 'mSearchTagview'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextTips = null;
    target.mSearchTagview = null;

    this.target = null;
  }
}
