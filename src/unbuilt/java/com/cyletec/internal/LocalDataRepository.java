package com.cyletec.internal;

import android.content.Context;

import java.util.Set;

/**
 * Local data repository for the SDK.
 */
public interface LocalDataRepository {
    /**
     * Initialises the repository and starts saving updates.
     * Loads the previously saved user data.
     *
     * @param context The application context.
     *
     * @return The logic to execute when operation completes.
     */
    of.b_2 initialize(final Context context);

    /**
     * Publish a local data update.
     *
     * @param changedKeys Keys that were changed.
     *
     * @return Completable.
     */
    of.b_2 removeKeys(Set<String> changedKeys);

    /**
     * Clear all user data.
     *
     * @return Completable.
     */
    of.b_2 clearAll();

    /**
     * Get latest update.
     *
     * @return Flowable.
     */
    of.h_2<Long> getLastUpdate();
}
