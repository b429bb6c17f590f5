package com.cyletec.context.monitoring.place;

import android.location.Location;

import com.cyletec.internal.SidekickRepository;
import com.cyletec.internal.InstantSupplier;
import com.cyletec.internal.UserPlaceRepository;
import com.cyletec.internal.sensing.location.LocationTracker;
import com.cyletec.model.domain.context.UserPlaceEntryState;
import com.cyletec.model.domain.place.UserPlace;

import java.time.ZoneId;
import java.util.List;
import java.util.stream.Collectors;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Watches the locations while user place monitoring is on and keeps each user place's entry state
 * (at the place or not, with a score) up to date in the user place repository.
 */
public final class PlaceMonitor {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final LocationTracker locationProvider;
    private final InstantSupplier clock;
    private final UserPlaceRepository userPlaceRepository;
    private boolean monitoring;

    public PlaceMonitor(LocationTracker locationProvider, InstantSupplier clock, ZoneId timeZone,
                        UserPlaceRepository userPlaceRepository, SidekickRepository factRepository) {
        this.locationProvider = locationProvider;
        this.clock = clock;
        this.userPlaceRepository = userPlaceRepository;
    }

    /**
     * Starts watching on true and stops on false; a repeated call with the same value does nothing.
     */
    public synchronized void setMonitoring(boolean enabled) {
        if (enabled == monitoring) {
            return;
        }
        monitoring = enabled;
        if (enabled) {
            disposables.add(locationProvider.bufferedLocations()
                    .concatMapCompletable(location -> updateEntryStates(location).onErrorComplete())
                    .subscribeOn(Schedulers.io())
                    .subscribe(() -> { }, error -> { }));
        } else {
            disposables.clear();
        }
    }

    private Completable updateEntryStates(Location location) {
        final long now = clock.now().toEpochMilli();
        return userPlaceRepository.getAllUserPlaces()
                .map(places -> entryStates(places, location, now))
                .flatMapCompletable(userPlaceRepository::updateEntryStates);
    }

    /**
     * A place is entered when the location lies within its detection radius; the score falls from
     * 1 at the centre to 0 at the radius.
     */
    static List<UserPlaceEntryState> entryStates(List<UserPlace> places, Location location, long now) {
        return places.stream().map(place -> {
            final float[] distance = new float[1];
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    place.getLat(), place.getLon(), distance);
            final double radius = place.getDetectionDetails() != null ? place.getDetectionDetails().getRadius() : 0;
            final boolean at = distance[0] <= radius;
            final double score = at && radius > 0 ? 1 - distance[0] / radius : 0;
            return new UserPlaceEntryState(place, score, at, now);
        }).collect(Collectors.toList());
    }
}
