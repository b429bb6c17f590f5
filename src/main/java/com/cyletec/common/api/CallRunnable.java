/*
 * Rx action that hands its RxCall to one of two static RxCall helpers when run: kind 0 to
 * resubscribeLater and any other kind to unsubscribeTask. RxBridgeInvoker uses 0 on termination
 * and 1 on disposal.
 */
package com.cyletec.common.api;

import io.reactivex.rxjava3.functions.Action;

public final class CallRunnable implements Action
{
    @Override
    public final void run()
    {
        switch (kind)
        {
            case 0:
                RxBridgeInvoker.RxCall.resubscribeLater(call);
                break;
            default:
                RxBridgeInvoker.RxCall.unsubscribeTask(call);
                break;
        }
    }

    public final int kind;
    public final RxBridgeInvoker.RxCall call;

    public CallRunnable(RxBridgeInvoker.RxCall call, int method)
    {
        this.kind = method;
        this.call = call;
    }
}
