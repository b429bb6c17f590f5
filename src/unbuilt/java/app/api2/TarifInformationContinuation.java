/*
 * Holds the suspended state of a call to RouteImpl.getTarifInformation_gIAlu_s and, when resumed,
 * stores the resumed value and re-enters that method with itself as continuation.
 */
package app.api2;

public final class TarifInformationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public RouteImpl L$0;
    public int label;
    public final RouteImpl this$0;
    public Object result;

    public TarifInformationContinuation(RouteImpl routeImpl, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = routeImpl;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumption, so the re-entered method reuses this object and
        // continues from its stored label.
        this.label |= Integer.MIN_VALUE;
        Object tarifInformation_gIAlu_s = this.this$0.getTarifInformation_gIAlu_s(null, this);
        // A finished result is wrapped in qg.m_2 before it is returned; the suspension marker
        // passes through unwrapped.
        return tarifInformation_gIAlu_s == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? tarifInformation_gIAlu_s : new qg.m_2(tarifInformation_gIAlu_s);
    }
}
