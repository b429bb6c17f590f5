/*
 * An IntFunction that allocates an array of the requested size, with the element type fixed by the
 * kind given at construction: 0 and 1 give String arrays, 2 a Completable array, 3 and any other
 * value delegate to other factories.
 */
package com.cyletec.data.repo.routing.impl;

import com.cyletec.internal.PushTokenRepository;
import com.cyletec.internal.WorkScheduler;

import java.util.function.IntFunction;

public final class RoutingArrayFactory implements IntFunction {
    public final int kind;

    public RoutingArrayFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(int size) {
        switch (this.kind) {
            case 0:
                // Same result as case 1, but created through the repository's static bridge.
                return RoutingRepositoryImpl.createStringArray(size);
            case 1:
                return new String[size];
            case 2:
                return new io.reactivex.rxjava3.core.Completable[size];
            case 3:
                return PushTokenRepository.newArray2(size);
            default:
                return WorkScheduler.newBatch(size);
        }
    }
}
