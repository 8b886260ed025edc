/*
 * Binds the go-to-top button of MvpRefreshGoTopListFragment on top of the base list bindings and
 * routes its clicks to the fragment's onClick through ButterKnife's debouncing listener, which
 * drops rapid repeated taps; unbind clears the field and the listener.
 */
package com.sj4399.terrariapeaid.app.uiframework.mvp;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseRefershListFragment_ViewBinding;

public class MvpRefreshGoTopListFragment_ViewBinding<T extends MvpRefreshGoTopListFragment> extends BaseRefershListFragment_ViewBinding<T> {
  private View gotopView;

  @UiThread
  public MvpRefreshGoTopListFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView fails with the given description if the layout lacks fab_mvp_gotop.
    view = Utils.findRequiredView(source, R.id.fab_mvp_gotop, "field 'mGotopBtn' and method 'onClick'");
    target.mGotopBtn = Utils.castView(view, R.id.fab_mvp_gotop, "field 'mGotopBtn'", FloatingActionButton.class);
    gotopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local so the target stays reachable after the base unbind runs.
    T target = this.target;

    super.unbind();

    target.mGotopBtn = null;

    gotopView.setOnClickListener(null);
    gotopView = null;
  }
}
