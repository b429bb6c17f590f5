package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Action;

public final class RoutingAction implements Action {
    /**
     * Every kind, including unlisted ones, leads to the same tick call, so the value changes
     * nothing observable here.
     */
    public final int kind;
    public final RoutingRepository2 router;
    /**
     * Captured at construction and passed unchanged to every tick call.
     */
    public final long id;

    public RoutingAction(RoutingRepository2 routingrepository2, long j, int i) {
        this.kind = i;
        router = routingrepository2;
        id = j;
    }

    @Override
    public final void run() {
        int i = kind;
        long j = id;
        RoutingRepository2 repository = router;
        switch (i) {
            case 0:
                repository.tick(j);
                return;

            case 1:
                repository.tick(j);
                return;

            case 2:
                repository.tick(j);
                return;

            default:
                repository.tick(j);
                return;
        }
    }
}
