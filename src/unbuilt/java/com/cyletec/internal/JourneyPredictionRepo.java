package com.cyletec.internal;

import com.cyletec.model.domain.journey.prediction.JourneyPrediction;
import com.cyletec.model.domain.place.GeoCoordinates;

import java.util.List;

public interface JourneyPredictionRepo {

    /**
     * Returns the predictions for the given coordinates as one of.a0_2 value.
     */
    of.a0_2<List<JourneyPrediction>> getJourneyPredictions(GeoCoordinates coordinates);
}
