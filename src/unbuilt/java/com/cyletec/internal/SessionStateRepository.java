package com.cyletec.internal;

import com.cyletec.context.repo.impl.UnaryCallSupplier;

import dispatch.ActionDispatcher;

public class SessionStateRepository implements ServiceClient {

    private final ReactiveStore<JourneySnapshot> store;
    private final InstantSupplier provider;
    private final og.b_2 stateSubject;

    public SessionStateRepository(final ReactiveStore<JourneySnapshot> store, final InstantSupplier provider) {
        // The subject is created before any method can emit through it.
        this.stateSubject = og.b_2.C();
        this.store = store;
        this.provider = provider;
    }

    @Override
    public final of.b_2 clearState() {
        // loads the stored state and emits it once loaded
        return new yf.b_2(5,
            store.sync().e(this.loadState()),
            new ActionDispatcher(this, 21));
    }

    @Override
    public final of.b_2 updateState(final JourneySnapshot state) {
        // Observers are notified by the completion chained after save, not before the save call.
        return store
            .save(of.a0_2.l(state))
            .f(of.b_2.n(() -> emit(state)));
    }

    @Override
    public final of.a0_2<JourneySnapshot> loadState() {
        return this.store.query(new UnaryCallSupplier(this, 24));
    }

    @Override
    public final of.r_2<JourneySnapshot> observeState() {
        return stateSubject.i().t();
    }

    private void emit(final JourneySnapshot state) {
        stateSubject.onNext(state);
    }

    /**
     * Fallback snapshot in state UNKNOWN, stamped with provider.toLocalDateTime2(), with the
     * remaining fields null.
     */
    private of.e0 defaultState() {
        return of.a0_2.l(new JourneySnapshot(JourneyState2.UNKNOWN, this.provider.toLocalDateTime2(), null, null));
    }

    private void emitDirect(final JourneySnapshot state) {
        stateSubject.onNext(state);
    }

    /**
     * Defers emitDirect into an of.b_2, so the emission happens when that completion runs, not
     * when this method is called.
     */
    private of.f_2 emitAsCompletable(final JourneySnapshot state) {
        return of.b_2.n(() -> emitDirect(state));
    }

    public final static of.e0 getDefaultState(final SessionStateRepository repo) {
        return repo.defaultState();
    }

    public final static void emitState(final SessionStateRepository repo, final JourneySnapshot state) {
        repo.emit(state);
    }

    public final static of.f_2 saveState(final SessionStateRepository repo, final JourneySnapshot state) {
        return repo.emitAsCompletable(state);
    }

    public final static void emitStateDirect(final SessionStateRepository repo, final JourneySnapshot state) {
        repo.emitDirect(state);
    }
}
