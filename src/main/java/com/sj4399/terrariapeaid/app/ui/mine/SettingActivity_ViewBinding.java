/*
 * Connects SettingActivity's annotated fields and its onClick method to views in the inflated
 * layout, and undoes that in unbind. The constructor looks up each required view by id and assigns
 * it to the target field; three of the views also get a click listener that forwards to
 * target.onClick. The login, about and clear-cache views are kept in fields so unbind can remove
 * their listeners; unbind ends by clearing target, so a second call throws.
 */
package com.sj4399.terrariapeaid.app.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View viewLogin;

  private View viewAboutApp;

  private View viewClearCache;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is missing or the view has the wrong type; the
    // quoted string names the field or method for that error.
    target.mCacheSizeText = Utils.findRequiredViewAsType(source, R.id.text_set_cache_size, "field 'mCacheSizeText'", TextView.class);
    // The login text is both a bound field and a click source, so it is looked up once, cast for
    // the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.text_set_login, "field 'mLoginText' and method 'onClick'");
    target.mLoginText = Utils.castView(view, R.id.text_set_login, "field 'mLoginText'", TextView.class);
    viewLogin = view;
    // DebouncingOnClickListener drops clicks that arrive while a previous one is still being
    // dispatched, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVersionNewText = Utils.findRequiredViewAsType(source, R.id.text_mine_version_new, "field 'mVersionNewText'", TextView.class);
    target.mVersionNameText = Utils.findRequiredViewAsType(source, R.id.text_mine_version_name, "field 'mVersionNameText'", TextView.class);
    target.mVersionView = Utils.findRequiredView(source, R.id.rlayout_mine_version, "field 'mVersionView'");
    target.settingAlarmCheckbox = Utils.findRequiredViewAsType(source, R.id.setting_alarm_checkbox, "field 'settingAlarmCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rlayout_set_about_app, "method 'onClick'");
    viewAboutApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_set_chear_cache, "method 'onClick'");
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: target is set to null at the end, so a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCacheSizeText = null;
    target.mLoginText = null;
    target.mVersionNewText = null;
    target.mVersionNameText = null;
    target.mVersionView = null;
    target.settingAlarmCheckbox = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // anonymous classes.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewAboutApp.setOnClickListener(null);
    viewAboutApp = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;

    this.target = null;
  }
}
