/*
 * Keeps the current journey snapshot in a ReactiveStore and mirrors each saved or reloaded
 * snapshot into a BehaviorSubject. updateState saves first and emits afterwards; clearState syncs
 * the store, queries it again and emits what it loads. Observers get the latest emitted snapshot
 * on subscribe, then only changes.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.cyletec.context.repo.impl.UnaryCallSupplier;

public class SessionStateRepository implements ServiceClient {

    private final ReactiveStore<JourneySnapshot> store;
    private final InstantSupplier provider;
    /**
     * Raw subject shared by emit and emitDirect; it holds nothing until the first emission, so
     * early observers wait for one.
     */
    private final BehaviorSubject stateSubject;

    public SessionStateRepository(final ReactiveStore<JourneySnapshot> store, final InstantSupplier provider) {
        this.stateSubject = BehaviorSubject.create();
        this.store = store;
        this.provider = provider;
    }

    @Override
    public final Completable clearState() {
        // loads the stored state and emits it once loaded
        return (store.sync().andThen(this.loadState())).flatMapCompletable(this::emitAsCompletable);
    }

    @Override
    public final Completable updateState(final JourneySnapshot state) {
        // Emission happens only after save completes; if saving fails, observers keep the previous
        // snapshot.
        return store
            .save(Single.just(state))
            .andThen(Completable.fromAction(() -> emit(state)));
    }

    @Override
    public final Single<JourneySnapshot> loadState() {
        return this.store.query(new UnaryCallSupplier(this, 24));
    }

    @Override
    public final Observable<JourneySnapshot> observeState() {
        // distinctUntilChanged drops a snapshot equal to the last one, so saving the same state
        // twice notifies once; hide stops callers from casting back to the subject.
        return stateSubject.distinctUntilChanged().hide();
    }

    private void emit(final JourneySnapshot state) {
        stateSubject.onNext(state);
    }

    private SingleSource defaultState() {
        // State UNKNOWN, stamped with the provider's current local time, with the last two fields
        // null.
        return Single.just(new JourneySnapshot(JourneyState2.UNKNOWN, this.provider.toLocalDateTime(), null, null));
    }

    private void emitDirect(final JourneySnapshot state) {
        stateSubject.onNext(state);
    }

    /**
     * Defers emitDirect into an Completable, so the emission happens when that completion runs, not
     * when this method is called.
     */
    private CompletableSource emitAsCompletable(final JourneySnapshot state) {
        return Completable.fromAction(() -> emitDirect(state));
    }

    /**
     * Static accessors that let code outside the class reach the private helpers; saveState only
     * wraps an emission and does not write to the store.
     */
    public final static SingleSource getDefaultState(final SessionStateRepository repo) {
        return repo.defaultState();
    }

    public final static void emitState(final SessionStateRepository repo, final JourneySnapshot state) {
        repo.emit(state);
    }

    public final static CompletableSource saveState(final SessionStateRepository repo, final JourneySnapshot state) {
        return repo.emitAsCompletable(state);
    }

    public final static void emitStateDirect(final SessionStateRepository repo, final JourneySnapshot state) {
        repo.emitDirect(state);
    }
}
