/*
 * Binds ResourcesDetailActivity's annotated views and click handlers to the views in a source
 * hierarchy, after the parent binding has bound its own. The constructor looks up each required
 * view and stores it in the target's field. It also wires the root view and the banner frame to
 * the target's methods that hide the soft keyboard. unbind undoes this by nulling every field and
 * detaching both listeners.
 */
package com.sj4399.terrariapeaid.app.ui.resources.detail;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.a4399.axe.framework.ui.widget.slider.SliderLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.TaProgressButton;
import com.sj4399.terrariapeaid.app.widget.chat.widget.KJChatKeyboard;

public class ResourcesDetailActivity_ViewBinding<T extends ResourcesDetailActivity> extends AbsDownloadDetailActivity_ViewBinding<T> {

  /**
   * Kept only so unbind can remove the click listener that refers back to the target.
   */
  private View rootView;
  private View bannerFrame;

  @UiThread
  public ResourcesDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name is used in that error message.
    target.mDownloadBtn = Utils.findRequiredViewAsType(source, R.id.tpbtn_progress_download,"field 'mDownloadBtn'", TaProgressButton.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_resources_detail_title,"field 'mTitleText'", TextView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.text_resources_detail_time,"field 'mTimeText'", TextView.class);
    target.mAuthorText = Utils.findRequiredViewAsType(source, R.id.text_resources_detail_author,"field 'mAuthorText'", TextView.class);
    target.mDownloadsText = Utils.findRequiredViewAsType(source, R.id.text_resources_detail_downloads,"field 'mDownloadsText'", TextView.class);
    target.mSizeText = Utils.findRequiredViewAsType(source, R.id.text_resources_detail_size,"field 'mSizeText'", TextView.class);
    target.mSliderBanner = Utils.findRequiredViewAsType(source, R.id.slider_resources_detail_banner,"field 'mSliderBanner'", SliderLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs_resource_detail,"field 'mTabLayout'", SlidingTabLayout.class);
    target.mContentViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_resource_detail,"field 'mContentViewPager'", ViewPager.class);
    target.mKeyboard = Utils.findRequiredViewAsType(source, R.id.keyboard_resource_detail,"field 'mKeyboard'", KJChatKeyboard.class);

    View view;
    view = Utils.findRequiredView(source, R.id.rootview_resources_detail,"method 'hideSoftInput'");
    rootView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a rapid double tap calls hideSoftInput once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideSoftInput();
      }
    });

    view = Utils.findRequiredView(source, R.id.fl_banner_resource_detail,"method 'clickBannerHideSoftInput'");
    bannerFrame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBannerHideSoftInput();
      }
    });
  }

  @Override
  public void unbind() {
    // The cast gives unbind access to this activity's fields through the generic target.
    ResourcesDetailActivity target = (ResourcesDetailActivity)  this.target;

    super.unbind();

    target.mDownloadBtn = null;
    target.mTitleText = null;
    target.mTimeText = null;
    target.mAuthorText = null;
    target.mDownloadsText = null;
    target.mSizeText = null;
    target.mSliderBanner = null;
    target.mTabLayout = null;
    target.mContentViewPager = null;
    target.mKeyboard = null;

    // Removing the listeners drops their reference to target, so these views no longer call into
    // the activity after unbind.
    rootView.setOnClickListener(null);
    rootView = null;
    bannerFrame.setOnClickListener(null);
    bannerFrame = null;
  }
}
