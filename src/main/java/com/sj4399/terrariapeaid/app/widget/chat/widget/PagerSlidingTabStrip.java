/*
 * A plain HorizontalScrollView exposing only the two standard constructors; it adds no behaviour
 * of its own.
 */
package com.sj4399.terrariapeaid.app.widget.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 表情分类的标签条（聊天键盘里只有一类表情，默认隐藏）
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
