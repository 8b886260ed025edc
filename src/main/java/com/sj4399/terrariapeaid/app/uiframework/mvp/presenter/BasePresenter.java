/*
 * Base presenter that holds a view between attachView and detachView and pools Rx subscriptions,
 * so that onDestroy can unsubscribe them all and drop the view in one call.
 */
package com.sj4399.terrariapeaid.app.uiframework.mvp.presenter;

import com.a4399.axe.framework.tools.logger.Logger;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<V> {
    protected V view;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public void attachView(V view) {
        Logger.log("attachView=" + view);
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    /**
     * After onDestroy sets the pool to null, this recreates it, so subscriptions added later are
     * still tracked.
     */
    public <T> void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    public abstract void refresh();

    public void onDestroy() {
        if (subscriptions != null) {
            subscriptions.clear();
            subscriptions = null;
        }
        detachView();
    }
}
