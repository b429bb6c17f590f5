package com.cyletec.internal;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import android.location.Location;

import com.cyletec.model.domain.place.GeoCoordinates;

import java.time.Instant;
import java.util.concurrent.TimeUnit;

/**
 * Utility class to perform actions depending on whether a user is close to a location.
 */
public final class ArrivalChecker {
    private final LocationSensor repository;
    private final InstantSupplier clock;

    public ArrivalChecker(LocationSensor repository, InstantSupplier clock) {
        this.repository = repository;
        this.clock = clock;
    }

    private static GeoCoordinates toCoordinates(Location location) {
        return new GeoCoordinates(location.getLatitude(), location.getLongitude());
    }

    SingleSource checkObject(TravelRestriction restriction,
                              Object object) {
        var radius = Maybe.fromCallable(restriction::getWithinRadius);
        // TRUE is supplied as the alternative here, unlike the FALSE used by the outer time and
        // location steps.
        return radius.flatMapSingle(value -> checkWithTimeout(restriction, value))
                .switchIfEmpty(Single.just(Boolean.TRUE));
    }

    /**
     * The Boolean is not read. Reaching here only requires isAfterNow to have emitted.
     */
    SingleSource checkFlag(TravelRestriction restriction,
                            Boolean r) {
        return checkEnabled(restriction);
    }

    private static SingleSource checkLocation(TravelRestriction restriction,
                                       GeoCoordinates location) {
        return Single.just(restriction.isWithinRadius(location));
    }

    private static MaybeSource emitIfTrue(Object object,
                                     Boolean validate) {
        return validate.booleanValue() ? Maybe.just(object) : Maybe.empty();
    }

    // The radius itself is not used; the check relies on the restriction alone.
    private SingleSource checkWithTimeout(TravelRestriction restriction,
                                   Radius coordinates) {
        // Location is awaited under a 5-second bound. Each fix is converted to coordinates and
        // tested against the restriction's radius, with FALSE as the alternative.
        var location = repository.observeLocation().timeout(5L, TimeUnit.SECONDS, Maybe.empty());
        var currentCoordinates = location.map(value -> toCoordinates(value));
        return currentCoordinates.flatMapSingle(value -> checkLocation(restriction, value))
                .switchIfEmpty(Single.just(Boolean.FALSE));
    }

    /**
     * A null restriction means no restriction and gives true at once. Otherwise the time-range
     * check runs first, and the radius step runs only when it emits. FALSE is supplied as the
     * alternative.
     */
    public final Single<Boolean> checkEnabled(final TravelRestriction restriction) {
        if (restriction == null) {
            return Single.just(Boolean.TRUE);
        }
        var withinTimeRange = Maybe.create(emitter -> checkAndNotify(restriction, emitter));
        return withinTimeRange.flatMapSingle(value -> checkObject(restriction, value))
                .switchIfEmpty(Single.just(Boolean.FALSE));
    }

    /**
     * True needs both conditions: the timestamp is null or still in the future, and checkEnabled
     * passes for the restriction.
     */
    public final Single<Boolean> checkBefore(final Instant timestamp, final TravelRestriction restriction) {
        Maybe<Boolean> afterNow = isAfterNow(timestamp);
        return afterNow.flatMapSingle(value -> checkFlag(restriction, value))
                .switchIfEmpty(Single.just(Boolean.FALSE));
    }

    /**
     * Emits the given object only when checkBefore yields true. A false result goes to Maybe.empty()
     * instead.
     */
    public final <T> Maybe<T> checkOnTime(T object, Instant timestamp, TravelRestriction restriction) {
        return checkBefore(timestamp, restriction).flatMapMaybe(value -> emitIfTrue(object, value));
    }

    /**
     * Emits true if the instant is absent or still in the future, otherwise completes empty.
     *
     * @param instant The instant to check.
     * @param emitter The emitter to notify.
     */
    private void checkInstantAndNotify(final Instant instant, MaybeEmitter emitter) {
        // A null instant means no deadline. An instant equal to now is not after it, so it counts
        // as passed.
        if (instant == null || instant.isAfter(clock.now())) {
            emitter.onSuccess(Boolean.TRUE);
        } else {
            emitter.onComplete();
        }
    }

    /**
     * Emits true if the restriction accepts the current instant, otherwise completes empty.
     *
     * @param restriction The restriction to check.
     * @param emitter     The emitter to notify.
     */

    private void checkAndNotify(final TravelRestriction restriction, MaybeEmitter emitter) {
        if (restriction.isWithinTimeRange(clock.now())) {
            emitter.onSuccess(Boolean.TRUE);
        } else {
            emitter.onComplete();
        }
    }

    /**
     * @param instant The timestamp to check.
     * @return emits true if the timestamp is absent or in the future.
     */
    private Maybe<Boolean> isAfterNow(final Instant instant) {
        return Maybe.create(emitter -> checkInstantAndNotify(instant, emitter));
    }

    public static SingleSource invokeCheckWithTimeout(ArrivalChecker checker, TravelRestriction restriction,
                                                      Radius radius) {
        return checker.checkWithTimeout(restriction, radius);
    }
}
