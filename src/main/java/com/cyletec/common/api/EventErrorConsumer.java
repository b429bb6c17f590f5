package com.cyletec.common.api;

/**
 * Kind 0 emits the value on the subject. Any other kind passes it on as an error, so it must be a
 * Throwable.
 */
public final class EventErrorConsumer implements sf.d_2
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
    public final og.d_2 subject;

    public EventErrorConsumer(og.d_2 subject, int method)
    {
        this.kind = method;
        this.subject = subject;
    }
}
