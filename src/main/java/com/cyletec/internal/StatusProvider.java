/*
 * Declares streams of sensing state, version numbers and sensing modes, plus two Completables
 * started from a flag or from an Android Context.
 */
package com.cyletec.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;

public interface StatusProvider {
    @NonNull
    Flowable<SensingState> observeState();

    @NonNull
    Flowable<Long> observeVersion();

    @NonNull
    Completable observeByFlag(final boolean runEmpty);

    @NonNull
    Completable observeByContext(@NonNull final Context context);

    @NonNull
    Flowable<SensingMode> observeItems();
}
