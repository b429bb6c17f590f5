/*
 * Routes log messages into error reports that are published as one shared stream. sendMessage is
 * registered with LogRouter at level Log.ASSERT in the instance initializer. It wraps each message
 * as an ApiError via toSingleMessage and passes it through handle, buildFlow and handleRequest
 * into the events subject on the io scheduler. Subscribing to getStates runs subscribeTo, which
 * sets started and forwards each event after calling onEmitted on it. Messages that arrive while
 * started is false are dropped, and cancelling the shared stream calls stop.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;
import android.util.Log;

public class ActivityMonitor implements ErrorReporter {

    private CompletableSource buildFlow(final Supplier request) {
        return Completable.fromAction(() -> this.handleRequest(request));
    }

    private static void notifyEvent(final IssueReport event) {
        event.onEmitted();
    }

    private static boolean isIgnorable(final Throwable error) {
        return true;
    }

    private static void logError(final Throwable error) {
    }

    static SingleSource toSingleMessage(final String data) {
        return Single.create(emitter -> emitMessage(data, emitter));
    }

    /**
     * Splits only at the first newline, so "Timeout\nline A\nline B" gives "Timeout" as the first
     * builder argument and "line A\nline B" as the second; with no newline the second argument is
     * null.
     */
    private static void emitMessage(final String data, final SingleEmitter emitter) {
        final String[] parts = data.split("\n", 2);
        final ApiError error = new ApiError.UnclassifiedErrorBuilder(parts[0],
                parts.length == 1 ? null : parts[1]).build();
        emitter.onSuccess(error);
    }

    private final CompositeDisposable subscriptions = new CompositeDisposable();
    private final PublishSubject events = PublishSubject.create();
    /**
     * share() gives all subscribers one upstream, so subscribeTo runs for the first subscriber and
     * stop runs after the last one cancels; BUFFER queues events for a slow subscriber.
     */
    private final Flowable<IssueReport> states = Flowable.<IssueReport>create(
            this::subscribeTo, BackpressureStrategy.BUFFER).share();
    /**
     * Volatile because subscribeTo and stop write it while handleRequest reads it on whatever
     * thread subscribes the returned Completable.
     */
    private volatile boolean started;

    private void handleRequest(final Supplier request) {
        if (this.started) {
            // The Single is built per subscription by defer and runs on the io scheduler, so
            // handleRequest returns at once; its Disposable goes into subscriptions so stop can
            // cancel requests still running.
            this.subscriptions.add(Single.defer(request).onErrorComplete(error -> isIgnorable((Throwable) error)).subscribeOn(Schedulers.io()).subscribe(this.events::onNext,
                    error -> logError((Throwable) error), Functions.EMPTY_ACTION));
        }
    }

    private void sendMessage(final int priority, final String tag, final String data) {
        handle(() -> toSingleMessage(data)).subscribeOn(Schedulers.io()).subscribe();
    }

    private void stop() {
        this.started = false;
        // clear, unlike dispose, leaves the composite usable, so a later subscription to states
        // can add to it again.
        this.subscriptions.clear();
    }

    @Override
    public final Completable handle(final Supplier action) {
        // defer rebuilds the flow on each subscription, and onErrorComplete turns any error it
        // raises into completion.
        return Completable.defer(() -> this.buildFlow(action)).onErrorComplete();
    }

    public final Flowable<IssueReport> getStates() {
        return states;
    }

    {
        LogRouter.addSinkAtLevel(this::sendMessage, Log.ASSERT);
    }

    private void subscribeTo(final FlowableEmitter publisher) {
        this.started = true;
        this.subscriptions.add(this.events.observeOn(Schedulers.io()).doOnNext(
                event -> notifyEvent((IssueReport) event)).subscribe(
                publisher::onNext, error -> publisher.onError((Throwable) error)));
        publisher.setDisposable(Disposable.fromAction(this::stop));
    }

    public static void stopMonitor(final ActivityMonitor monitor) {
        monitor.stop();
    }
}
