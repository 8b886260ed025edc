/*
 * Connects ModifyNickActivity to its layout. The constructor looks up each required view by id and
 * assigns it to the activity's field. For the three clickable views it installs a debouncing
 * listener that forwards to the activity's single onClick. Each clickable view is also kept here
 * so that unbind can detach its listener and drop every reference; a second unbind then fails.
 */
package com.sj4399.terrariapeaid.app.ui.person.modify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class ModifyNickActivity_ViewBinding<T extends ModifyNickActivity> implements Unbinder {
    /**
     * Held until unbind so the listeners and fields can be cleared; null marks the bindings as
     * already released.
     */
    protected T target;

    private View viewModifyNicknameClearbtn;

    private View viewTextToolbarDelete;

    private View viewModifyNicknameItem;

    @UiThread
    public ModifyNickActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The lookup fails with the quoted description if the inflated layout lacks this id, so
        // the id must exist in the activity's layout.
        target.modifyNicknameEdit = Utils.findRequiredViewAsType(source, R.id.modify_nickname_edit, "field 'modifyNicknameEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.modify_nickname_clearbtn, "field 'modifyNicknameClearbtn' and method 'onClick'");
        target.modifyNicknameClearbtn = Utils.castView(view, R.id.modify_nickname_clearbtn, "field 'modifyNicknameClearbtn'", ImageView.class);
        this.viewModifyNicknameClearbtn = view;
        // The debouncing listener ignores a repeat click that arrives before the main thread has
        // finished handling the previous one, damping rapid double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.modify_nickname_item, "field 'modifyNicknameItem' and method 'onClick'");
        target.modifyNicknameItem = Utils.castView(view, R.id.modify_nickname_item, "field 'modifyNicknameItem'", RelativeLayout.class);
        this.viewModifyNicknameItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_toolbar_delete, "field 'textToolbarDelete' and method 'onClick'");
        target.textToolbarDelete = Utils.castView(view, R.id.text_toolbar_delete, "field 'textToolbarDelete'", TextView.class);
        this.viewTextToolbarDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against releasing twice, since target is nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.modifyNicknameEdit = null;
        target.modifyNicknameClearbtn = null;
        target.modifyNicknameItem = null;
        target.textToolbarDelete = null;

        // Listeners are removed before the references are dropped because each anonymous listener
        // holds the target.
        viewModifyNicknameClearbtn.setOnClickListener(null);
        viewModifyNicknameClearbtn = null;
        viewModifyNicknameItem.setOnClickListener(null);
        viewModifyNicknameItem = null;
        viewTextToolbarDelete.setOnClickListener(null);
        viewTextToolbarDelete = null;

        this.target = null;
    }
}
