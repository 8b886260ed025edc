/*
 * Fills the exchange activity's four package-visible view fields, the grid, the two QQ inputs and
 * the button, from the inflated layout, and clears them again. The constructor finds each id under
 * source and casts it to the required type. unbind sets all four fields and the stored target to
 * null, and a second call finds the target already null and throws IllegalStateException. The grid
 * field must be assigned before the activity's initData configures it.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.exchangecoins;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a4399.axe.framework.ui.widget.TaGridLayout;
import com.sj4399.terrariapeaid.R;

public class QCoinsExchangeActivity_ViewBinding<T extends QCoinsExchangeActivity> implements Unbinder {
    protected T target;

    @UiThread
    public QCoinsExchangeActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mGridlayout = Utils.findRequiredViewAsType(source, R.id.exchange_q_gridlayout, "field 'mGridlayout'", TaGridLayout.class);
        target.mInputQqEdt = Utils.findRequiredViewAsType(source, R.id.exchange_q_input_qq_edt, "field 'mInputQqEdt'", EditText.class);
        target.mInputQqEdtAgain = Utils.findRequiredViewAsType(source, R.id.exchange_q_input_qq_edt_again, "field 'mInputQqEdtAgain'", EditText.class);
        target.mExchangeQBtnTv = Utils.findRequiredViewAsType(source, R.id.exchange_q_btn_tv, "field 'mExchangeQBtnTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mGridlayout = null;
        target.mInputQqEdt = null;
        target.mInputQqEdtAgain = null;
        target.mExchangeQBtnTv = null;

        this.target = null;
    }
}
