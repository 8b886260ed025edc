/*
 * Binds the nine view fields of a new-fans row holder to views looked up by id in an inflated row,
 * and later clears them. The constructor finds each id under the source view and casts it to the
 * field's type; unbind nulls the same fields and drops the target reference. Because unbind clears
 * the target it checks, it can succeed only once per binding.
 */
package com.sj4399.terrariapeaid.app.ui.search.searchfriend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a4399.axe.framework.ui.view.CircleImageView;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.TaTagTextView;

public class SearchFriendItemAdapter$NewFansItemHolder_ViewBinding<T extends SearchFriendItemAdapter.NewFansItemHolder> implements Unbinder {
  /**
   * Holds the holder whose fields were filled, so unbind can clear them; it is null once unbind
   * has run.
   */
  protected T target;

  @UiThread
  public SearchFriendItemAdapter$NewFansItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view has another
    // type, and the quoted field name goes into that error message.
    target.newfansItemUserface = Utils.findRequiredViewAsType(source, R.id.newfans_item_userface, "field 'newfansItemUserface'", CircleImageView.class);
    target.newfansItemUsername = Utils.findRequiredViewAsType(source, R.id.newfans_item_username, "field 'newfansItemUsername'", TextView.class);
    target.newfansAddAttention = Utils.findRequiredViewAsType(source, R.id.newfans_add_attention, "field 'newfansAddAttention'", ImageView.class);
    target.newfansIsnew = Utils.findRequiredViewAsType(source, R.id.newfans_isnew, "field 'newfansIsnew'", TextView.class);
    target.newfansTagItem = Utils.findRequiredViewAsType(source, R.id.newfans_tag_item, "field 'newfansTagItem'", LinearLayout.class);
    target.newfansTags0 = Utils.findRequiredViewAsType(source, R.id.newfans_tags0, "field 'newfansTags0'", TaTagTextView.class);
    target.newfansTags1 = Utils.findRequiredViewAsType(source, R.id.newfans_tags1, "field 'newfansTags1'", TaTagTextView.class);
    target.newfansTags2 = Utils.findRequiredViewAsType(source, R.id.newfans_tags2, "field 'newfansTags2'", TaTagTextView.class);
    target.newfansTags3 = Utils.findRequiredViewAsType(source, R.id.newfans_tags3, "field 'newfansTags3'", TaTagTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.newfansItemUserface = null;
    target.newfansItemUsername = null;
    target.newfansAddAttention = null;
    target.newfansIsnew = null;
    target.newfansTagItem = null;
    target.newfansTags0 = null;
    target.newfansTags1 = null;
    target.newfansTags2 = null;
    target.newfansTags3 = null;

    this.target = null;
  }
}
