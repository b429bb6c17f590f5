/*
 * Exposes telemetry user state kept in a ReactiveStore, and passes a Single of
 * TelemetryConfig.DEFAULT as the fallback supplier to every query. refreshUser reads the stored
 * state and yields an updated copy only when its enabled flag differs from the requested one.
 * Observers get the current value first, then store updates, with consecutive equal values
 * dropped.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;

/**
 * Implementation of the {@link UserSessionSource} interface backed by a {@link ReactiveStore}.
 */
public class ContextStateRepository implements UserSessionSource {

    /**
     * Lazily yields the default-state Single each time the store asks for a fallback.
     */
    private final Supplier cache = ContextStateRepository::defaultState;
    private final ReactiveStore<TelemetryConfig> store;

    public ContextStateRepository(ReactiveStore<TelemetryConfig> userStateStore) {
        this.store = userStateStore;
    }

    @Override
    public final Single<TelemetryConfig> getCurrentUser() {
        return store.query(cache);
    }

    @Override
    public final Completable refreshUser(boolean active) {
        // toUpdate yields an empty Maybe when nothing changes, for example a stored enabled=true
        // with active=true, so no updated state is produced.
        return store.queryMappedLazy(cache, prev -> toUpdate(active, (TelemetryConfig) prev));
    }

    @Override
    public final Single<Boolean> isLoggedIn() {
        Single<TelemetryConfig> state = store.query(cache);
        // A null state counts as logged out instead of failing the map.
        Function<TelemetryConfig, Boolean> mapper = s -> s != null && s.isEnabled();
        return state.map(mapper);
    }

    @Override
    public final Observable<TelemetryConfig> observeUserState() {
        // concat subscribes to observeAll only after the current-user Single completes;
        // distinctUntilChanged then drops a store emission equal to the value just emitted.
        return Observable.concat(
                getCurrentUser().toObservable(),
                store.observeAll()
        ).distinctUntilChanged();
    }

    // Emits an updated state only if the enabled flag changes
    private static MaybeSource toUpdate(boolean active, TelemetryConfig state) {
        if (state.isEnabled() == active) {
            return Maybe.empty();
        }
        return Maybe.just(state.toBuilder().setEnabled(active).build());
    }

    private static Single defaultState() {
        return Single.just(TelemetryConfig.DEFAULT);
    }

    public static Single getDefaultState() {
        return defaultState();
    }

    public static MaybeSource getUpdate(boolean active, TelemetryConfig state) {
        return toUpdate(active, state);
    }

}
