/*
 * Binds the history FrameLayout of SearchMainActivity on top of the bindings made by the parent
 * binding class, and nulls that field again on unbind.
 */
package com.sj4399.terrariapeaid.app.ui.search.searchintegration;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.search.searchfriend.SearchFriendActivity_ViewBinding;

public class SearchMainActivity_ViewBinding<T extends com.sj4399.terrariapeaid.app.ui.search.searchintegration.SearchMainActivity>
    extends SearchFriendActivity_ViewBinding<T> {

  @UiThread
  public SearchMainActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Throws if the layout has no search_main_history_view, or if that view is not a FrameLayout.
    target.mHistoryView = Utils.findRequiredViewAsType(source, R.id.search_main_history_view,
        "field 'mHistoryView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SearchMainActivity target = (SearchMainActivity) this.target;

    // The parent bindings are released first, then this class's own field.
    super.unbind();

    target.mHistoryView = null;
  }
}
