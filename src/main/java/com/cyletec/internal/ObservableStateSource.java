package com.cyletec.internal;

import com.cyletec.data.persistence.model.sensing.ActivityRecord;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import java.util.List;

/**
 * Source of observable state streams.
 */
public interface ObservableStateSource {
    /**
     * Observe the settings.
     *
     * @return Flowable of settings.
     */
    Flowable<LocationFix> getSettings();

    /**
     * Observe the current value.
     *
     * @return Flowable of the current value.
     */
    Flowable<TimedLocation> getCurrent();

    /**
     * Observe the status.
     *
     * @return Flowable of the status.
     */
    Flowable<ActivityRecord> getStatus();

    /**
     * Observe whether the state is synced.
     *
     * @return Flowable of the synced flag.
     */
    Flowable<Boolean> isSynced();

    /**
     * Observe whether the state is paused.
     *
     * @return Flowable of the paused flag.
     */
    Flowable<Boolean> isPaused();

    /**
     * Observe whether the state is ready.
     *
     * @return Flowable of the ready flag.
     */
    Flowable<Boolean> isReady();

    /**
     * Get the items.
     *
     * @return Future list of items.
     */
    Single<List<TimedLocation>> getItems();
}
