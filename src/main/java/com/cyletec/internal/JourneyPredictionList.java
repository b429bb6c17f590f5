/*
 * Jackson response type whose JSON "data" array supplies the journey predictions, ignoring unknown
 * properties.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.journey.prediction.JourneyPrediction;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JourneyPredictionList extends SuccessResponse {
  @JsonProperty("data")
  private final List<JourneyPrediction> predictions = new ArrayList<>();

  /**
   * Private no-arg constructor gives Jackson a way to create instances.
   */
  private JourneyPredictionList() {
    this(0);
  }

  public JourneyPredictionList(final int ignored) {
  }

  /**
   * List of predicted journeys
   *
   * @return journey predictions
   */
  public final List<JourneyPrediction> getPredictions() {
    // Callers get a read-only view and cannot modify the list.
    return Collections.unmodifiableList(this.predictions);
  }
}
