/*
 * Fills the fragment's four extra view fields by id from its layout, after the base list binding
 * has bound its own views, and clears them again on unbind.
 */
package com.sj4399.terrariapeaid.app.ui.video.sort;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseRefershListFragment_ViewBinding;

public class VideoSortListFragment_ViewBinding<T extends VideoSortListFragment> extends BaseRefershListFragment_ViewBinding<T> {
  @UiThread
  public VideoSortListFragment_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.mNavigation = Utils.findRequiredViewAsType(source, R.id.video_sort_classsification_navigation, "field 'mNavigation'", RecyclerView.class);
    target.mMenuRoot = Utils.findRequiredViewAsType(source, R.id.video_sort_classsification_menu_root, "field 'mMenuRoot'", FrameLayout.class);
    target.mArrow = Utils.findRequiredViewAsType(source, R.id.video_sort_classsification_menu_arrow, "field 'mArrow'", ImageView.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.video_sort_classsification_tab, "field 'mTab'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind(), so these four fields are still cleared
    // if the base unbind drops its stored reference.
    T target = this.target;
    super.unbind();

    target.mNavigation = null;
    target.mMenuRoot = null;
    target.mArrow = null;
    target.mTab = null;
  }
}
