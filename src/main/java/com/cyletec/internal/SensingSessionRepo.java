/*
 * Keeps the tracked place stay in step with a stored circular region. syncWith reads the stored
 * region. replaceIfMoved does nothing when region and place match and otherwise schedules work
 * through contextRepo. transitionTo closes the old region as a stored stay and then tracks the new
 * place. Several steps are delegated to dispatch objects built with this repository and an index.
 * The static call* methods forward to the private steps.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import app.navkey.ActionDispatcher;
import app.runtime.DispatchFunction;
import com.cyletec.context.monitoring.intent.journey.DispatchSupplier;
import com.cyletec.context.repo.impl.ContextCallSupplier;
import com.cyletec.context.repo.impl.UnaryCallSupplier;
import com.cyletec.data.persistence.model.sensing.PlaceStay;

public class SensingSessionRepo implements SyncGateway {

    private final SensingDao store;
    private final InstantSupplier clock;
    private final ActionScheduler contextRepo;

    public SensingSessionRepo(SensingDao store, InstantSupplier clock, ActionScheduler contextRepo) {
        this.store = store;
        this.clock = clock;
        this.contextRepo = contextRepo;
    }

    public static CompletableSource callStartAtNow(SensingSessionRepo repo, CircularRegion region) {
        return repo.startAtNow(region);
    }

    public static CompletableSource callReplaceIfMoved(PlaceStay place, CircularRegion region, SensingSessionRepo repo) {
        return repo.replaceIfMoved(place, region);
    }

    public static CompletableSource callClearAll(SensingSessionRepo repo) {
        return repo.clearAll();
    }

    private CompletableSource clearAll() {
        // Each observed record goes to the DispatchFunction bound to this repository with index
        // 18.
        return store.observeRecords().flatMapCompletable(new DispatchFunction(this, 18));
    }

    private Completable trackingFor(PlaceStay place) {
        ActionDispatcher emitter = new ActionDispatcher(place, 18);
        var regionSource = Single.create(emitter);
        SensingMapper transition = new SensingMapper(this, place, 0);
        // The Single comes from an ActionDispatcher bound to place, and its value feeds the
        // SensingMapper with index 0. Single.create runs nothing until subscription.
        return regionSource.flatMapCompletable(transition);
    }

    @Override
    public final Completable getSyncResult() {
        // The work comes from a UnaryCallSupplier bound to this repository with index 5 and is run
        // through contextRepo.
        return contextRepo.schedule(new UnaryCallSupplier(this, 5));
    }

    private CompletableSource sessionFor(PlaceStay knownPlace) {
        return trackingFor(knownPlace);
    }

    @Override
    public final Completable syncWith(PlaceStay place) {
        // without a stored region the new place is tracked directly
        var storedRegion = store.observeRecords().switchIfEmpty(contextRepo.schedule(new DispatchSupplier(21, this, place)).toMaybe());
        SensingMapper replace = new SensingMapper(this, place, 1);
        return storedRegion.flatMapCompletable(replace);
    }

    private Completable persistLocation(CircularRegion region, long departureTimestamp) {
        // The region's timestamp becomes the arrival. departureTimestamp serves as both the
        // departure and the recorded time.
        var stay = Single.just(new PlaceStay.Builder().setRegion(region.getCenter(), region.getRadius())
                .setArrivalTimestamp(region.getTimestamp())
                .setDepartureTimestamp(departureTimestamp).setRecordedTimestamp(departureTimestamp).build());
        DispatchFunction insert = new DispatchFunction(store, 17);
        // deleteAll runs only after the insert completes, and an insert error skips it.
        return stay.flatMapCompletable(insert).andThen(this.store.deleteAll());
    }

    private CompletableSource replaceIfMoved(PlaceStay place, CircularRegion region) {
        // if new region is the same data as stored place: do nothing
        if (region.getCenter().equals(place.getCoordinates()) &&
                Float.compare(region.getRadius(), place.getHorizontalAccuracy()) == 0) {
            return Completable.complete();
        }
        return contextRepo.schedule(new ContextCallSupplier(this, region, place, 12));
    }

    private CompletableSource transition(PlaceStay place, CircularRegion region) {
        // The region record goes in before the place, and an error in the first skips the second.
        return store.insertRecord(region).andThen(store.insert(place));
    }

    private CompletableSource startAtNow(CircularRegion region) {
        // The departure is the clock reading taken when startAtNow is called, not at subscription.
        return persistLocation(region, clock.toEpochMillis());
    }

    private CompletableSource transitionTo(CircularRegion region, PlaceStay place) {
        // A region entered at T1 and a place arriving at T2 are stored as a stay from T1 to T2
        // before the new place is tracked.
        return persistLocation(region, place.getArrivalTimestamp()).andThen(trackingFor(place));
    }

    /**
     * This mapping pairs coordinates with center and horizontal accuracy with radius, the same
     * pairing replaceIfMoved compares. sink must be a Completable, or the cast throws
     * ClassCastException.
     */
    private static void emitLocation(PlaceStay place, SingleEmitter sink) {
        // The region timestamp is the place's arrival time, which persistLocation later copies
        // back as the stored stay's arrival.
        CircularRegion centerRegion = new CircularRegion.CircularRegionBuilder()
                .setCenterAndRadius(place.getCoordinates(), place.getHorizontalAccuracy())
                .setTimestamp(place.getArrivalTimestamp())
                .build();
        sink.onSuccess(centerRegion);
    }

    public static void callEmitLocation(PlaceStay place, SingleEmitter sink) {
        emitLocation(place, sink);
    }

    public static CompletableSource callTransition(PlaceStay place, CircularRegion region, SensingSessionRepo repo) {
        return repo.transition(place, region);
    }

    public static CompletableSource callSessionFor(SensingSessionRepo repo, PlaceStay place) {
        return repo.sessionFor(place);
    }

    /**
     * Bridges take place first and repo last. callTransitionTo swaps place and region back for
     * transitionTo, so argument order differs between bridge and target.
     */
    public static CompletableSource callTransitionTo(PlaceStay place, CircularRegion region, SensingSessionRepo repo) {
        return repo.transitionTo(region, place);
    }
}
