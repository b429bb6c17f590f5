package app.payment;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import de.db.dbs.zalbevik.payment.PaymentViewModel;

import de.db.dbs.traviolib.api.v1.model.PaymentInfo;

/**
 * Holds the state of pollPaymentStatus while it is suspended, so it can resume where it stopped.
 */
public final class PaymentIntentContinuation extends ContinuationImpl {
    public PaymentInfo.PaymentType L$0;
    public PaymentInfo L$1;
    public int I$0;
    public Object result;
    public int label;
    public final PaymentViewModel payment;

    public PaymentIntentContinuation(PaymentViewModel payment, Continuation continuation) {
        super(continuation);
        this.payment = payment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this call as a resumption; PaymentViewModel's
        // pollPaymentStatus keeps its own state, so it polls again for the stored type L$0.
        this.label |= Integer.MIN_VALUE;
        return payment.pollPaymentStatus(L$0, this);
    }
}
