/*
 * Contract for a sensing component: it supplies timed locations once as a Single, has an enabled
 * flag to read, set and observe, and offers an activity-level stream.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import java.util.List;

public interface SensingConfig {

    Single<List<TimedLocation>> getProviders();
    boolean isEnabled();
    void setEnabled(final boolean enabled);
    Flowable<Boolean> observeEnabled();
    Flowable<ActivityLevel> observeStatus();
}
