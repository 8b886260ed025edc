/*
 * Binds the image viewer activity's three views by id when constructed and clears them on unbind.
 * findRequiredViewAsType fails if a view is missing or of another type, and a second unbind throws
 * because target is set to null after the first.
 */
package com.sj4399.terrariapeaid.app.ui.moment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.TaPhotoViewPager;

public class MomentImagePagerActivity_ViewBinding<T extends MomentImagePagerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MomentImagePagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mVpImage = Utils.findRequiredViewAsType(source, R.id.viewpager_moment_image_pager, "field 'mVpImage'", TaPhotoViewPager.class);
    target.mRgIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.rg_moment_image_pager, "field 'mRgIndicatorLayout'", RadioGroup.class);
    target.mBtnSaveImgae = Utils.findRequiredViewAsType(source, R.id.btn_moment_item_save_image, "field 'mBtnSaveImgae'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After unbind the activity holds no view references, so any later use of these fields must
    // expect null.
    target.mVpImage = null;
    target.mRgIndicatorLayout = null;
    target.mBtnSaveImgae = null;

    this.target = null;
  }
}
