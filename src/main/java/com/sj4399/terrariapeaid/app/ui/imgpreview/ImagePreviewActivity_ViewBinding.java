/*
 * ButterKnife binding for ImagePreviewActivity. The constructor looks up the delete text, the page
 * counter text and the TaViewPager in the source view and assigns them to the activity's fields.
 * unbind nulls all three fields and then the target.
 */
package com.sj4399.terrariapeaid.app.ui.imgpreview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.TaViewPager;

public class ImagePreviewActivity_ViewBinding<T extends ImagePreviewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ImagePreviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.deleteText = Utils.findRequiredViewAsType(source, R.id.text_img_preview_delete, "field 'deleteText'", TextView.class);
    target.pageText = Utils.findRequiredViewAsType(source, R.id.text_image_browers_page, "field 'pageText'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_image_browers, "field 'viewPager'", TaViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because the target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.deleteText = null;
    target.pageText = null;
    target.viewPager = null;

    this.target = null;
  }
}
