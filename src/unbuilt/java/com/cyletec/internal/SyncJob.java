package com.cyletec.internal;

/**
 * A background job that can be started, stopped and flushed.
 */
public interface SyncJob {
    of.a0_2<ServiceState> observeFeed();

    of.r_2<Long> observeDuration();

    /**
     * Unlike the other members, this answers synchronously and does not return a stream or
     * completable.
     */
    boolean isEnabled();

    of.b_2 stop();

    of.b_2 cancel();

    /**
     * Flush the job. By default, it completes immediately.
     *
     * @return a completable to indicate when the flush work has been completed
     */
    default of.b_2 flush() {
        return yf.h_2.a;
    }

    /**
     * The name of the job.
     *
     * @return name
     */
    String getName();

    of.b_2 start();
}
