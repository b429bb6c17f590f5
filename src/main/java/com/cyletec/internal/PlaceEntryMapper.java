/*
 * Converts the entry states of a UserPlaceState into PlaceEvents, packs them into a StaysPayload
 * and posts it through FactsApi.postStays. The place taken as current is the first of currentlyAt,
 * or the first entry's place when currentlyAt is empty. Each event's confidence is judged against
 * that place.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import com.cyletec.model.domain.Confidence;
import com.cyletec.model.domain.context.UserPlaceEntryState;
import com.cyletec.model.domain.context.UserPlaceState;
import com.cyletec.model.domain.place.UserPlace;

import java.util.List;

/**
 * Converts user place states to place events and stores them
 */
public class PlaceEntryMapper implements UserPlaceStateHandler {
    static PlaceEvent toJourneyEvent(final List<? extends UserPlaceEntryState> positions,
            final UserPlace current, final UserPlaceEntryState event) {
        final ArrivalType type = event.isAtUserPlace() ? ArrivalType.ARRIVED : ArrivalType.DEPARTED;
        // Pairs the entry's own timestamp with the wall-clock time of the mapping.
        final Timestamps timestamps = new Timestamps(event.getTimestamp(),
                System.currentTimeMillis());
        final Confidence confidence;
        //Departures and single entry states are certain
        if ((ArrivalType.DEPARTED == type) || (1 == positions.size())) {
            confidence = Confidence.CERTAIN;
        } else {
            // With entries at places A and B while currently at A, an arrival at A is LIKELY and
            // an arrival at B is UNLIKELY; any departure is CERTAIN.
            confidence = current.equals(event.getUserPlace()) ? Confidence.LIKELY
                    : Confidence.UNLIKELY;
        }
        return new PlaceEvent(event.getUserPlace().getId(), type, timestamps, confidence);
    }

    private static boolean isIgnorable(final Throwable error) {
        return false;
    }

    private final FactsApi journeyStore;

    public PlaceEntryMapper(final FactsApi store) {
        journeyStore = store;
    }

    @Override
    public final Completable handle(final UserPlaceState state) {
        final List<? extends UserPlaceEntryState> entryStates = state.getEntryStates();
        // No entries means nothing to post, and the check also keeps get(0) below from failing.
        if (entryStates.isEmpty()) {
            return Completable.complete();
        } else {
            final UserPlace currentUserPlace = state.currentlyAt().stream().findFirst().orElse(
                    entryStates.get(0).getUserPlace());
            // SwitchedFunction(24) turns the event list into the StaysPayload; isIgnorable returns
            // false for every error, so a mapping or postStays failure reaches the subscriber.
            return ((Observable.fromIterable(entryStates).map(move -> toJourneyEvent(entryStates, currentUserPlace,
                            (UserPlaceEntryState) move)).toList()).map(new SwitchedFunction(24))).flatMapCompletable(payload -> journeyStore.postStays((StaysPayload) payload)).onErrorComplete(
                    PlaceEntryMapper::isIgnorable);
        }
    }
}
