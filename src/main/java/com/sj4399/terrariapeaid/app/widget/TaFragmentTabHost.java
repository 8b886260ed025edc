/*
 * Subclass of FragmentTabHost that adds no behavior of its own; both constructors only pass their
 * arguments to the parent.
 */
package com.sj4399.terrariapeaid.app.widget;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * Description：首页底部tab容器
 */
public class TaFragmentTabHost extends FragmentTabHost {

    public TaFragmentTabHost(Context context) {
        super(context);
    }

    public TaFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
