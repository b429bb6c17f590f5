/*
 * Reacts to system locale and time zone broadcasts by resynchronizing the repository's settings
 * off the main thread. On a locale change it first commits an empty edit, which through applyEdits
 * refreshes the client id, language and platform in the stored settings, and then runs syncConfig.
 * On a time zone change it runs syncConfig alone. Any other action returns without starting work.
 */
package com.cyletec.data.config.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

class ConfigChangeReceiver extends BroadcastReceiver {
    final ConfigRepositoryImpl repository;
    final CompositeDisposable disposables = new CompositeDisposable();

    // The outcome of a sync is not reported further.
    private static void trackLocaleChange() {
    }

    private static void trackTimezoneChange() {
    }

    private static void logLocaleError(final Throwable localeError) {
    }

    private static void logTimezoneError(final Throwable timezoneError) {
    }

    public ConfigChangeReceiver(final ConfigRepositoryImpl cachedSecurityModule) {
        repository = cachedSecurityModule;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final Completable completable;
        final Action onComplete;
        final Consumer<Throwable> onError;
        if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            // The commit must finish before syncConfig runs, so the sync sees the settings with
            // the new language.
            completable = repository.edit().commit()
                    .andThen(repository.syncConfig()).subscribeOn(Schedulers.io());
            onComplete = ConfigChangeReceiver::trackLocaleChange;
            onError = ConfigChangeReceiver::logLocaleError;
        } else if (Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
            completable = repository.syncConfig().subscribeOn(Schedulers.io());
            onComplete = ConfigChangeReceiver::trackTimezoneChange;
            onError = ConfigChangeReceiver::logTimezoneError;
        } else {
            return;
        }
        // Subscribing starts the work at once. subscribeOn keeps it off the thread that delivers
        // the broadcast.
        disposables.add(completable.subscribe(onComplete, onError));
    }
}
