/*
 * Callable that, when called, hands its stored collection to GeoRegionChecker.identity and returns
 * that result; the kind field is kept but does not change the outcome.
 */
package com.cyletec.internal;

import java.util.Collection;
import java.util.concurrent.Callable;

public final  class DelegatingCallable
implements Callable {
    public final  int kind;
    public final  Collection collection;

    public DelegatingCallable(int kind, Collection collection) {
        this.kind = kind;
        this.collection = collection;
    }

    @Override
    public final  Object call() {
        int kind = this.kind;
        Collection collection = this.collection;
        // The default label sits above case 0 with no body of its own, so it falls through; every
        // kind value, not only 0, takes the same branch.
        switch (kind) {
            /* every kind but 0: UserPlaceRepository2 has no copyOf; no caller selects one
            default: {
                return UserPlaceRepository2.copyOf(collection);
            }
            */
            default:
            case 0: {
                return GeoRegionChecker.identity(collection);
            }
            
        }
        
    }
}
