/*
 * Extends the base list fragment binding to also bind and release SearchHandBookFragment's result
 * counter TextView.
 */
package com.sj4399.terrariapeaid.app.ui.search;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseRefershListFragment_ViewBinding;

public class SearchHandBookFragment_ViewBinding<T extends SearchHandBookFragment> extends BaseRefershListFragment_ViewBinding<T> {
    @UiThread
    public SearchHandBookFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.mSearchResultCounterText = Utils.findRequiredViewAsType(source, R.id.tv_search_result_counter, "field 'mSearchResultCounterText'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind(), so the counter field can still be cleared
        // afterwards.
        T target = this.target;
        super.unbind();

        target.mSearchResultCounterText = null;
    }
}
