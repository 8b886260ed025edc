/*
 * Binds the four views of a game version row to the holder's fields, and clears them again. The
 * constructor looks up each view by id in the source view and casts it to the field's type. unbind
 * nulls the same fields and drops the target, so it can run only once for each binding.
 */
package com.sj4399.terrariapeaid.app.ui.homeindex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.TaProgressButton;

public class HomeIndexGameVersionItem$GameVersionViewHolder_ViewBinding<T extends HomeIndexGameVersionItem.GameVersionViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeIndexGameVersionItem$GameVersionViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or its view is not of the
    // given class; the quoted field name goes into that error.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_gvm_list_item_title, "field 'mTitleText'", TextView.class);
    target.mSizeText = Utils.findRequiredViewAsType(source, R.id.text_gvm_list_item_size, "field 'mSizeText'", TextView.class);
    target.mVersionText = Utils.findRequiredViewAsType(source, R.id.text_gvm_list_item_version, "field 'mVersionText'", TextView.class);
    target.mDownloadBtn = Utils.findRequiredViewAsType(source, R.id.btn_gvm_list_item_download, "field 'mDownloadBtn'", TaProgressButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mSizeText = null;
    target.mVersionText = null;
    target.mDownloadBtn = null;

    this.target = null;
  }
}
