package app.station.flow;

import app.compose.PaymentInfoCollector;

public final class PaymentInfoContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final PaymentInfoCollector owner;

    public PaymentInfoContinuation(PaymentInfoCollector paymentInfoCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = paymentInfoCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label before re-entering owner.emit with this same continuation, so
        // that call is seen as a resumption rather than a fresh start.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
