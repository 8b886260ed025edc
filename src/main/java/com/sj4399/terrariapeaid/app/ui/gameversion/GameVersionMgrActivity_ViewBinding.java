/*
 * Binds and releases the three header views of GameVersionMgrActivity. The constructor looks up
 * each id in the source view with a required, type-checked lookup and assigns it to the matching
 * field. unbind clears those fields and then the stored target, so it can succeed only once.
 */
package com.sj4399.terrariapeaid.app.ui.gameversion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class GameVersionMgrActivity_ViewBinding<T extends GameVersionMgrActivity> implements Unbinder {
    protected T target;

    @UiThread
    public GameVersionMgrActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is the text used in the error raised when the id is missing or the
        // view has another type.
        target.mIconImage = Utils.findRequiredViewAsType(source, R.id.img_gvm_head_icon, "field 'mIconImage'",
                ImageView.class);
        target.mUninstallBtn = Utils.findRequiredViewAsType(source, R.id.text_gvm_head_uninstall,
                "field 'mUninstallBtn'",
                TextView.class);
        target.mGameVersionText = Utils.findRequiredViewAsType(source, R.id.text_gvm_head_version,
                "field 'mGameVersionText'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIconImage = null;
        target.mUninstallBtn = null;
        target.mGameVersionText = null;

        this.target = null;
    }
}
