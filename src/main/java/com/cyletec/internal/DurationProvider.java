package com.cyletec.internal;

import io.reactivex.rxjava3.core.Flowable;

/**
 * Notifies the estimated duration of a journey during its estimation.
 */
public interface DurationProvider {
    /**
     * Observable for the estimated journey duration.
     *
     * @return Flowable estimated journey duration.
     */
    Flowable<Long> getDuration();
}
