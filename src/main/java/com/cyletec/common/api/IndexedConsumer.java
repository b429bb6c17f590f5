/*
 * Visitor over RxBridgeInvoker's call list: kind 1 clears a call's disposables, kind 0
 * resubscribes it, and any other kind completes it. Each element must be an
 * RxBridgeInvoker.RxCall, or the cast throws ClassCastException.
 */
package com.cyletec.common.api;

import java.util.function.Consumer;

public final class IndexedConsumer implements Consumer
{
    @Override
    public final void accept(Object value)
    {
        switch (kind)
        {
            case 1:
                ((RxBridgeInvoker.RxCall) value).clearDisposables();
                break;
            case 0:
                ((RxBridgeInvoker.RxCall) value).resubscribe();
                break;
            default:
                ((RxBridgeInvoker.RxCall) value).complete();
        }
    }

    public final int kind;

    public IndexedConsumer(int method)
    {
        this.kind = method;
    }
}
