package com.cyletec.internal;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import io.reactivex.rxjava3.core.Single;

import java.util.Map;

/**
 * Journey prediction api.
 */
public interface JourneyPredictionsApi {

  /**
   * Fetch predictions for provided parameters.
   *
   * @param search Map with parameter and values.
   * @return Reactive instance with result.
   */
  @GET("v1/journey-predictions")
  Single<JourneyPredictionList> fetchPredictions(@QueryMap final Map<String, String> search);
}
