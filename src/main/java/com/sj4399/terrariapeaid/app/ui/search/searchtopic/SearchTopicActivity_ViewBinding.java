/*
 * Binds SearchTopicActivity's back button, search button and edit box. The constructor looks up
 * each required view by id in the source view and casts it to the field's type, and it fails if a
 * view is absent or of another type. unbind clears the three fields and the target. Calling unbind
 * twice throws IllegalStateException.
 */
package com.sj4399.terrariapeaid.app.ui.search.searchtopic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class SearchTopicActivity_ViewBinding<T extends SearchTopicActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchTopicActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageToolbarBack = Utils.findRequiredViewAsType(source, R.id.image_toolbar_back, "field 'imageToolbarBack'", ImageView.class);
    target.imageToolbarSearch = Utils.findRequiredViewAsType(source, R.id.image_toolbar_search, "field 'imageToolbarSearch'", ImageView.class);
    target.editSearchFriendContent = Utils.findRequiredViewAsType(source, R.id.edit_search_friend_content, "field 'editSearchFriendContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageToolbarBack = null;
    target.imageToolbarSearch = null;
    target.editSearchFriendContent = null;

    this.target = null;
  }
}
