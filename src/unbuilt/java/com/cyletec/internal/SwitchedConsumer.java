package com.cyletec.internal;

/**
 * The target is cast to yf.e_2 only inside accept, so a target of another type fails on the first
 * value, not at construction.
 */
public final class SwitchedConsumer implements sf.d_2 {
    public final int kind;
    public final of.b0_2 target;

    public SwitchedConsumer(of.b0_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        of.b0_2 target = this.target;
        switch (kind) {
            case 0:
                ((yf.e_2) target).e(obj);
                return;
            default:
                // Every kind except 0 must receive a Throwable.
                Throwable th = (Throwable) obj;
                ((yf.e_2) target).c(th);
                return;
        }
    }
}
