package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import java.time.Instant;
import java.util.List;

/**
 * The kind picks the NudgeManager step and the input type. Kinds 1 and 2 take a ServiceHolder and
 * call instance methods, 3 takes a Voucher2, 4 a NudgeData2, 5 a List and 6 a Throwable. Any other
 * kind takes an Instant.
 */
public final class ResultMapper implements Function {
    public final int kind;
    public final NudgeManager owner;

    public ResultMapper(NudgeManager owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return this.owner.updateSensingState((Boolean) obj);
            /* kinds 1 to 5: NudgeManager holds no such lambdas and NudgeData2 exists nowhere; no caller selects them
            case 1:
                return this.owner.resolveServices((ServiceHolder) obj);
            case 2:
                return this.owner.applyServices((ServiceHolder) obj);
            case 3:
                return NudgeManager.forwardExpireOffer(this.owner, (Voucher2) obj);
            case 4:
                return NudgeManager.forwardRedeemVoucher(this.owner, (NudgeData2) obj);
            case 5:
                return NudgeManager.forwardEmitNudges(this.owner, (List) obj);
            */
            case 6:
                return this.owner.failWith((Throwable) obj);
            default:
                return this.owner.emitAt((Instant) obj);
        }
    }
}
