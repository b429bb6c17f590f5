/*
 * Produces a default or initial value on demand, picked by an integer kind fixed at construction;
 * get() switches on the kind and calls one of several static factories. WaypointRepository builds
 * kind 0 and passes it to every user-state store query, where it yields a Single holding the
 * default idle user-state record.
 */
package com.cyletec.context.repo.impl;

import io.reactivex.rxjava3.functions.Supplier;

import com.cyletec.data.repo.sensing.impl.SensingRepository;
import com.cyletec.internal.AuthManager;
import com.cyletec.internal.ConfigRepository;
import com.cyletec.internal.ConfigRepositoryImpl;
import com.cyletec.internal.ContextStateRepository;
import com.cyletec.internal.JourneyGraphRepositoryImpl;
import com.cyletec.internal.SemicolonListStore;


public final class DefaultValueSupplier implements Supplier {

    /**
     * Each value from 0 to 8 has its own case; any other value, negative included, falls through
     * to the token factory in the default branch.
     */
    public final int kind;

    public DefaultValueSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return WaypointRepository.defaultUserState();
            case 1:
                return SensingRepository.emptyStateFlow();
            case 2:
                return JourneyGraphRepositoryImpl.initialValue();
            case 3:
                return JourneyGraphRepositoryImpl.initialState();
            case 4:
                // Kind 4 returns the exception object as the supplied value; it is not thrown.
                return new IllegalStateException();
            case 5:
                return ConfigRepositoryImpl.initialValue();
            case 6:
                return ContextStateRepository.getDefaultState();
            case 7:
                return ConfigRepository.emptyStateStatic();
            case 8:
                return SemicolonListStore.emptyStoreStatic();
            default:
                return AuthManager.createEmptyToken();
        }
    }
}
