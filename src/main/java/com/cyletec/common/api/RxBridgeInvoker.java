package com.cyletec.common.api;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;


import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;





/**
 * Reflective invoker that hands out the Rx return types of the target through resubscribable calls, so that
 * subscribers keep their streams when the target is replaced.
 */
public class RxBridgeInvoker<T> extends ReflectiveInvoker<T>
{
    public final static int DEFAULT_MODE = 0;

    public RxBridgeInvoker(T target)
    {
        super(target);
    }

    /**
     * Invocation method to delegate observables to the implementation.
     *
     * @param proxy  the object you invoked
     * @param method the method you invoked
     * @param args   the arguments you passed
     * @return not necessarily the result of the method's execution, but will serve as the result of the method call from the proxy instance
     * @throws IllegalAccessException    If access modifiers prevent access to the invocation target
     * @throws InvocationTargetException If the target throws an exception
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final Object invoke(Object proxy, Method method, Object... args) throws IllegalAccessException, InvocationTargetException
    {
        // All state of this invoker and its calls is guarded by this monitor; every RxCall method
        // locks the same object.
        synchronized (this)
        {
            if (disposed)
            {
                throw new IllegalStateException("Instance no longer available");
            }
            // h_2 and Observable return types are bridged in every mode, and the other three only after
            // enableRx. Each call gets its own RxCall, which joins calls with its first subscriber.
            if (Flowable.class == method.getReturnType())
            {
                RxCall call = new RxCall(method, args);
                return call.getOrCreateObservable();
            }
            if (Observable.class == method.getReturnType())
            {
                RxCall call = new RxCall(method, args);
                return call.getOrCreateObservable().toObservable();
            }

            // In Rx mode any other return type throws instead of reaching the target directly.
            if (rxEnabled)
            {
                if (Completable.class == method.getReturnType())
                {
                    RxCall call = new RxCall(method, args);
                    return call.getOrCreateObservable().ignoreElements();
                }
                if (Maybe.class == method.getReturnType())
                {
                    RxCall call = new RxCall(method, args);
                    return call.getOrCreateObservable().firstElement();
                }
                if (Single.class == method.getReturnType())
                {
                    RxCall call = new RxCall(method, args);
                    return call.getOrCreateObservable().firstOrError();

                }
                throw new IllegalStateException("Unable to bridge non-rx method return type: " + method.getReturnType());
            }
        }
        // Runs outside the lock. It is only reached when Rx mode is off and the return type is
        // neither h_2 nor Observable.
        return super.invoke(proxy, method, args);
    }

    /**
     * Switches to bridging all Rx return types and clears the subscriptions of all calls.
     */
    public final void enableRx()
    {
        // Existing calls lose their upstream but keep their subjects and subscribers; calls made
        // from here on are bridged for all five types.
        synchronized (this)
        {
            if (disposed)
            {
                return;
            }
            rxEnabled = true;
            calls.forEach(new IndexedConsumer(1));
        }
    }

    /**
     * Marks this instance as no longer available and completes all calls.
     */
    public final void dispose()
    {
        synchronized (this)
        {
            // Set before the calls complete, so invoke rejects any new call from this point. The
            // calls stay in the list.
            disposed = true;
            calls.forEach(new IndexedConsumer(2));
            if (rxEnabled)
            {
                rxEnabled = false;
            }
        }
    }

    @Override
    public final void setTarget(T target)
    {
        synchronized (this)
        {
            // The target must change before the calls resubscribe, because resubscribe invokes the
            // method on the current target.
            super.setTarget(target);
            calls.forEach(new IndexedConsumer(0));
            // Setting a target also leaves Rx mode.
            if (rxEnabled)
            {
                rxEnabled = false;
            }
        }
    }

    private final ArrayList calls = new ArrayList();
    private boolean rxEnabled;
    private boolean disposed;

    /**
     * A bridged call of one method with its arguments, resubscribed whenever the target changes.
     */
    public final class RxCall
    {
        public RxCall(Method method, Object... args)
        {
            // The arguments are copied so that later changes to the caller's array don't change
            // what resubscribe passes to the target. A null array stays null.
            this.args = args == null ? null : Arrays.copyOf(args, args.length);
            this.method = method;
        }

        /**
         * Runs for each subscriber of the shared observable. It links the subscriber to the
         * subject, adds a hook that calls unsubscribe, and starts the upstream for the first
         * subscriber unless Rx mode is on.
         */
        private void subscribe(FlowableEmitter observer)
        {
            synchronized (RxBridgeInvoker.this)
            {
                // After dispose the subject completes; otherwise the call joins calls.
                if (disposed)
                {
                    subject.onComplete();
                }
                else if (!calls.contains(this))
                {
                    calls.add(this);
                }
                // Each subscriber disposes its own subject subscription; the field keeps the latest.
                Disposable own = ((Observable) subject).doOnComplete(new CompleteRunnable(observer, 0))
                        .subscribe(new ValueErrorConsumer(observer, 0), new ValueErrorConsumer(observer, 1));
                subscription = own;
                subscribers++;
                observer.setDisposable(new CompositeDisposable(own, Disposable.fromAction(new CallRunnable(this, 1))));
                // Only the first subscriber starts the upstream; in Rx mode it is not started here.
                if (!rxEnabled && subscribers == 1)
                {
                    resubscribe();
                }
            }
        }

        /**
         * Returns null when the target returns null or the return type is none of the five
         * handled; a failed invocation gives a Flowable that signals the error.
         */
        private Flowable<?> invokeReturnObservable()
        {
            synchronized (RxBridgeInvoker.this)
            {
                try
                {
                    if (Completable.class == method.getReturnType())
                    {
                        Completable completable = (Completable) method.invoke(target, args);
                        if (completable != null)
                        {
                            return completable.toFlowable();
                        }
                    }
                    if (Flowable.class == method.getReturnType())
                    {
                        return (Flowable<?>) method.invoke(target, args);
                    }
                    if (Maybe.class == method.getReturnType())
                    {
                        Maybe maybe = (Maybe) method.invoke(target, args);
                        if (maybe != null)
                        {
                            return maybe.toFlowable();
                        }
                    }
                    if (Observable.class == method.getReturnType())
                    {
                        Observable flowable2 = (Observable) method.invoke(target, args);
                        if (flowable2 != null)
                        {
                            return flowable2.toFlowable(BackpressureStrategy.BUFFER);
                        }
                    }
                    if (Single.class == method.getReturnType())
                    {
                        Single single = (Single) method.invoke(target, args);
                        if (single != null)
                        {
                            return single.toFlowable();
                        }
                    }
                }
                catch (InvocationTargetException e)
                {
                    return Flowable.error(e.getCause());
                }
                catch (IllegalAccessException e)
                {
                    return Flowable.error(e);
                }
                return null;
            }
        }

        /**
         * Resubscribe to the underlying observable. Will be done automatically if a new target against the same methods is set.
         */
        public final void resubscribe()
        {
            synchronized (RxBridgeInvoker.this)
            {
                // Does nothing before any subscriber has connected or after unsubscribe.
                if (subscription == null)
                {
                    return;
                }
                // A null upstream completes the subject, so subscribers finish instead of waiting.
                Flowable nextIn = invokeReturnObservable();
                if (nextIn == null)
                {
                    complete();
                    return;
                }
                // The previous upstream is disposed before the new one is added, so only one
                // upstream feeds the subject at a time.
                disposables.clear();
                // Upstream values, errors and completion go to the shared subject, so subscribers
                // keep one stream across target changes.
                disposables.add(nextIn.subscribeOn(Schedulers.io())
                        .doOnComplete(new CompleteRunnable(subject, 1))
                        .subscribe(new EventErrorConsumer(subject, 0), new EventErrorConsumer(subject, 1)));
            }
        }

        /**
         * Completes the subject of this call
         */
        public final void complete()
        {
            synchronized (RxBridgeInvoker.this)
            {
                subject.onComplete();
            }
        }

        public final Flowable<?> getOrCreateObservable()
        {
            synchronized (RxBridgeInvoker.this)
            {
                // Created once per call, so all subscribers share one subject. The removal hook
                // (CallRunnable kind 0) takes the call out of calls.
                if (cachedResult == null)
                {
                    CallRunnable removal = new CallRunnable(this, 0);
                    cachedResult = Flowable.create(this::subscribe, BackpressureStrategy.BUFFER).doOnTerminate(removal);
                }
                return cachedResult;
            }
        }

        /**
         * Disposes all open disposables of this call
         */
        public final void clearDisposables()
        {
            synchronized (RxBridgeInvoker.this)
            {
                disposables.clear();
            }
        }

        /**
         * Will be delegated method call on the interface instance
         */
        private final Method method;
        /**
         * Will be delegated param values on the interface instance
         */
        private final Object[] args;
        /**
         * Subject connecting the underlying observable with the subscribers
         */
        private final PublishSubject subject = PublishSubject.create();
        /**
         * Container of all subscriptions created to subscribe to the underlying observable
         */
        private final CompositeDisposable disposables = new CompositeDisposable();
        /**
         * Disposable of the last subscription called on subject
         */
        private Disposable subscription;
        /**
         * Number of current subscribers
         */
        private int subscribers;
        /**
         * Observable handed out for this call, created once
         */
        private Flowable<Object> cachedResult;

        /**
         * Entry point for CallRunnable kind 1.
         */
        public static void unsubscribeTask(RxBridgeInvoker.RxCall call)
        {
            call.unsubscribe();
        }

        private void unsubscribe()
        {
            synchronized (RxBridgeInvoker.this)
            {
                // The upstream and the place in calls are released with the last subscriber.
                if (--subscribers > 0)
                {
                    return;
                }
                disposables.clear();
                calls.remove(this);
                // Every subscribe sets the subscription, so it is not null here.
                subscription.dispose();
                subscription = null;
            }
        }

        /**
         * Entry point for CallRunnable kind 0. It only removes the call from calls, on a new
         * thread.
         */
        public static void resubscribeLater(RxBridgeInvoker.RxCall call)
        {
            call.retryLater();
        }

        private void removeCall()
        {
            synchronized (RxBridgeInvoker.this)
            {
                calls.remove(this);
            }
        }

        private void retryLater()
        {
            // The new thread blocks on the invoker lock until that lock is free.
            new Thread(this::removeCall).start();
        }
    }
}
