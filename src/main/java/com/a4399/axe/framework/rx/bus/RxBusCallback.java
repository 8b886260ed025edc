package com.a4399.axe.framework.rx.bus;

import rx.functions.Action1;

/**
 * <p>
 * RxBus 事件回调，事件到达时调用 call
 */
public interface RxBusCallback<T> extends Action1<T> {
}
