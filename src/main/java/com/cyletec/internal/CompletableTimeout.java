/*
 * Subscribes the action on a new thread, behind a timer when the duration is positive, and keeps
 * the subscription in a CompositeDisposable. withTimeout clamps negative durations to zero before
 * building the TimeoutSubscriber. Its constructor subscribes at once, and cancel or disposeNow
 * clear the held subscription.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.cyletec.context.monitoring.intent.journey.JourneyActionRunner;
import com.cyletec.context.monitoring.intent.journey.JourneyDispatcher;

import java.time.Duration;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Runs an action once a delay has passed, or right away on a scheduler when there is no delay.
 * The run can be cancelled until it has finished.
 */
public final class CompletableTimeout {
    public static final int ZERO_VALUE = 0;

    private CompletableTimeout() {
    }

    public static TimeoutSubscriber withTimeout(Action action, Duration duration) {
        // Example: Duration.ofSeconds(-2) gives -2000 and is clamped to 0, and
        // Duration.ofNanos(500) gives 0 millis and takes the immediate path; toMillis throws
        // ArithmeticException when the value overflows a long.
        long timeout = duration.toMillis() < ZERO_VALUE ? ZERO_VALUE : duration.toMillis();

        return new TimeoutSubscriber(Completable.fromAction(action), timeout);
    }

    public final static class TimeoutSubscriber {
        /**
         * Holds the single subscription made in the constructor.
         */
        private final CompositeDisposable disposables;
        /**
         * Set only by disposeNow; once it is true, cancel does nothing.
         */
        private boolean disposed;

        private TimeoutSubscriber(Completable observable,
                                  long duration) {
            disposables = new CompositeDisposable();

            Completable base;
            JourneyActionRunner onComplete;
            JourneyDispatcher onError;
            // A positive duration delays the action on scheduler Schedulers.newThread(). Zero skips the delay
            // but still runs on that scheduler.
            if (duration > ZERO_VALUE) {
                TimeUnit unit = TimeUnit.MILLISECONDS;
                Scheduler scheduler = Schedulers.newThread();
                Objects.requireNonNull(unit, "unit is null");
                Objects.requireNonNull(scheduler, "scheduler is null");
                // The action is subscribed only when the timer completes, so it runs on the
                // timer's new thread after the delay.
                var delayed = Completable.timer(duration, unit, scheduler).andThen(observable);
                TimeoutDisposeAction finished = new TimeoutDisposeAction(this, 0);
                base = delayed.doFinally(finished);
                onComplete = new JourneyActionRunner(25);
                onError = new JourneyDispatcher(16);
            } else {
                var scheduled = observable.subscribeOn(Schedulers.newThread());
                TimeoutDisposeAction finished = new TimeoutDisposeAction(this, 1);
                base = scheduled.doFinally(finished);
                onComplete = new JourneyActionRunner(26);
                onError = new JourneyDispatcher(17);
            }

            // Subscribing here starts the timer as soon as the object is built, before withTimeout
            // returns.
            disposables.add(base.subscribe(onComplete, onError));
        }

        private static void ignoreCompletion() {
        }

        public final void cancel() {
            if (disposed) {
                return;
            }

            // clear disposes the subscription, which stops a pending timer, and leaves disposed
            // false, so later calls clear the now empty composite again.
            disposables.clear();
        }

        private static void ignoreFailure(Throwable t) {
        }

        private static void ignoreImmediateFailure(Throwable t) {
        }

        /**
         * Throws ClassCastException if the argument is not an Completable.
         */
        public TimeoutSubscriber(Object observable, long duration) {
            // Unlike withTimeout, this path does not clamp, but a negative duration still takes
            // the immediate branch because only values above zero are delayed.
            this((Completable) observable, duration);
        }

        private static void ignoreImmediateCompletion() {
        }

        private void disposeNow() {
            disposables.clear();
            disposed = true;
        }

        /**
         * These static wrappers only forward to the private no-op handlers and to disposeNow.
         */
        public static void ignoreCompletionStatic() {
            ignoreCompletion();
        }

        public static void disposeNowStatic(TimeoutSubscriber subscriber) {
            subscriber.disposeNow();
        }

        public static void ignoreImmediateCompletionStatic() {
            ignoreImmediateCompletion();
        }

        public static void ignoreFailureStatic(Throwable t) {
            ignoreFailure(t);
        }

        public static void ignoreImmediateFailureStatic(Throwable t) {
            ignoreImmediateFailure(t);
        }
    }
}
