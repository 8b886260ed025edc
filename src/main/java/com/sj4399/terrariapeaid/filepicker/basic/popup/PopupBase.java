/*
 * Hosts a popup's view inside a Dialog. The constructor builds a focusable FrameLayout container
 * and a cancelable dialog with no title and a transparent background, whose window shows that
 * container. Callers put one content view in with setContentView, size the container with setSize,
 * and then show or dismiss the dialog. Listeners and the animation style go straight to the dialog
 * and its window. Subclasses overriding show or dismiss must call the base version, or the dialog
 * never actually opens or closes.
 */
package com.sj4399.terrariapeaid.filepicker.basic.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.CallSuper;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.sj4399.terrariapeaid.filepicker.R;
import com.sj4399.terrariapeaid.filepicker.basic.util.LogUtils;

/**
 * 弹出Popup的容器类
 */
class PopupBase {

    private Dialog dialog;
    private FrameLayout container;

    PopupBase(Context context) {
        initDialog(context);
    }

    private void initDialog(Context context) {
        container = new FrameLayout(context);
        // The container wraps its content by default, and setSize later replaces these values.
        container.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setFocusable(true);
        container.setFocusableInTouchMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        }
        // 初始化对话框
        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Animation_Popup);
            // ColorDrawable(0) is fully transparent, so only the content view shows instead of the
            // default dialog background.
            window.setBackgroundDrawable(new ColorDrawable(0));
            // The no-title feature must be requested before the setContentView below, because
            // Android rejects window feature requests once content has been added.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setContentView(container);
        }
    }

    Context getContext() {
        // The container was built with the constructor's context, so that same context comes back
        // here.
        return container.getContext();
    }

    void setAnimationStyle(@StyleRes int animationStyle) {
        Window window = dialog.getWindow();
        // Replaces the Animation_Popup style set in initDialog, and does nothing if the dialog has
        // no window.
        if (window != null) window.setWindowAnimations(animationStyle);
    }

    boolean isShowing() {
        return dialog.isShowing();
    }

    @CallSuper
    void show() {
        dialog.show();
    }

    @CallSuper
    void dismiss() {
        dialog.dismiss();
    }

    View getContentView() {
        // Returns null until a content view is set; since setContentView keeps only one child,
        // index 0 is always the current content.
        return container.getChildAt(0);
    }

    void setContentView(View view) {
        // Clearing first keeps exactly one child, which is what getContentView relies on.
        container.removeAllViews();
        container.addView(view);
    }

    void setSize(int width, int height) {
        LogUtils.debug(String.format("will set popup width/height to: %s/%s", width, height));
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        if (layoutParams == null) layoutParams = new ViewGroup.LayoutParams(width, height);
        else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        // Reassigning the params asks the view for a new layout, so the changed width and height
        // take effect.
        container.setLayoutParams(layoutParams);
    }

    void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        dialog.setOnKeyListener(listener);
    }

    Window getWindow() {
        return dialog.getWindow();
    }

    ViewGroup getContainer() {
        return container;
    }
}
