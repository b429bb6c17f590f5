/*
 * Consumer that feeds a PublishSubject. Kind 0 pushes each value as an item. Any other kind casts
 * the value to Throwable and errors the subject, so with that kind the value must be a Throwable.
 */
package com.cyletec.common.api;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.PublishSubject;

public final class EventErrorConsumer implements Consumer
{
    @Override
    public final void accept(Object value)
    {
        switch (kind)
        {
            case 0:
                subject.onNext(value);
                break;
            default:
                subject.onError((Throwable) value);
        }
    }

    public final int kind;
    public final PublishSubject subject;

    public EventErrorConsumer(PublishSubject subject, int method)
    {
        this.kind = method;
        this.subject = subject;
    }
}
