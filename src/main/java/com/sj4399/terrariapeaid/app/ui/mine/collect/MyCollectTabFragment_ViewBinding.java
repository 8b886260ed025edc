/*
 * Binds the bottom delete menu of the saved-items tab on top of the inherited list bindings. It
 * finds the delete button, the select-all button and the menu layout, stores them on the fragment,
 * and sends both button clicks to the fragment's one onClick. The two button views are also kept
 * here so that unbind can take their listeners off.
 */
package com.sj4399.terrariapeaid.app.ui.mine.collect;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseRefershListFragment_ViewBinding;

public class MyCollectTabFragment_ViewBinding<T extends MyCollectTabFragment> extends BaseRefershListFragment_ViewBinding<T> {
  private View deleteView;

  private View selectAllView;

  @UiThread
  public MyCollectTabFragment_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredView stops with an error quoting this description when the id is missing from
    // the layout.
    View deleteButton = Utils.findRequiredView(source, R.id.text_menu_bottom_delete, "field 'mDeleteBtn' and method 'onClick'");
    target.mDeleteBtn = Utils.castView(deleteButton, R.id.text_menu_bottom_delete, "field 'mDeleteBtn'", TextView.class);
    deleteView = deleteButton;
    // Both listeners call the same target.onClick, so the fragment tells the buttons apart by the
    // view it receives.
    deleteButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View selectAllButton = Utils.findRequiredView(source, R.id.text_menu_bottom_select_all, "field 'mSelectallBtn' and method 'onClick'");
    target.mSelectallBtn = Utils.castView(selectAllButton, R.id.text_menu_bottom_select_all, "field 'mSelectallBtn'", TextView.class);
    selectAllView = selectAllButton;
    selectAllButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mDeleteLayout = Utils.findRequiredView(source, R.id.rlayout_menu_bottom_delete, "field 'mDeleteLayout'");
  }

  @Override
  public void unbind() {
    // The target is copied into a local before super.unbind() runs, and the fields below are
    // cleared through that local.
    T target = this.target;
    super.unbind();

    target.mDeleteBtn = null;
    target.mSelectallBtn = null;
    target.mDeleteLayout = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
  }
}
