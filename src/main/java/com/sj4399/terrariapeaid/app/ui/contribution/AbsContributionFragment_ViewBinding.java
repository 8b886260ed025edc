/*
 * Connects an AbsContributionFragment to its inflated layout. The constructor looks up each bound
 * view id in the source view, checks its type and stores it in the matching field of the target.
 * unbind reverses this by nulling every one of those fields. A second unbind call throws, because
 * the target reference is cleared at the end of the first.
 */
package com.sj4399.terrariapeaid.app.ui.contribution;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a4399.axe.framework.ui.widget.TaGridLayout;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.TaCatalogTitleView;

/**
 * The type parameter allows concrete subclasses of the fragment to be bound through this same
 * class.
 */
public class AbsContributionFragment_ViewBinding<T extends AbsContributionFragment> implements Unbinder {
  /**
   * Held until unbind. A null value marks the binding as already cleared.
   */
  protected T target;

  @UiThread
  public AbsContributionFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is of another class. The quoted
    // field name is used in that failure message, so a missing view in the layout stops binding
    // here.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview_contribution_layout, "field 'mScrollView'", ScrollView.class);
    target.mTargetView = Utils.findRequiredViewAsType(source, R.id.llayout_contribution_root, "field 'mTargetView'", LinearLayout.class);
    target.chooseFileBtn = Utils.findRequiredViewAsType(source, R.id.btn_contribution_choose_file, "field 'chooseFileBtn'", TextView.class);
    target.mGameVersionLayout = Utils.findRequiredViewAsType(source, R.id.llayout_contribution_gameversion, "field 'mGameVersionLayout'", LinearLayout.class);
    target.resourceNameCatalogTitle = Utils.findRequiredViewAsType(source, R.id.catalog_contribution_name, "field 'resourceNameCatalogTitle'", TaCatalogTitleView.class);
    target.authorName = Utils.findRequiredViewAsType(source, R.id.catalog_contribution_author, "field 'authorName'", TaCatalogTitleView.class);
    target.thumbnailCatalogTitle = Utils.findRequiredViewAsType(source, R.id.catalog_contribution_thumbnail, "field 'thumbnailCatalogTitle'", TaCatalogTitleView.class);
    target.screenshotCatalogTitle = Utils.findRequiredViewAsType(source, R.id.catalog_contribution_screenshot, "field 'screenshotCatalogTitle'", TaCatalogTitleView.class);
    target.summaryCatalogTitle = Utils.findRequiredViewAsType(source, R.id.catalog_contribution_summary, "field 'summaryCatalogTitle'", TaCatalogTitleView.class);
    target.fileIconImg = Utils.findRequiredViewAsType(source, R.id.img_contribution_file_icon, "field 'fileIconImg'", ImageView.class);
    target.fileResultText = Utils.findRequiredViewAsType(source, R.id.text_contribution_file_result, "field 'fileResultText'", TextView.class);
    target.thumbnailImg = Utils.findRequiredViewAsType(source, R.id.img_contribution_thumbnail, "field 'thumbnailImg'", ImageView.class);
    target.screenshotGridLayout = Utils.findRequiredViewAsType(source, R.id.grid_contribution_screenshot, "field 'screenshotGridLayout'", TaGridLayout.class);
    target.resourceNameEdit = Utils.findRequiredViewAsType(source, R.id.edit_contribution_resource_name, "field 'resourceNameEdit'", EditText.class);
    target.authorEdit = Utils.findRequiredViewAsType(source, R.id.edit_contribution_author, "field 'authorEdit'", EditText.class);
    target.companyEdit = Utils.findRequiredViewAsType(source, R.id.edit_contribution_company, "field 'companyEdit'", EditText.class);
    target.summaryEdit = Utils.findRequiredViewAsType(source, R.id.edit_contribution_summary, "field 'summaryEdit'", EditText.class);
    target.lisenceCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox_contribution_agreement, "field 'lisenceCheckbox'", CheckBox.class);
    target.lisenseText = Utils.findRequiredViewAsType(source, R.id.text_contribution_lisense, "field 'lisenseText'", TextView.class);
    target.uploadBtn = Utils.findRequiredViewAsType(source, R.id.btn_contribution_upload, "field 'uploadBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice. The fields are nulled only on the first call, before the
    // target reference itself is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScrollView = null;
    target.mTargetView = null;
    target.chooseFileBtn = null;
    target.mGameVersionLayout = null;
    target.resourceNameCatalogTitle = null;
    target.authorName = null;
    target.thumbnailCatalogTitle = null;
    target.screenshotCatalogTitle = null;
    target.summaryCatalogTitle = null;
    target.fileIconImg = null;
    target.fileResultText = null;
    target.thumbnailImg = null;
    target.screenshotGridLayout = null;
    target.resourceNameEdit = null;
    target.authorEdit = null;
    target.companyEdit = null;
    target.summaryEdit = null;
    target.lisenceCheckbox = null;
    target.lisenseText = null;
    target.uploadBtn = null;

    // Clearing the reference last lets the null check above detect a repeated unbind.
    this.target = null;
  }
}
