/*
 * Draws one dot per slider item in a horizontal LinearLayout and highlights the dot for the
 * current item. Two 8 dp oval drawables are built once, translucent white for unselected dots and
 * opaque white for the selected one, and the same instances are shared by every dot.
 * setIndicatorCount must be called before switchIndicator, because it rebuilds the child
 * ImageViews that switchIndicator repaints. A position outside 0 to count minus 1 leaves every dot
 * unselected.
 */
package com.a4399.axe.framework.ui.widget.slider.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * Circular indicator
 */
public class CirclePagerIndicator extends PagerIndicator {

    private Drawable unSelectedDrawable;
    private Drawable selectedDrawable;
    private int mCount;

    /**
     * Constructor
     */
    public CirclePagerIndicator(Context context) {
        super(context);
        initDrawable();
    }

    public CirclePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawable();
    }

    private void initDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.parseColor("#a0ffffff"));
        drawable.setSize(dp2Px(8), dp2Px(8));
        unSelectedDrawable = new LayerDrawable(new Drawable[]{drawable});

        drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.parseColor("#ffffff"));
        drawable.setSize(dp2Px(8), dp2Px(8));
        selectedDrawable = new LayerDrawable(new Drawable[]{drawable});
    }

    @Override
    public void setIndicatorCount(int count) {
        // Setting the count removes all existing dots and adds new ones, so calling it again with
        // the same count still rebuilds them.
        mCount = count;
        initIndicator();
    }

    @Override
    public void switchIndicator(int position) {
        // Repaints every dot on each call, so only the dot at position keeps the selected
        // drawable, e.g. position 2 of 4 gives dots 0, 1 and 3 unselected.
        for (int i = 0; i < getChildCount(); i++) {
            ImageView item = (ImageView) getChildAt(i);
            item.setImageDrawable(i == position ? selectedDrawable : unSelectedDrawable);
        }
    }

    /**
     * Initialize indicator view
     */
    public void initIndicator() {
        removeAllViews();
        for (int i = 0; i < mCount; i++) {
            ImageView imageView = new ImageView(getContext());
            // The 3 dp padding on each side spaces dots 6 dp apart, and each dot only shows once
            // switchIndicator assigns it a drawable.
            imageView.setPadding(dp2Px(3), dp2Px(3), dp2Px(3), dp2Px(3));
            addView(imageView);
        }
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel, e.g. 8 dp at density 2 gives 16.
     */
    private int dp2Px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getContext().getResources().getDisplayMetrics()) + 0.5);
    }
}
