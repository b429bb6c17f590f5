package com.cyletec.common.api;

/**
 * Completion hook: kind 0 completes an i_2 observer and any other kind an og.d_2 subject. The
 * value must have that type.
 */
public final class CompleteRunnable implements sf.a_2
{
    @Override
    public final void run()
    {
        switch (kind)
        {
            case 0:
                ((of.i_2) value).onComplete();
                break;
            default:
                ((og.d_2) value).onComplete();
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
