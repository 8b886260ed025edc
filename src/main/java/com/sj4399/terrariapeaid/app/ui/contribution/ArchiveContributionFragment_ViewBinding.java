/*
 * Binds the archive fragment's two extra views after the parent binding class has done its own
 * binding in super(target, source), and clears both views again on unbind.
 */
package com.sj4399.terrariapeaid.app.ui.contribution;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.a4399.axe.framework.ui.widget.TaGridLayout;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.TaCatalogTitleView;

/**
 * Generated class from Butter Knife. Do not modify; changes will be overwritten by the processor.
 */
public class ArchiveContributionFragment_ViewBinding<T extends ArchiveContributionFragment> extends AbsContributionFragment_ViewBinding<T> {
  @UiThread
  public ArchiveContributionFragment_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails at construction if the layout lacks either id or the view has
    // another type.
    target.gameVersionCatalogTitle = Utils.findRequiredViewAsType(source, R.id.catalog_contribution_gameversion, "field 'gameVersionCatalogTitle'", TaCatalogTitleView.class);
    target.categoryGridLayout = Utils.findRequiredViewAsType(source, R.id.grid_contribution_category, "field 'categoryGridLayout'", TaGridLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is read into a local before super.unbind(), so its fields can still be nulled
    // after the parent has cleared its own bindings.
    super.unbind();

    target.gameVersionCatalogTitle = null;
    target.categoryGridLayout = null;
  }
}
