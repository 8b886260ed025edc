/*
 * Connects an AssistantItemHolder's five view fields to the views with matching ids in one row,
 * and clears them again on unbind. Utils.findRequiredView and findRequiredViewAsType throw when an
 * id is missing or has the wrong view type. Every row layout must therefore contain all five ids
 * with the declared types.
 */
package com.sj4399.terrariapeaid.app.ui.assistant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class AssistantItemAdapter$AssistantItemHolder_ViewBinding<T extends AssistantItemAdapter.AssistantItemHolder> implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public AssistantItemAdapter$AssistantItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mNoticeTime = Utils.findRequiredViewAsType(source, R.id.assistant_notice_time, "field 'mNoticeTime'", TextView.class);
    target.mNoticeImg = Utils.findRequiredViewAsType(source, R.id.assistant_notice_img, "field 'mNoticeImg'", ImageView.class);
    target.mNoticeDes = Utils.findRequiredViewAsType(source, R.id.assistant_notice_des, "field 'mNoticeDes'", TextView.class);
    target.mNoticeDirver = Utils.findRequiredView(source, R.id.assistant_notice_dirver, "field 'mNoticeDirver'");
    target.mNoticeIntention = Utils.findRequiredViewAsType(source, R.id.assistant_notice_intention, "field 'mNoticeIntention'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNoticeTime = null;
    target.mNoticeImg = null;
    target.mNoticeDes = null;
    target.mNoticeDirver = null;
    target.mNoticeIntention = null;

    this.target = null;
  }
}
