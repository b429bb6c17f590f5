package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
import com.cyletec.model.domain.journey.prediction.JourneyPrediction;
import com.cyletec.model.domain.place.GeoCoordinates;

import java.util.List;

public interface JourneyPredictionRepo {

    /**
     * Returns the predictions for the given coordinates as one Single value.
     */
    Single<List<JourneyPrediction>> getJourneyPredictions(GeoCoordinates coordinates);
}
