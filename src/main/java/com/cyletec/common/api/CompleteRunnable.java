package com.cyletec.common.api;

import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * Completion hook: kind 0 completes an i_2 observer and any other kind an PublishSubject subject. The
 * value must have that type.
 */
public final class CompleteRunnable implements Action
{
    @Override
    public final void run()
    {
        switch (kind)
        {
            case 0:
                ((FlowableEmitter) value).onComplete();
                break;
            default:
                ((PublishSubject) value).onComplete();
        }
    }

    public final int kind;
    public final Object value;

    public CompleteRunnable(Object value, int method)
    {
        this.kind = method;
        this.value = value;
    }
}
