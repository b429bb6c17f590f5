/*
 * A Callable that returns the seed's block details when it is invoked.
 */
package com.cyletec.internal;

import java.util.concurrent.Callable;

public final class CallableAction implements Callable {
    public final int kind;
    public final UserPlace3 seed;

    public CallableAction(UserPlace3 seed, int kind) {
        this.kind = kind;
        this.seed = seed;
    }

    @Override
    public final Object call() {
        // Both branches call getBlockDetails, so kind does not change the result.
        switch (kind) {
            case 0:
                return this.seed.getBlockDetails();
            default:
                return this.seed.getBlockDetails();
        }
    }
}
