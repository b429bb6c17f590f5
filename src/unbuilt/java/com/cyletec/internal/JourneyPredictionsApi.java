package com.cyletec.internal;

import of.Single;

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
  @jm.f_2("v1/journey-predictions")
  Single<JourneyPredictionList> fetchPredictions(@jm.u_2 final Map<String, String> search);
}
