/*
 * Binds the go-to-game button of HomeIndexFragment to its field and routes its clicks through a
 * debouncing listener to onGotoGameButtonClick. unbind undoes both after the base binding is
 * released.
 */
package com.sj4399.terrariapeaid.app.ui.homeindex;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseRefershListFragment_ViewBinding;

public class HomeIndexFragment_ViewBinding<T extends HomeIndexFragment> extends BaseRefershListFragment_ViewBinding<T> {
  private View gotoGameView;

  @UiThread
  public HomeIndexFragment_ViewBinding(final T target, View view) {
    super(target, view);
    // Throws if the layout has no view with this id; the string names the field and method in that
    // error.
    View gotoGameButton = Utils.findRequiredView(view, R.id.fab_home_index_goto_game, "field 'mGotoGameBtn' and method 'onGotoGameButtonClick'");
    target.mGotoGameBtn = Utils.castView(gotoGameButton, R.id.fab_home_index_goto_game, "field 'mGotoGameBtn'", FloatingActionButton.class);
    // Kept so unbind can remove the listener, which holds the fragment.
    gotoGameView = gotoGameButton;
    gotoGameButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGotoGameButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind, so the field can still be cleared
    // afterwards.
    T target = this.target;

    super.unbind();
    target.mGotoGameBtn = null;

    // Removing the listener drops its reference to the fragment.
    gotoGameView.setOnClickListener(null);
    gotoGameView = null;
  }
}
