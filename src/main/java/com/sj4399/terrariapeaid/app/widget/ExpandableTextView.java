/*
 * Text view that switches between a three-line cap and no cap on each tap, then reports the new
 * state to an optional listener.
 */
package com.sj4399.terrariapeaid.app.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Description：可展开/收起的文本，收起时最多显示3行，点击切换
 */
public class ExpandableTextView extends AppCompatTextView implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 3;

    public interface OnExpandChangeListener {
        void onExpandChange(ExpandableTextView view, boolean isExpanded);
    }

    /**
     * Starts false, which matches the three-line cap set in the constructor.
     */
    private boolean mExpanded;
    private OnExpandChangeListener mListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        // The view listens to its own clicks, so a later call to setOnClickListener replaces this
        // listener and stops the toggling.
        setOnClickListener(this);
    }

    public void setOnExpandChangeListener(OnExpandChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        mExpanded = !mExpanded;
        // Integer.MAX_VALUE lifts the line cap.
        setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        if (mListener != null) {
            mListener.onExpandChange(this, mExpanded);
        }
    }
}
