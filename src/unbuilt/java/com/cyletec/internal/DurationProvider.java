package com.cyletec.internal;

/**
 * Notifies the estimated duration of a journey during its estimation.
 */
public interface DurationProvider {
    /**
     * Observable for the estimated journey duration.
     *
     * @return Flowable estimated journey duration.
     */
    of.h_2<Long> getDuration();
}
