/*
 * Binds SearchFriendActivity's back button, search button and search box by id in the constructor,
 * and nulls them again in unbind(). Each lookup is a required one, so the layout must contain all
 * three ids with these view types.
 */
package com.sj4399.terrariapeaid.app.ui.search.searchfriend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class SearchFriendActivity_ViewBinding<T extends SearchFriendActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchFriendActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageToolbarBack = Utils.findRequiredViewAsType(source, R.id.image_toolbar_back, "field 'imageToolbarBack'", ImageView.class);
    target.imageToolbarSearch = Utils.findRequiredViewAsType(source, R.id.image_toolbar_search, "field 'imageToolbarSearch'", ImageView.class);
    target.editSearchFriendContent = Utils.findRequiredViewAsType(source, R.id.edit_search_friend_content, "field 'editSearchFriendContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageToolbarBack = null;
    target.imageToolbarSearch = null;
    target.editSearchFriendContent = null;

    this.target = null;
  }
}
