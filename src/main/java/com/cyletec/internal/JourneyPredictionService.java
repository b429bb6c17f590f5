/*
 * Fetches journey predictions from the remote API for an optional position. The position and the
 * current clock time become string query parameters, and the predictions list is unwrapped from
 * the JourneyPredictionList response.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
import com.cyletec.model.domain.journey.prediction.JourneyPrediction;
import com.cyletec.model.domain.place.GeoCoordinates;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class JourneyPredictionService implements JourneyPredictionRepo {

    private final JourneyPredictionsApi api;

    private final InstantSupplier clock;

    public JourneyPredictionService(JourneyPredictionsApi api, InstantSupplier clock) {
        this.api = api;
        this.clock = clock;
    }

    @Override
    public final Single<List<JourneyPrediction>> getJourneyPredictions(GeoCoordinates position) {
        JourneyPredictionsApi api = this.api;
        // ConcurrentHashMap rejects null values; none arise here, since every value comes from
        // toString on a primitive.
        ConcurrentHashMap<String, String> queryParams = new ConcurrentHashMap<>();
        // With no position an empty map is sent, so not even the timestamp is included; with one,
        // a latitude of 51.5 becomes the string "51.5".
        if (position != null) {
            queryParams.put("timestamp", Long.toString(clock.toEpochMillis()));
            queryParams.put("latitude", Double.toString(position.getLat()));
            queryParams.put("longitude", Double.toString(position.getLon()));
        }
        return api.fetchPredictions(queryParams).map(JourneyPredictionList::getPredictions);
    }
}
