/*
 * Binds SearchActivity's view fields and click handlers from a layout root, as ButterKnife does
 * for @BindView and @OnClick. The constructor looks up each id, failing on a missing or wrongly
 * typed view, and sends title, arrow and back-image clicks to target.onClick through debouncing
 * listeners. unbind clears the fields, detaches the listeners and drops the target.
 */
package com.sj4399.terrariapeaid.app.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
    protected T target;

    /**
     * These keep the views that got click listeners, so unbind can detach them after the fields
     * are cleared.
     */
    private View selectedTitleView;
    private View menuArrowView;
    private View backView;

    @UiThread
    public SearchActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string appears in the error thrown when the view is missing or has the
        // wrong type.
        view = Utils.findRequiredView(source, R.id.text_search_selected_title, "field 'mSelectedTitleText' and method 'onClick'");
        target.mSelectedTitleText = Utils.castView(view, R.id.text_search_selected_title, "field 'mSelectedTitleText'", TextView.class);
        selectedTitleView = view;
        // The title and the arrow share target.onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_search_menu_arrow, "field 'mMenuArrowImage' and method 'onClick'");
        target.mMenuArrowImage = Utils.castView(view, R.id.image_search_menu_arrow, "field 'mMenuArrowImage'", ImageView.class);
        menuArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mSearchContentEdit = Utils.findRequiredViewAsType(source, R.id.edit_search_content, "field 'mSearchContentEdit'", EditText.class);
        target.mMenuRootLayout = Utils.findRequiredViewAsType(source, R.id.fl_search_menu_root, "field 'mMenuRootLayout'", FrameLayout.class);
        target.mHistoryListView = Utils.findRequiredViewAsType(source, R.id.listview_search_history, "field 'mHistoryListView'", ListView.class);
        target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.image_toolbar_search, "field 'mSearchBtn'", ImageView.class);
        target.mClearBtn = Utils.findRequiredViewAsType(source, R.id.edit_clear_search, "field 'mClearBtn'", RelativeLayout.class);
        // The back image gets no field, only a click handler, so its view is kept in backView for
        // unbind.
        view = Utils.findRequiredView(source, R.id.image_toolbar_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end of unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSelectedTitleText = null;
        target.mMenuArrowImage = null;
        target.mSearchContentEdit = null;
        target.mMenuRootLayout = null;
        target.mHistoryListView = null;
        target.mSearchBtn = null;
        target.mClearBtn = null;

        // Removing the listeners stops the views from holding the anonymous classes that reference
        // the target.
        selectedTitleView.setOnClickListener(null);
        selectedTitleView = null;
        menuArrowView.setOnClickListener(null);
        menuArrowView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
