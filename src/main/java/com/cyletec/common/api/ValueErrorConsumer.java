/*
 * Consumer that forwards into a FlowableEmitter. Kind 0 emits each value with onNext. Any other
 * kind casts the value to Throwable and signals onError, so with that kind the value must be a
 * Throwable.
 */
package com.cyletec.common.api;

import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.functions.Consumer;

public final class ValueErrorConsumer implements Consumer
{
    @Override
    public final void accept(Object value)
    {
        switch (kind)
        {
            case 0:
                observer.onNext(value);
                break;
            default:
                observer.onError((Throwable) value);
        }
    }

    public final int kind;
    public final FlowableEmitter observer;

    public ValueErrorConsumer(FlowableEmitter observer, int method)
    {
        this.kind = method;
        this.observer = observer;
    }
}
