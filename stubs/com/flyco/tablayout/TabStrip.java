// Stand-in for FlycoTabLayout (com.flyco.tablayout, not served): the scrolling row of tab titles
// that SlidingTabLayout and CommonTabLayout share, with the indicator under the current tab. A tap
// makes the tab current and tells OnTabSelectListener; setCurrentTab does not.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.List;

abstract class TabStrip extends HorizontalScrollView {
    private final LinearLayout mTabs;
    private final Paint mIndicatorPaint = new Paint();
    private int mCurrentTab;
    private int mTextSelectColor = Color.BLACK;
    private int mTextUnselectColor = Color.GRAY;
    private float mTabWidth = -1;
    private float mIndicatorWidth = -1;
    private boolean mIndicatorWidthEqualTitle;
    private OnTabSelectListener mListener;

    /**
     * The attrs reach only HorizontalScrollView: unlike FlycoTabLayout, no tl_ XML attributes are
     * read, so colors, widths and indicator settings come only from the setters and the defaults
     * above.
     */
    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mIndicatorPaint.setColor(Color.BLACK);
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void setTitles(List<? extends CharSequence> titles) {
        mTabs.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(dp(10), 0, dp(10), 0);
            final int position = i;
            tab.setOnClickListener(v -> {
                boolean reselect = position == mCurrentTab;
                setCurrentTab(position);
                if (mListener != null && reselect) {
                    mListener.onTabReselect(position);
                } else if (mListener != null) {
                    mListener.onTabSelect(position);
                }
            });
            mTabs.addView(tab);
        }
        setCurrentTab(mCurrentTab < titles.size() ? mCurrentTab : 0);
    }

    /** Lets a subclass style tab {@code position} when the current tab changes. */
    void styleTab(TextView tab, int position, boolean selected) {
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            tab.setLayoutParams(mTabWidth > 0 ? new LinearLayout.LayoutParams(dp(mTabWidth), ViewGroup.LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tab.setTextColor(i == currentTab ? mTextSelectColor : mTextUnselectColor);
            styleTab(tab, i, i == currentTab);
        }
        if (currentTab < mTabs.getChildCount()) {
            TextView tab = (TextView) mTabs.getChildAt(currentTab);
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorPaint.setColor(indicatorColor);
        invalidate();
    }

    public void setTextSelectColor(int textSelectColor) {
        mTextSelectColor = textSelectColor;
        setCurrentTab(mCurrentTab);
    }

    public void setTextUnselectColor(int textUnselectColor) {
        mTextUnselectColor = textUnselectColor;
        setCurrentTab(mCurrentTab);
    }

    /** In dp; unset, the tabs share the width equally. */
    public void setTabWidth(float tabWidth) {
        mTabWidth = tabWidth;
        setCurrentTab(mCurrentTab);
    }

    /** In dp; unset, the indicator is as wide as the tab. */
    public void setIndicatorWidth(float indicatorWidth) {
        mIndicatorWidth = indicatorWidth;
        invalidate();
    }

    public void setIndicatorWidthEqualTitle(boolean indicatorWidthEqualTitle) {
        mIndicatorWidthEqualTitle = indicatorWidthEqualTitle;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        TextView tab = (TextView) mTabs.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        float width = mIndicatorWidthEqualTitle ? tab.getPaint().measureText(tab.getText().toString())
                : mIndicatorWidth > 0 ? dp(mIndicatorWidth) : tab.getWidth();
        float left = tab.getLeft() + (tab.getWidth() - width) / 2;
        canvas.drawRect(left, getHeight() - dp(2), left + width, getHeight(), mIndicatorPaint);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
