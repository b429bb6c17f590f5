package com.cyletec.internal;

public final class OnCompleteAction implements sf.a_2 {
    public final int kind;
    public final of.s_2 target;

    public OnCompleteAction(of.s_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        of.s_2 target = this.target;
        // Every kind takes the default branch; target must be a cg.k_2 or the cast throws
        // ClassCastException.
        switch (kind) {
            default:
                ((cg.k_2) target).onComplete();
                return;
        }
    }
}
