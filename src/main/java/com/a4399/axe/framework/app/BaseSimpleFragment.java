/*
 * Base fragment that, in onCreate, reads its arguments and can set up RxBus subscriptions; it
 * inflates the subclass layout in onCreateView and drops the subscriptions in onDestroy. A layout
 * id of 0 hands view creation to Fragment's default. On detach, it uses reflection to clear the
 * support library's private child fragment manager.
 */
package com.a4399.axe.framework.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.a4399.axe.framework.bus.SubscriptionHelper;

import java.lang.reflect.Field;

/**
 * <p>
 * 基类的Fragment
 */
public abstract class BaseSimpleFragment extends Fragment {

    protected String tag = null;
    protected SubscriptionHelper mSubscriptionHelper;

    /**
     * 当xml使用DataBinding的时候，可以返回0
     *
     * @return layoutId
     */
    protected abstract int getContentViewLayoutId();

    /**
     * 获取Extras
     */
    protected abstract void getBundleExtras(Bundle bundle);

    protected abstract boolean isBindRxBus();

    /**
     * subscribe your rxEvent
     */
    protected abstract void onRxEventSubscriber();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The simple class name, used as the log tag in onCreateView.
        tag = this.getClass().getSimpleName();
        Bundle bundle = getArguments();
        if (bundle != null) {
            getBundleExtras(bundle);
        }
        if (isBindRxBus()) {
            mSubscriptionHelper = new SubscriptionHelper();
            this.onRxEventSubscriber();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        if (getContentViewLayoutId() != 0) {
            Log.i(tag, "-onCreateView success--");
            view = inflater.inflate(getContentViewLayoutId(), null);
        } else {
            // Fragment's default returns null, so with 0 the fragment has no view unless a
            // subclass overrides this method.
            view = super.onCreateView(inflater, container, savedInstanceState);
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clearing this field makes the next getChildFragmentManager call build a new manager
            // for the new host. If no field has this name, or it cannot be set, onDetach throws a
            // RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroy() {
        //这里取消
        if (isBindRxBus() && mSubscriptionHelper != null) {
            mSubscriptionHelper.unsubscribe();
        }
        super.onDestroy();
    }
}
