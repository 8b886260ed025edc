/*
 * Collects RxJava subscriptions in one CompositeSubscription so a single unsubscribe call cancels
 * every one of them, for example when a page is destroyed.
 */
package com.a4399.axe.framework.bus;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * <p>
 * 保存订阅，在页面销毁时统一取消
 */
public class SubscriptionHelper {

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public void add(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    /**
     * Alias of add; both feed the same composite.
     */
    public void addSubscription(Subscription subscription) {
        add(subscription);
    }

    /**
     * 取消全部订阅；之后再 add 的订阅会被立即取消
     */
    public void unsubscribe() {
        mSubscriptions.unsubscribe();
    }
}
