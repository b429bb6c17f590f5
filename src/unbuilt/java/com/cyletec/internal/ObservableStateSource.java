package com.cyletec.internal;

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
    of.h_2<LocationFix> getSettings();

    /**
     * Observe the current value.
     *
     * @return Flowable of the current value.
     */
    of.h_2<TimedLocation> getCurrent();

    /**
     * Observe the status.
     *
     * @return Flowable of the status.
     */
    of.h_2<TimedValue> getStatus();

    /**
     * Observe whether the state is synced.
     *
     * @return Flowable of the synced flag.
     */
    of.h_2<Boolean> isSynced();

    /**
     * Observe whether the state is paused.
     *
     * @return Flowable of the paused flag.
     */
    of.h_2<Boolean> isPaused();

    /**
     * Observe whether the state is ready.
     *
     * @return Flowable of the ready flag.
     */
    of.h_2<Boolean> isReady();

    /**
     * Get the items.
     *
     * @return Future list of items.
     */
    of.a0_2<List<TimedLocation>> getItems();
}
