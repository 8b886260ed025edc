/*
 * Keeps one content view's layout height equal to the bottom of the window's visible display
 * frame, so the view shrinks when the soft keyboard covers part of the window and grows back when
 * it leaves. attach registers a global layout listener on the view. On each layout pass the
 * listener compares the visible bottom with the last value seen and rewrites the height only on a
 * change. A single static instance holds the view, its LayoutParams and that last bottom.
 */
package com.sj4399.terrariapeaid.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class SoftKeyboardFixer {

    private View contentView;
    private int lastVisibleBottom;
    private ViewGroup.LayoutParams contentLayoutParams;
    private static SoftKeyboardFixer instance;

    public static SoftKeyboardFixer getInstance() {
        if (instance == null)
            instance = new SoftKeyboardFixer();
        return instance;
    }

    /**
     * A null view is ignored and leaves any current attachment in place; otherwise the listener
     * moves from the old view to the new one.
     */
    public void attach(View contentView) {
        if (contentView != null) {
            if (this.contentView != null)
                this.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            this.contentView = contentView;
            this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            contentLayoutParams = this.contentView.getLayoutParams();
        }
    }

    /**
     * Clears the static instance's fields; lastVisibleBottom is not reset.
     */
    public void detach() {
        if (instance.contentView != null) {
            instance.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(instance.layoutListener);
            instance.contentView = null;
            instance.contentLayoutParams = null;
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            adjustContentHeight();
        }
    };

    /**
     * Example: the visible bottom is 1920 with no keyboard and 1100 once it opens, so the height
     * becomes 1100 and a relayout is requested. Further passes at 1100 change nothing.
     */
    private void adjustContentHeight() {
        int currentVisibleBottom = getVisibleBottom();
        if (currentVisibleBottom != lastVisibleBottom) {
            contentLayoutParams.height = currentVisibleBottom;
            contentView.requestLayout();
            lastVisibleBottom = currentVisibleBottom;
        }
    }

    private int getVisibleBottom() {
        Rect frame = new Rect();
        contentView.getWindowVisibleDisplayFrame(frame);
        return frame.bottom;
    }

}
