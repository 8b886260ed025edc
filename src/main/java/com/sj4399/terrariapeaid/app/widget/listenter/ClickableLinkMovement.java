/*
 * Link movement for TextViews inside clickable rows. Taps are mapped to a character offset, and
 * only touches landing on a ClickableSpan are consumed, with the span clicked on release. Every
 * other touch returns false, so the parent row handles it. getInstance lazily creates one shared
 * instance.
 */
package com.sj4399.terrariapeaid.app.widget.listenter;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Description：只处理点到ClickableSpan的触摸，点到普通文字时不消费，让外层条目的点击照常生效
 */
public class ClickableLinkMovement extends LinkMovementMethod {

    private static ClickableLinkMovement sInstance;

    public static ClickableLinkMovement getInstance() {
        if (sInstance == null) {
            sInstance = new ClickableLinkMovement();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Converts the touch point to text-layout coordinates by removing padding and adding
            // the current scroll.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout == null) {
                return false;
            }
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            // No span under the finger: returning false leaves the event to the row.
            if (links.length == 0) {
                return false;
            }
            // DOWN is consumed only so that the matching UP arrives here; the click fires on UP,
            // and only for the first span found.
            if (action == MotionEvent.ACTION_UP) {
                links[0].onClick(widget);
            }
            return true;
        }
        // Moves, cancels and other actions are neither consumed nor handled.
        return false;
    }
}
