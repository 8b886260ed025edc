/*
 * Connects AssistantDetailActivity's five view fields to the views with matching ids in the source
 * view, and clears them again on unbind. Each lookup is required and typed, so the layout must
 * hold all five ids with the declared view types or construction throws. Unbind may run only once.
 */
package com.sj4399.terrariapeaid.app.ui.assistant.assistantdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class AssistantDetailActivity_ViewBinding<T extends AssistantDetailActivity> implements Unbinder {
  /**
   * Null after unbind; that is how a second unbind call is detected and rejected with
   * IllegalStateException.
   */
  protected T target;

  @UiThread
  public AssistantDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mDetailTitle = Utils.findRequiredViewAsType(source, R.id.assistant_detail_title, "field 'mDetailTitle'", TextView.class);
    target.mDetailTime = Utils.findRequiredViewAsType(source, R.id.assistant_detail_time, "field 'mDetailTime'", TextView.class);
    target.mDetailImg = Utils.findRequiredViewAsType(source, R.id.assistant_detial_img, "field 'mDetailImg'", ImageView.class);
    target.mDetailDes = Utils.findRequiredViewAsType(source, R.id.assistant_detail_des, "field 'mDetailDes'", TextView.class);
    target.mDetailBtn = Utils.findRequiredViewAsType(source, R.id.assistant_detail_btn, "field 'mDetailBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDetailTitle = null;
    target.mDetailTime = null;
    target.mDetailImg = null;
    target.mDetailDes = null;
    target.mDetailBtn = null;

    this.target = null;
  }
}
