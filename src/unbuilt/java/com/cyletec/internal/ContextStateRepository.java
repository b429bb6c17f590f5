package com.cyletec.internal;

import com.cyletec.context.repo.impl.DefaultStateSupplier;

/**
 * Implementation of the {@link UserSessionSource} interface backed by a {@link ReactiveStore}.
 */
public class ContextStateRepository implements UserSessionSource {

    /**
     * This same supplier instance is passed to every store call in this class.
     */
    private final sf.j_2 cache = new DefaultStateSupplier(6);
    private final ReactiveStore<TelemetryConfig> store;

    public ContextStateRepository(ReactiveStore<TelemetryConfig> userStateStore) {
        this.store = userStateStore;
    }

    @Override
    public final of.a0_2<TelemetryConfig> getCurrentUser() {
        return store.query(cache);
    }

    @Override
    public final of.b_2 refreshUser(boolean active) {
        // This is lazy: the store applies toUpdate to the previous state when the result is
        // subscribed.
        return store.queryMappedLazy(cache, prev -> toUpdate(active, prev));
    }

    @Override
    public final of.a0_2<Boolean> isLoggedIn() {
        of.a0_2<TelemetryConfig> state = store.query(cache);
        // A null state maps to false.
        sf.h_2<TelemetryConfig, Boolean> mapper = s -> s != null && !s.isEnabled();
        return new dg.i_2(state, mapper, 1);
    }

    @Override
    public final of.r_2<TelemetryConfig> observeUserState() {
        return of.r_2.f(
                getCurrentUser().s(),
                store.observeAll()
        ).i();
    }

    // Emits an updated state only if the enabled flag changes
    private static of.p_2 toUpdate(boolean active, TelemetryConfig state) {
        // Returning early keeps an unchanged flag from building a new state.
        if (state.isEnabled() == active) {
            return ag.k_2.a;
        }
        return of.l_2.h(state.toBuilder().enabled(active).build());
    }

    private static of.a0_2 defaultState() {
        return of.a0_2.l(TelemetryConfig.DEFAULT);
    }

    /**
     * Public static access to the private helpers, for use outside this class.
     */
    public static of.a0_2 getDefaultState() {
        return defaultState();
    }

    public static of.p_2 getUpdate(boolean active, TelemetryConfig state) {
        return toUpdate(active, state);
    }

}
