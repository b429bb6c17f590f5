package com.cyletec.internal;

import com.cyletec.model.domain.journey.prediction.JourneyPrediction;

import java.util.List;

/**
 * Interface for obtaining a list of journey predictions.
 */
public interface JourneyPredictionSource
{

    of.a0_2<List<JourneyPrediction>> getPredictions();
}
