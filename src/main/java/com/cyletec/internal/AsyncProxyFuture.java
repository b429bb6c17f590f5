/*
 * Holds an instance of T that arrives later through setResult, while callers already hold a
 * dynamic proxy of T. dispatch invokes a method straight on the instance once it is set; before
 * that, asyncInvoke returns a deferred Rx type matching the declared return type, whose supplier
 * sends each subscription to a *Cached method that checks again and either invokes directly or
 * builds a create-based source around a MethodInvoker. The complete* methods feed a given emitter
 * from asyncSingleOn on the io scheduler. One CountDownLatch, released by setResult or cancel,
 * wakes get, and every access to result holds this object's monitor.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.cyletec.context.repo.impl.UnaryCallSupplier;
import com.cyletec.data.persistence.file.impl.ActionRunnable;
import com.cyletec.data.repo.fact.impl.DeferredFactSupplier;
import com.cyletec.data.repo.metrics.impl.CompletionRunnable;
import com.cyletec.data.source.location.gms.LocationConsumer;

/**
 * Future of an instance of {@code T}. Its proxy runs the reactive methods of {@code T} on that instance
 * once it has been set, and defers them until then.
 */
public class AsyncProxyFuture<T> implements Future<T> {

	private static final String TAG = "pd";

	/**
	 * Upper bound for the wait in completeInvoke: 10000 ms, so a call made before setResult fails
	 * with TimeoutException after ten seconds if the instance is still missing.
	 */
	private static final long TIMEOUT_MILLIS = 10000L;

	/**
	 * Count of one, so the first of setResult or cancel releases it and later countDown calls
	 * leave it at zero; waiters wake once and then read result under the lock.
	 */
	private final CountDownLatch latch = new CountDownLatch(1);
	/**
	 * Created once in the constructor and returned by every getProxy call, so all callers share
	 * one proxy tied to this future.
	 */
	private final T proxy;

	/**
	 * The awaited instance, null both before setResult and after cancel; isCancelled tells these
	 * apart by the latch count.
	 */
	private T result;

	@SuppressWarnings("unchecked")
	public AsyncProxyFuture(final Class<T> ofType) {
		// Proxy.newProxyInstance requires ofType to be an interface; the proxy implements only
		// ofType, and its handler is given this future and the type.
		this.proxy = (T) Proxy.newProxyInstance(AsyncProxyFuture.class.getClassLoader(),
			new Class<?>[]{ofType}, new FutureProxyHandler(this, ofType, 0));
	}

	public T getProxy() {
		return proxy;
	}

	private Object dispatch(final Class<T> ofType, final Object target, final Method currentMethod, final Object[] arguments) {
		boolean completed;
		synchronized (this) {
			// The check holds the lock, but asyncInvoke runs after it is released; if setResult
			// lands in between, the deferred wrappers check isDone again at subscription and then
			// invoke directly.
			completed = isDone();
			if (completed) {
				return invokeCached(currentMethod, arguments);
			}
		}
		return asyncInvoke(ofType, currentMethod, arguments);
	}

	private Object asyncInvoke(final Class<T> ofType, final Method currentMethod, final Object[] arguments) {
		final Class<?> returnType = currentMethod.getReturnType();
		Objects.requireNonNull(returnType);

		// Checks run in this order and the first match wins; isAssignableFrom is true when the
		// declared return type is the Rx class or a supertype of it, so a method declared as
		// Object, for example, takes the Completable branch.
		if (returnType.isAssignableFrom(Completable.class)) {
			return asyncCompletable(currentMethod, arguments);
		} else if (returnType.isAssignableFrom(Flowable.class)) {
			return asyncBuffered(currentMethod, arguments);
		} else if (returnType.isAssignableFrom(Maybe.class)) {
			return asyncMaybe(currentMethod, arguments);
		} else if (returnType.isAssignableFrom(Observable.class)) {
			return asyncObservable(currentMethod, arguments);
		} else if (returnType.isAssignableFrom(Single.class)) {
			return asyncSingle(currentMethod, arguments);
		}
		// Reached only while the instance is not set, so a method returning void or a plain value
		// works after setResult but fails here before it.
		throw new IllegalStateException("Unhandled return type: " + returnType + ", not able to async invoke method: " + ofType.getCanonicalName() + "." + currentMethod.getName());
	}

	private Completable asyncCompletable(final Method currentMethod, final Object[] arguments) {
		// Completable.defer calls the supplier on each subscription, so the set-or-not choice in
		// flowableCached is made at subscribe time, not when the proxy method was called.
		return Completable.defer(new ProxyCallSupplier(this, currentMethod, arguments, 2));
	}

	/**
	 * Subscribe-time half of the Completable path, reached through ProxyCallSupplier kind 2. The
	 * cast throws ClassCastException when the instance's method returns something other than
	 * Completable, and requireNonNull throws when it returns null.
	 */
	private CompletableSource flowableCached(final Method currentMethod, final Object[] arguments) {
		synchronized (this) {
			if (isDone()) {
				// Methods declared with Completable are invoked here, and the result is returned as
				// CompletableSource.
				return Objects.requireNonNull((Completable) invokeCached(currentMethod, arguments));
			}
			final MethodInvoker supplier = new MethodInvoker(this, currentMethod, arguments, 5);
			return Completable.create(supplier);
		}
	}

	/**
	 * Flowable counterpart: the instance's Flowable when set, else Flowable.create with BUFFER, so
	 * items emitted before downstream requests them are queued without bound.
	 */
	private org.reactivestreams.Publisher bufferedCached(final Method currentMethod, final Object[] arguments) {
		synchronized (this) {
			if (isDone()) {
				return Objects.requireNonNull((Flowable) invokeCached(currentMethod, arguments));
			}
			final MethodInvoker supplier = new MethodInvoker(this, currentMethod, arguments, 3);
			return Flowable.create(supplier, BackpressureStrategy.BUFFER);
		}
	}

	/**
	 * Maybe counterpart of flowableCached, using MethodInvoker kind 1 when not yet set.
	 */
	private MaybeSource maybeCached(final Method currentMethod, final Object[] arguments) {
		synchronized (this) {
			if (isDone()) {
				return Objects.requireNonNull((Maybe) invokeCached(currentMethod, arguments));
			}
			final MethodInvoker supplier = new MethodInvoker(this, currentMethod, arguments, 1);
			return Maybe.create(supplier);
		}
	}

	/**
	 * Observable counterpart, using MethodInvoker kind 0 when not yet set.
	 */
	private ObservableSource observableCached(final Method currentMethod, final Object[] arguments) {
		synchronized (this) {
			if (isDone()) {
				return Objects.requireNonNull((Observable) invokeCached(currentMethod, arguments));
			}
			final MethodInvoker supplier = new MethodInvoker(this, currentMethod, arguments, 0);
			return Observable.create(supplier);
		}
	}

	/**
	 * Single counterpart, using MethodInvoker kind 2 when not yet set.
	 */
	private SingleSource singleCached(final Method currentMethod, final Object[] arguments) {
		synchronized (this) {
			if (isDone()) {
				return Objects.requireNonNull((Single) invokeCached(currentMethod, arguments));
			}
			final MethodInvoker supplier = new MethodInvoker(this, currentMethod, arguments, 2);
			return Single.create(supplier);
		}
	}

	@Override
	public T get() throws InterruptedException {
		// Waits without limit until setResult or cancel. A cancelled future then throws
		// InterruptedException with the message Cancelled rather than CancellationException, so
		// callers must catch that type.
		latch.await();
		synchronized (this) {
			if (isDone()) {
				return result;
			}
			throw new InterruptedException("Cancelled");
		}
	}

	@Override
	public T get(final long timeout, final TimeUnit unit) throws InterruptedException, TimeoutException {
		// Times out only if neither setResult nor cancel came within the limit; once released it
		// behaves like get().
		final boolean reachedZero = latch.await(timeout, unit);
		if (!reachedZero) {
			throw new TimeoutException();
		}
		synchronized (this) {
			if (isDone()) {
				return result;
			}
			throw new InterruptedException("Cancelled");
		}
	}

	@Override
	public boolean cancel(final boolean mayInterruptIfRunning) {
		synchronized (this) {
			if (isDone()) {
				return false;
			}
			result = null;
			latch.countDown();
			return true;
		}
	}

	@Override
	public boolean isCancelled() {
		synchronized (this) {
			// Cancelled means released without an instance, so setResult(null) also reads as
			// cancelled.
			return latch.getCount() == 0 && result == null;
		}
	}

	@Override
	public boolean isDone() {
		synchronized (this) {
			// A cancelled future is not done here, so dispatch keeps taking the deferred path
			// after cancel; the nested synchronized in callers is reentrant.
			return result != null;
		}
	}

	/**
	 * A RuntimeException thrown by the method is rethrown as is; a checked exception, an access
	 * failure, or a call while not done ends in IllegalStateException. A method returning null
	 * yields null, which the *Cached callers reject through requireNonNull.
	 */
	private Object invokeCached(final Method currentMethod, final Object... arguments) {
		synchronized (this) {
			if (isDone()) {
				try {
					return currentMethod.invoke(result, arguments);
				} catch (final InvocationTargetException | IllegalAccessException e) {
					if (e.getCause() instanceof RuntimeException) {
						throw (RuntimeException) e.getCause();
					}
				}
			}
		}
		throw new IllegalStateException("Failed to invoke " + currentMethod.getName());
	}

	private Single<Object> asyncSingle(final Method method, final Object... arguments) {
		// Kind 3 makes ProxyCallSupplier call invokeSingleChained, that is singleCached, at each
		// subscription.
		return Single.defer(new ProxyCallSupplier(this, method, arguments, 3));
	}

	private Single<Object> asyncSingleOn(final Method method, final Object... arguments) {
		// Unlike the async* methods, this is neither deferred nor checks isDone: it always uses
		// Single.create with a MethodInvoker of kind 4, and every complete* method builds on it.
		final MethodInvoker supplier = new MethodInvoker(this, method, arguments, 4);
		return Single.create(supplier);
	}

	private Maybe<Object> asyncMaybe(final Method method, final Object... arguments) {
		// Kind 1 routes to invokeMaybe; asyncBuffered's kind 4 and asyncObservable's kind 0 route
		// the same way to invokeBuffered and invokeObservable.
		final ProxyCallSupplier supplier = new ProxyCallSupplier(this, method, arguments, 1);
		return Maybe.defer(supplier);
	}

	private Flowable<Object> asyncBuffered(final Method method, final Object... arguments) {
		final ProxyCallSupplier supplier = new ProxyCallSupplier(this, method, arguments, 4);
		return Flowable.defer(supplier);
	}

	private Observable<Object> asyncObservable(final Method method, final Object... arguments) {
		final ProxyCallSupplier supplier = new ProxyCallSupplier(this, method, arguments, 0);
		return Observable.defer(supplier);
	}

	/**
	 * Unchecked casts; a value of another type throws ClassCastException here rather than further
	 * down a chain.
	 */
	private static Maybe castMaybe(final Object value) {
		return (Maybe) value;
	}

	private static Observable castObservable(final Object value) {
		return (Observable) value;
	}

	private static Flowable castBuffered(final Object value) {
		return (Flowable) value;
	}

	private static Completable castFlowable(final Object value) {
		return (Completable) value;
	}

	private static Single castSingle(final Object value) {
		return (Single) value;
	}

	/**
	 * Maybe.defer asks the UnaryCallSupplier built on the source for a fresh MaybeSource at each
	 * subscription.
	 */
	private static MaybeSource wrapMaybe(final Maybe source) {
		final UnaryCallSupplier supplier = new UnaryCallSupplier(source, 18);
		return Maybe.defer(supplier);
	}

	/**
	 * Returns its argument unchanged, only widened to MaybeSource; the other unwrap helpers do the
	 * same for their types.
	 */
	private static MaybeSource unwrapMaybe(final Maybe source) {
		return source;
	}

	private static ObservableSource wrapObservableSource(final Observable source) {
		final UnaryCallSupplier supplier = new UnaryCallSupplier(source, 17);
		return Observable.defer(supplier);
	}

	private static ObservableSource unwrapObservable(final Observable source) {
		return source;
	}

	/**
	 * Defers the Flowable, then converts it with Observable.fromPublisher, which consumes the
	 * Publisher in an unbounded fashion.
	 */
	private static ObservableSource wrapBufferedObservable(final Flowable source) {
		final UnaryCallSupplier supplier = new UnaryCallSupplier(source, 16);
		final var deferred = Flowable.defer(supplier);
		return Observable.fromPublisher(deferred);
	}

	private static org.reactivestreams.Publisher unwrapBuffered(final Flowable source) {
		return source;
	}

	private static CompletableSource toFlowable(final Completable completable) {
		// Defers the Completable through a DeferredFactSupplier of kind 1, so it is resolved again
		// at each subscription.
		return Completable.defer(new DeferredFactSupplier(completable, 1));
	}

	private static CompletableSource unwrapFlowable(final Completable source) {
		return source;
	}

	private static SingleSource wrapSingle(final Single source) {
		return Single.defer(new UnaryCallSupplier(source, 19));
	}

	private static SingleSource unwrapSingle(final Single source) {
		return source;
	}

	/**
	 * Public static methods from here down add no logic; each forwards to one private helper or
	 * instance method.
	 */
	public static Maybe castMaybeFor(final Object value) {
		return castMaybe(value);
	}

	public static Observable castObservableFor(final Object value) {
		return castObservable(value);
	}

	public static Flowable castBufferedFor(final Object value) {
		return castBuffered(value);
	}

	public static Completable castFlowableFor(final Object value) {
		return castFlowable(value);
	}

	public static Single castSingleFor(final Object value) {
		return castSingle(value);
	}

	public static MaybeSource wrapMaybeFor(final Maybe source) {
		return wrapMaybe(source);
	}

	public static MaybeSource unwrapMaybeFor(final Maybe source) {
		return unwrapMaybe(source);
	}

	public static ObservableSource wrapObservableSourceFor(final Observable source) {
		return wrapObservableSource(source);
	}

	public static ObservableSource unwrapObservableFor(final Observable source) {
		return unwrapObservable(source);
	}

	public static ObservableSource wrapBufferedObservableFor(final Flowable source) {
		return wrapBufferedObservable(source);
	}

	public static org.reactivestreams.Publisher unwrapBufferedFor(final Flowable source) {
		return unwrapBuffered(source);
	}

	public static CompletableSource toFlowableFor(final Completable completable) {
		return toFlowable(completable);
	}

	public static CompletableSource unwrapFlowableFor(final Completable source) {
		return unwrapFlowable(source);
	}

	public static SingleSource wrapSingleFor(final Single source) {
		return wrapSingle(source);
	}

	public static SingleSource unwrapSingleFor(final Single source) {
		return unwrapSingle(source);
	}

	/**
	 * ProxyCallSupplier calls these invoke* methods by kind, and they reach the subscribe-time
	 * *Cached methods.
	 */
	public static MaybeSource invokeMaybe(final AsyncProxyFuture future, final Method method, final Object[] arguments) {
		return future.maybeCached(method, arguments);
	}

	public static org.reactivestreams.Publisher invokeBuffered(final AsyncProxyFuture future, final Method method, final Object[] arguments) {
		return future.bufferedCached(method, arguments);
	}

	public static ObservableSource invokeObservable(final AsyncProxyFuture future, final Method method, final Object[] arguments) {
		return future.observableCached(method, arguments);
	}

	public static CompletableSource invokeFlowable(final AsyncProxyFuture future, final Method method, final Object[] arguments) {
		return future.flowableCached(method, arguments);
	}

	public static SingleSource invokeSingleChained(final AsyncProxyFuture future, final Method method, final Object[] arguments) {
		return future.singleCached(method, arguments);
	}

	/**
	 * Each callback static takes the emitter of a create-based source and hands it to the
	 * complete* method that accepts that emitter type.
	 */
	public static void invokeMaybeCallback(final AsyncProxyFuture future, final Method method, final Object[] arguments, final MaybeEmitter emitter) {
		future.completeMaybe(method, arguments, emitter);
	}

	public static void invokeCompletableCallback(final AsyncProxyFuture future, final Method method, final Object[] arguments, final SingleEmitter emitter) {
		future.completeInvoke(method, arguments, emitter);
	}

	public static void invokeCompletableEmitter(final AsyncProxyFuture future, final Method method, final Object[] arguments, final CompletableEmitter emitter) {
		future.completeCompletable(method, arguments, emitter);
	}

	public static void invokeBufferedCallback(final AsyncProxyFuture future, final Method method, final Object[] arguments, final FlowableEmitter emitter) {
		future.completeBuffered(method, arguments, emitter);
	}

	public static void invokeCompletableSubscriber(final AsyncProxyFuture future, final Method method, final Object[] arguments, final ObservableEmitter emitter) {
		future.completeSubscription(method, arguments, emitter);
	}

	public static void invokeSingleCallback(final AsyncProxyFuture future, final Method method, final Object[] arguments, final SingleEmitter emitter) {
		future.completeSingle(method, arguments, emitter);
	}

	/**
	 * Takes a raw future and Class, so nothing checks at compile time that ofType matches the
	 * future's T.
	 */
	public static Object dispatchInvocation(final AsyncProxyFuture future, final Class ofType, final Object target, final Method currentMethod, final Object[] arguments) {
		return future.dispatch(ofType, target, currentMethod, arguments);
	}

	/* Waits for the instance and invokes the method on it, emitting its result or the failure. */
	private void completeInvoke(final Method currentMethod, final Object[] arguments, final SingleEmitter emitter) {
		Object result = null;
		try {
			// Blocks the current thread for up to ten seconds; a cancelled future makes get throw
			// InterruptedException, which is emitted like the timeout.
			final T target = get(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
			result = currentMethod.invoke(target, arguments);
		} catch (final CancellationException | InterruptedException | TimeoutException e) {
			// Cancelling after a timed-out wait releases other waiters, so later get() calls fail at
			// once instead of each waiting again. It does nothing if the instance was already set.
			if (e instanceof TimeoutException) {
				cancel(true);
			}
			emitter.onError(e);
			return;
		} catch (final InvocationTargetException | IllegalAccessException e) {
			// Only a RuntimeException cause is emitted here; any other cause leaves result null,
			// and the check below then reports IllegalStateException.
			if (e.getCause() instanceof RuntimeException) {
				emitter.onError(e.getCause());
				return;
			}
		}
		// Also covers a method that returned null, which a Single cannot emit.
		if (result == null) {
			emitter.onError(new IllegalStateException("Failed to invoke " + currentMethod.getName()));
			return;
		}
		emitter.onSuccess(result);
	}

	public void setResult(final T value) {
		synchronized (this) {
			// The write precedes countDown under the same lock, so a woken get sees it. A second
			// call replaces the instance, and a call after cancel makes the future done after all.
			result = value;
			latch.countDown();
		}
	}

	private void completeSingle(final Method currentMethod, final Object[] arguments, final SingleEmitter emitter) {
		// subscribeOn(Schedulers.io()) moves the subscription, and so the MethodInvoker behind
		// asyncSingleOn, onto an io thread; IndexedFunction 20 and 21 transform the invoked
		// result.
		final Single single = asyncSingleOn(currentMethod, arguments).map(new IndexedFunction(20))
			.flatMap(new IndexedFunction(21))
			.subscribeOn(Schedulers.io());
		final Disposable disposable = single.subscribe(new SwitchedConsumer(emitter, 0), new SwitchedConsumer(emitter, 1));
		// Registering the inner subscription on the emitter means disposing the outer source also
		// disposes this chain; the other complete* methods do the same.
		emitter.setDisposable(disposable);
	}

	private void completeMaybe(final Method currentMethod, final Object[] arguments, final MaybeEmitter emitter) {
		final Maybe maybe = asyncSingleOn(currentMethod, arguments).map(new ModelMapper(26))
			.flatMapMaybe(new ModelMapper(27));
		// An empty result switches to the ActionRunnable fallback built on the emitter; the
		// subscriber's completion handler is EMPTY_ACTION, so completion reaches the emitter only
		// through that action, while success and error go to the two LocationConsumer instances.
		final Disposable disposable = maybe.switchIfEmpty(Completable.fromAction(new ActionRunnable(emitter, 22)).toMaybe())
			.subscribeOn(Schedulers.io())
			.subscribe(new LocationConsumer(emitter, 0), new LocationConsumer(emitter, 1), Functions.EMPTY_ACTION);
		emitter.setDisposable(disposable);
	}

	private void completeBuffered(final Method currentMethod, final Object[] arguments, final FlowableEmitter emitter) {
		final var mapped = asyncSingleOn(currentMethod, arguments).map(new ModelMapper(24));
		final Observable observable = mapped.flatMapObservable(new ModelMapper(25));
		// Completion reaches the emitter only through the CompletionRunnable in doOnComplete,
		// since subscribe gets just item and error handlers.
		final Disposable disposable = observable.doOnComplete(new CompletionRunnable(emitter, 4))
			.subscribeOn(Schedulers.io())
			.subscribe(new FlowableEmitterForwarder(emitter, 19), new FlowableEmitterForwarder(emitter, 20));
		emitter.setDisposable(disposable);
	}

	private void completeCompletable(final Method currentMethod, final Object[] arguments, final CompletableEmitter emitter) {
		final var mapped = asyncSingleOn(currentMethod, arguments).map(new ModelMapper(28));
		final Completable completable = mapped.flatMapCompletable(new ModelMapper(29)).subscribeOn(Schedulers.io());
		// Here completion and errors go straight to the emitter by method reference, with no
		// wrapper objects.
		final Disposable observer = completable.subscribe(emitter::onComplete, emitter::onError);
		emitter.setDisposable(observer);
	}

	private void completeSubscription(final Method currentMethod, final Object[] arguments, final ObservableEmitter emitter) {
		final var mapped = asyncSingleOn(currentMethod, arguments).map(new ModelMapper(22));
		final Observable observable = mapped.flatMapObservable(new ModelMapper(23));
		// Same shape as completeBuffered for an ObservableEmitter: completion goes through
		// OnCompleteAction, items and errors through the two ObserverForwarder instances.
		final Disposable disposable = observable.doOnComplete(new OnCompleteAction(emitter, 2))
			.subscribeOn(Schedulers.io())
			.subscribe(new ObserverForwarder(emitter, 2), new ObserverForwarder(emitter, 3));

		emitter.setDisposable(disposable);
	}
}
