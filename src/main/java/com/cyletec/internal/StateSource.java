/*
 * Declares Completable entry points for observing state, with or without forceStart, or up to a
 * given Instant.
 */
package com.cyletec.internal;

import androidx.annotation.NonNull;

import java.time.Instant;

import io.reactivex.rxjava3.core.Completable;

public interface StateSource {
    @NonNull
    Completable observe(final boolean forceStart);

    @NonNull
    Completable observeUntil(@NonNull final Instant expectedEndEvent);

    @NonNull
    default Completable observe() {
        // Defaults forceStart to false.
        return this.observe(false);
    }
}
