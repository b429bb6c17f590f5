package com.cyletec.internal;

import java.util.concurrent.Callable;

public final class DataCallable implements Callable {
    /**
     * Every kind value returns the same getData result; kind only selects a branch.
     */
    public final int kind;
    public final VisitorTokenResponse response;

    public DataCallable(VisitorTokenResponse dataResponse, int i) {
        this.kind = i;
        response = dataResponse;
    }

    @Override
    public final Object call() {
        int i = kind;
        VisitorTokenResponse target = response;
        switch (i) {
            case 0:
                return target.getData();

            default:
                return target.getData();
        }
    }
}
