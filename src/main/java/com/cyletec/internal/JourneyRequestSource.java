/*
 * Requests a journey for the given sensing mode, signalling only completion or failure.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;

public interface JourneyRequestSource {

    Completable request(SensingMode sensingMode);
}
