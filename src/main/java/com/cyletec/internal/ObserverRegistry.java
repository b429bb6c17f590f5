/*
 * Lets VibeApiObserver callbacks subscribe to one shared Flowable and keeps each observer's
 * Disposable in a map so it can be unsubscribed later. All observers share one upstream
 * subscription. Each subscription runs upstream on the io scheduler and delivers on the Android
 * main thread. Each value is turned into a Completable by deferredUpdate, and an error removes
 * that observer. The map is guarded by its own monitor.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.cyletec.model.api.VibeApiObserver;

import java.util.HashMap;
import java.util.Objects;

/**
 * Holder class for {@link VibeApiObserver} and their subscriptions.
 *
 * @param <T> The type of value to observe.
 */
public class ObserverRegistry<T> {

    private static <T> void checkNotNull(final T observer) {
        Objects.requireNonNull(observer);
    }

    private static <T> CompletableSource deferredUpdate(final VibeApiObserver<T> observer,
                                             final T value) {
        // Wrapping the update in a Completable means it runs when flatMapCompletable subscribes to
        // it, on the main thread chosen by observeOn.
        return Completable.fromAction(new DispatchRunnable(observer, value, 0));
    }

    private static <T> void notifyObserver(final VibeApiObserver<T> observer,
                                           final T value) {
        observer.onUpdate(value);
    }

    private final Flowable<T> observable;

    /**
     * Each observer maps to the Disposable of its subscription; the value is typed Object and cast
     * back in unsubscribe.
     */
    private final HashMap<VibeApiObserver<T>, Object> observers =
            new HashMap<>();

    /**
     * Default constructor.
     *
     * @param source The source flowable to observe.
     */
    public ObserverRegistry(final Flowable<T> source) {
        Objects.requireNonNull(source);
        // share() subscribes to the source when the first observer arrives and disposes it after
        // the last one leaves.
        final Flowable shared = Flowable.fromPublisher(source).share();
        this.observable = shared;
    }

    /**
     * Alternative constructor with backpressure strategy in place.
     *
     * @param source The source observable to observe.
     */
    public ObserverRegistry(final Observable<T> source) {
        // BUFFER keeps every emitted value instead of dropping any when observers fall behind.
        this(source.toFlowable(BackpressureStrategy.BUFFER));
    }

    /**
     * Subscribe to events.
     *
     * @param observer The observer.
     */
    public final void subscribe(final VibeApiObserver<T> observer) {
        if (null == observer) {
            throw new IllegalArgumentException("The observer is null.");
        }
        synchronized (observers) {
            // Subscribing an observer that is already present does nothing, so each observer holds
            // at most one subscription; the lookup depends on the observer's equals and hashCode.
            if (!observers.containsKey(observer)) {
                final Disposable disposable = observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMapCompletable(value -> deferredUpdate(observer, value))
                        .doOnError(error -> onObserverError(observer, error))
                        .subscribe(Functions.EMPTY_ACTION, Functions.emptyConsumer());
                observers.put(observer, disposable);
            }
        }
    }

    /**
     * Unsubscribe from events.
     *
     * @param observer The observer.
     */
    public final void unsubscribe(final VibeApiObserver<T> observer) {
        if (null == observer) {
            throw new IllegalArgumentException("The observer is null.");
        }
        synchronized (observers) {
            // remove returns null for an unknown observer, so unsubscribing twice is a no-op.
            final Disposable disposable = (Disposable) observers.remove(observer);
            if (null != disposable) {
                disposable.dispose();
            }
        }
    }

    void onObserverError(final VibeApiObserver<T> observer, final Throwable error) {
        // unsubscribe locks the observers map again; Java monitors are reentrant, so this also
        // works from a thread that already holds the lock.
        unsubscribe(observer);
    }

    /**
     * Static bridges that forward to the private helpers.
     */
    public static void callNotifyObserver(VibeApiObserver observer, Object value) {
        notifyObserver(observer, value);
    }

    public static void callOnObserverError(ObserverRegistry registry,
                                           VibeApiObserver observer,
                                           Throwable error) {
        registry.onObserverError(observer, error);
    }

    public static void callCheckNotNull(Object value) {
        checkNotNull(value);
    }

    public static CompletableSource callDeferredUpdate(VibeApiObserver observer, Object value) {
        return deferredUpdate(observer, value);
    }
}
