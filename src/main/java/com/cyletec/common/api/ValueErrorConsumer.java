package com.cyletec.common.api;

/**
 * Kind 0 passes the value to the observer. Any other kind casts it to Throwable and needs the
 * observer to be a zf.h_2.
 */
public final class ValueErrorConsumer implements sf.d_2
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
                ((zf.h_2) observer).onError((Throwable) value);
        }
    }

    public final int kind;
    public final of.i_2 observer;

    public ValueErrorConsumer(of.i_2 observer, int method)
    {
        this.kind = method;
        this.observer = observer;
    }
}
