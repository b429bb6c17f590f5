package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

/**
 * A background job that can be started, stopped and flushed.
 */
public interface SyncJob {
    Single<ServiceState> observeFeed();

    Observable<Long> observeDuration();

    /**
     * Unlike the other members, this answers synchronously and does not return a stream or
     * completable.
     */
    boolean isEnabled();

    Completable stop();

    Completable cancel();

    /**
     * Flush the job. By default, it completes immediately.
     *
     * @return a completable to indicate when the flush work has been completed
     */
    default Completable flush() {
        return Completable.complete();
    }

    /**
     * The name of the job.
     *
     * @return name
     */
    String getName();

    Completable start();
}
