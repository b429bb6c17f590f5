package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;

import com.cyletec.internal.sensing.location.LocationTracker;
import com.cyletec.model.domain.journey.prediction.JourneyPrediction;

import java.util.Collections;
import java.util.List;

/**
 * Journey predictions for where the device is now: the current location goes to the prediction
 * repository; without a location there are no predictions.
 */
public final class LocationJourneyPredictions implements JourneyPredictionSource {
    private final JourneyPredictionRepo repository;
    private final LocationTracker locationTracker;

    public LocationJourneyPredictions(JourneyPredictionRepo repository, LocationTracker locationTracker) {
        this.repository = repository;
        this.locationTracker = locationTracker;
    }

    @Override
    public final Single<List<JourneyPrediction>> getPredictions() {
        return locationTracker.locationFlow()
                .map(LocationUtils::toCoordinates)
                .flatMapSingle(repository::getJourneyPredictions)
                .defaultIfEmpty(Collections.emptyList());
    }
}
