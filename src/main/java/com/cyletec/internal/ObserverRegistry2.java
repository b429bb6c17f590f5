package com.cyletec.internal;

import androidx.annotation.NonNull;

import com.cyletec.model.api.VibeApiObserver;

import java.util.HashMap;
import java.util.Objects;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Keeps one Rx subscription per observer, keyed by the observer's equals and hashCode.
 */
public class ObserverRegistry2<T> {

    private final HashMap<VibeApiObserver<T>, Disposable> subscriptions
        = new HashMap<>()
    ;

    private final Observable<T> source;

    /**
     * Create a new observer registry that will listen to the given
     * updates and allow applications to subscribe and unsubscribe as they
     * wish.
     *
     * @param source the source updates that are being listened to.
     */
    public ObserverRegistry2(@NonNull final Observable<T> source) {
        // publish().refCount() shares one upstream subscription among all registered observers: it
        // connects with the first observer and disconnects once the last one is disposed. The null
        // check runs separately for each observer.
        this.source = source
            .publish()
            .refCount()
            .doOnNext(ObserverRegistry2::checkNotNull)
        ;
    }

    /**
     * Register an observer for updates.
     *
     * @param observer the observer to register.
     * @throws IllegalArgumentException if the observer is <code>null</code>.
     */
    public final void register(@NonNull final VibeApiObserver<T> observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        }

        synchronized(this.subscriptions) {
            // Registering the same observer again is ignored and keeps the first subscription.
            if (this.subscriptions.containsKey(observer)) {
                return;
            }

            // Updates are delivered on the main thread. If onUpdate throws, only that observer's
            // stream ends and it is removed from the map; other observers keep receiving.
            final var subscription = this.source
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable(value -> createUpdateCompletable(observer, value))
                .doOnError(throwable -> this.unregisterOnError(observer, throwable))
                .subscribe(() -> { }, throwable -> { })
            ;

            this.subscriptions.put(observer, subscription);
        }
    }

    /**
     * Remove an observer from the list of observers to be notified
     * about updates.
     *
     * @param observer the observer to remove.
     * @throws IllegalArgumentException if the observer is <code>null</code>.
     */
    public final void unregister(@NonNull final VibeApiObserver<T> observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        }

        synchronized(this.subscriptions) {
            final var subscription = this.subscriptions
                .remove(observer)
            ;

            // Unregistering an unknown observer does nothing.
            if (subscription != null) {
                subscription.dispose();
            }
        }
    }

    static void deliverUpdate(@NonNull final VibeApiObserver observer, final Object value) {
        observer.onUpdate(value);
    }

    void unregisterOnError(@NonNull final VibeApiObserver observer, final Throwable throwable) {
        this.unregister(observer);
    }

    private static void checkNotNull(Object value) {
        Objects.requireNonNull(value);
    }

    static CompletableSource createUpdateCompletable(@NonNull VibeApiObserver observer, Object value) {
        return Completable.fromAction(() -> ObserverRegistry2.deliverUpdate(observer, value));
    }
}
