package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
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
    Completable initialize(final Context context);

    /**
     * Publish a local data update.
     *
     * @param changedKeys Keys that were changed.
     *
     * @return Completable.
     */
    Completable removeKeys(Set<String> changedKeys);

    /**
     * Clear all user data.
     *
     * @return Completable.
     */
    Completable clearAll();

    /**
     * Get latest update.
     *
     * @return Flowable.
     */
    Flowable<Long> getLastUpdate();
}
