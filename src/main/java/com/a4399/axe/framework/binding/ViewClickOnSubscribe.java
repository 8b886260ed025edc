/*
 * For each subscription, installs a click listener that emits null while subscribed, and removes
 * it on unsubscribe.
 */
package com.a4399.axe.framework.binding;

import android.view.View;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

final class ViewClickOnSubscribe implements Observable.OnSubscribe<Void> {

    final View view;

    ViewClickOnSubscribe(View view) {
        this.view = view;
    }

    @Override
    public void call(final Subscriber<? super Void> subscriber) {
        // Throws unless the subscription happens on the main thread.
        MainThreadSubscription.verifyMainThread();

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(null);
                }
            }
        };

        // A view holds only one click listener, so a newer subscription replaces an older one's
        // listener.
        view.setOnClickListener(listener);

        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                // MainThreadSubscription runs this on the main thread.
                view.setOnClickListener(null);
            }
        });
    }
}
