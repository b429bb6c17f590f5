/*
 * Supplies journey predictions as one asynchronous list.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
import com.cyletec.model.domain.journey.prediction.JourneyPrediction;

import java.util.List;

public interface JourneyPredictionSource
{

    Single<List<JourneyPrediction>> getPredictions();
}
