/*
 * Butter Knife binding for SignInActivity. The constructor resolves each view by id into the
 * activity's fields. It attaches debouncing click listeners to the toolbar rules text, the sign
 * button, the exchange item and the daily item, and all four forward to onViewClicked. unbind
 * nulls every field, detaches the four listeners and drops the target, so it can run only once.
 */
package com.sj4399.terrariapeaid.app.ui.signin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.signin.stepsview.StepsView;

public class SignInActivity_ViewBinding<T extends SignInActivity> implements Unbinder {
    protected T target;

    /**
     * Click sources are kept here so unbind can detach their listeners, including the two views
     * that have no activity field.
     */
    private View viewToolbarDelete;
    private View viewExchangeItem;
    private View viewSignBtn;
    private View viewDailyItem;

    @UiThread
    public SignInActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with a message naming the field when the id is absent or
        // the view has another type.
        target.mSignView = Utils.findRequiredViewAsType(source, R.id.sign_layout, "field 'mSignView'", StepsView.class);
        target.signLoadingContent = Utils.findRequiredViewAsType(source, R.id.sign_loading_content, "field 'signLoadingContent'", FrameLayout.class);
        viewToolbarDelete = Utils.findRequiredView(source, R.id.text_toolbar_delete, "field 'textToolbarDelete' and method 'onViewClicked'");
        // The toolbar view is both a field and a click source, so it is found once and then cast.
        target.textToolbarDelete = Utils.castView(viewToolbarDelete, R.id.text_toolbar_delete, "field 'textToolbarDelete'", TextView.class);
        // DebouncingOnClickListener drops a click that comes right after another, so a quick
        // double tap runs onViewClicked once.
        viewToolbarDelete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.signTextview = Utils.findRequiredViewAsType(source, R.id.sign_textview, "field 'signTextview'", TextView.class);
        target.signCurrency = Utils.findRequiredViewAsType(source, R.id.sign_currency_text, "field 'signCurrency'", TextView.class);
        target.mSignProgress = Utils.findRequiredViewAsType(source, R.id.sign_loading_progress, "field 'mSignProgress'", ProgressBar.class);
        target.mTipsRed = Utils.findRequiredViewAsType(source, R.id.sign_daily_text_tips, "field 'mTipsRed'", TextView.class);
        viewSignBtn = Utils.findRequiredView(source, R.id.sign_btn, "field 'signBtn' and method 'onViewClicked'");
        target.signBtn = viewSignBtn;
        viewSignBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This item has no field; only its click is bound.
        viewExchangeItem = Utils.findRequiredView(source, R.id.sign_exchange_item, "method 'onViewClicked'");
        viewExchangeItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewDailyItem = Utils.findRequiredView(source, R.id.sign_daily_item, "method 'onViewClicked'");
        viewDailyItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A cleared target means unbind has already run, and repeating it is an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSignView = null;
        target.signLoadingContent = null;
        target.textToolbarDelete = null;
        target.signTextview = null;
        target.signCurrency = null;
        target.mSignProgress = null;
        target.mTipsRed = null;
        target.signBtn = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        viewToolbarDelete.setOnClickListener(null);
        viewToolbarDelete = null;
        viewSignBtn.setOnClickListener(null);
        viewSignBtn = null;
        viewExchangeItem.setOnClickListener(null);
        viewExchangeItem = null;
        viewDailyItem.setOnClickListener(null);
        viewDailyItem = null;

        this.target = null;
    }
}
