/*
 * Wraps SensorManager in RxJava types. observeSensor registers a SensorEventForwarder for each
 * subscription, which pushes events into a Flowable. The forwarder is recorded in listenersByType
 * under its sensor type, and when the subscription is disposed a SensorTask unregisters it and
 * removes it from that set. observeStepCounter asks every recorded step counter forwarder to flush
 * and waits for all of them. observeTimestampedEvents builds a one-shot trigger request that
 * completes when the sensor fires.
 */
package com.cyletec.data.source;

import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import android.hardware.Sensor;
import android.hardware.SensorDirectChannel;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener2;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;
import android.os.Looper;
import android.os.SystemClock;


import com.cyletec.internal.InstantSupplier;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;



public final class SensorDataSource {
	public static final int NO_FLAGS = 0;
	/**
	 * Maps a sensor type to a HashSet of forwarders. The sets themselves are not thread-safe, so
	 * every read or change of them happens inside synchronized(this).
	 */
	private final ConcurrentHashMap listenersByType = new ConcurrentHashMap<>();
	private final SensorManager sensorManager;
	private final InstantSupplier clock;

	public SensorDataSource(SensorManager sensorManager, InstantSupplier clock) {
		this.sensorManager = sensorManager;
		this.clock = clock;
	}

	// Converts an elapsed-realtime nanosecond stamp into epoch milliseconds.
	public final long elapsedToTimestamp(long elapsedNanos) {
    	// Example: the clock reads 1,000,000 ms, elapsedRealtimeNanos is 5,000,000,000 and the
    	// stamp is 4,000,000,000, so the age is 1,000 ms and the result is 999,000. Integer
    	// division drops sub-millisecond parts.
    	return clock.toEpochMillis() - ((SystemClock.elapsedRealtimeNanos() - elapsedNanos) / 1000000);
    }

	// Completes when the trigger sensor of type 17 (significant motion) fires.
	public final Completable observeTimestampedEvents() {
    	// Each subscription runs SideSheetStateHandler's kind 0 subscribe path, which reaches
    	// requestTrigger with type 17.
    	SideSheetStateHandler handler = new SideSheetStateHandler(this, 17, 0);
    	return Completable.create(handler);
    }

	private void unregisterListener(Sensor sensor, SensorEventForwarder forwarder) {
    	sensor.getName();
    	// The manager registration is removed first. The set is then changed under the lock, and
    	// when the type has no set only the manager call has any effect.
    	sensorManager.unregisterListener(forwarder, sensor);
    	synchronized (this) {
    		Set set = (Set) listenersByType.get(sensor.getType());
    		if (set == null) {
    			sensor.getName();
    		} else {
    			set.remove(forwarder);
    		}
    	}
    }

	public final Sensor getDefaultSensor(int sensorType) {
    	SensorManager manager = sensorManager;
    	// Returns null when there is no SensorManager; callers report that the same way as a
    	// missing sensor.
    	if (manager != null) {
    		return manager.getDefaultSensor(sensorType);
    	}
    	return null;
    }

	/**
	 * Ignores its argument and returns a new empty set.
	 */
	private static Set createListenerSet(Integer ignore) {
    	return new HashSet<>();
    }

	// Flushes every listener registered on sensor type 19 (step counter).
	public final Completable observeStepCounter() {
    	Set set;
    	synchronized (this) {
    		// Copies the set under the lock so that flushes run without holding it and a
    		// concurrent unregister cannot change the set being iterated.
    		Set live = (Set) listenersByType.get(Sensor.TYPE_STEP_COUNTER);
    		set = live == null ? null : new HashSet<>(live);
    	}
    	// With no registered step listeners, Completable.complete() is returned and no flush is requested.
    	if (set == null || set.isEmpty()) {
    		return Completable.complete();
    	}
    	set.size();
    	Observable source = Observable.fromIterable(set);
    	Function function = forwarder -> observeWithManager((SensorEventForwarder) forwarder);
    	// flatMapCompletable subscribes to each forwarder's flush and completes once all have
    	// completed; an error from any flush is passed on.
    	return source.flatMapCompletable(function);
    }

	private CompletableSource observeWithManager(SensorEventForwarder forwarder) {
    	return SensorEventForwarder.flushObservableOf(forwarder, sensorManager);
    }

	public final Flowable<SensorEvent> observeSensor(int sensorType, int samplingPeriod, int maxLatency) {
    	SensorDataSource source = this;
    	// Every subscriber gets its own listener registration. LATEST drops all but the newest
    	// event when downstream falls behind.
    	return Flowable.create(emitter -> source.registerSensorListener(sensorType, samplingPeriod, maxLatency, emitter), BackpressureStrategy.LATEST);
    }

	private void registerSensorListener(int sensorType, int samplingPeriod, int maxLatency, FlowableEmitter observer) {
    	// A missing sensor ends in IllegalArgumentException and a refused registration in
    	// IllegalStateException; in both cases nothing is recorded or registered.
    	Sensor sensor = getDefaultSensor(sensorType);
    	if (sensor == null) {
    		IllegalArgumentException e = new IllegalArgumentException("No sensors available of type " + sensorType);
    		observer.onError(e);
    	} else {
    		sensor.getName();
    		sensor.isWakeUpSensor();
    		sensor.getFifoMaxEventCount();
    		sensor.getMaximumRange();
    		sensor.isDirectChannelTypeSupported(SensorDirectChannel.TYPE_HARDWARE_BUFFER);
    		sensor.isDirectChannelTypeSupported(SensorDirectChannel.TYPE_MEMORY_FILE);
    		SensorEventForwarder forwarder = new SensorEventForwarder(observer);
    		// samplingPeriod and maxLatency are passed to SensorManager as the sampling period and
    		// the maximum report latency, both in microseconds.
    		if (!sensorManager.registerListener(forwarder, sensor, samplingPeriod, maxLatency)) {
    			IllegalStateException e = new IllegalStateException("Failure to register listener on " + sensor.getName());
    			observer.onError(e);
    		} else {
    			// Recorded so that observeStepCounter can flush it. The disposable then undoes
    			// both the registration and the record.
    			addListener(sensor, forwarder);
    			SensorTask task = new SensorTask(this, sensor, forwarder);
    			Disposable disposable = Disposable.fromAction(task);
    			observer.setDisposable(disposable);
    		}
    	}
    }

	/**
	 * Trigger listeners are not added to listenersByType, so they are never flushed. Disposal
	 * cancels the request through a kind 0 SensorTask.
	 */
	private void requestTrigger(int sensorType, CompletableEmitter subscriber) {
    	Sensor sensor = getDefaultSensor(sensorType);
    	if (sensor == null) {
    		Exception e = new Exception("No sensors available of type " + sensorType);
    		subscriber.onError(e);
    	} else {
    		sensor.getName();
    		sensor.isWakeUpSensor();
    		TriggerListener listener = new TriggerListener(subscriber, 0);
    		if (!sensorManager.requestTriggerSensor(listener, sensor)) {
    			IllegalStateException e = new IllegalStateException("Failure to register trigger on " + sensor.getName());
    			subscriber.onError(e);
    		} else {
    			SensorTask task = new SensorTask(this, listener, sensor);
    			Disposable disposable = Disposable.fromAction(task);
    			subscriber.setDisposable(disposable);
    		}
    	}
    }

	private void addListener(Sensor sensor, SensorEventForwarder forwarder) {
    	synchronized (this) {
    		sensor.getName();
    		((Set) listenersByType.computeIfAbsent(sensor.getType(), new com.cyletec.context.monitoring.intent.NetworkMonitor(9)))
    				.add(forwarder);
    	}
    }

	private void cancelTriggerRequest(TriggerListener listener, Sensor sensor) {
    	sensorManager.cancelTriggerSensor(listener, sensor);
    	sensor.getName();
    }

	/**
	 * These static bridges let SensorTask and SideSheetStateHandler reach the private register and
	 * cancel methods.
	 */
	public static void unregisterSensorListener(SensorDataSource source, Sensor sensor, SensorEventForwarder forwarder) {
		source.unregisterListener(sensor, forwarder);
	}

	public static void cancelTriggerListener(SensorDataSource source, TriggerListener listener, Sensor sensor) {
		source.cancelTriggerRequest(listener, sensor);
	}

	public static void requestTriggerOn(SensorDataSource source, int sensorType, CompletableEmitter emitter) {
		source.requestTrigger(sensorType, emitter);
	}

	public static Set newListenerSet(Integer ignore) {
		return createListenerSet(ignore);
	}

	public static class SensorEventForwarder implements SensorEventListener2 {
		/**
		 * Static, so one permit is shared by all forwarders: at most one flush waits at a time
		 * across all sensors.
		 */
		private static final Semaphore flushLock = new Semaphore(1);
		private final FlowableEmitter downstream;
		/**
		 * Set by flushAndWait and released by onFlushCompleted, which SensorManager calls on its
		 * own thread.
		 */
		private CountDownLatch flushLatch;

		private Completable createFlushObservable(SensorManager manager) {
    		SensorEventForwarder forwarder = this;
    		CompletableOnSubscribe action = subscriber -> forwarder.flushAndWait(manager, subscriber);
    		return Completable.create(action);
    	}

		// Only one flush runs at a time; others complete immediately.
		private void flushAndWait(SensorManager manager, CompletableEmitter subscriber) {
    		if (flushLock.tryAcquire()) {
    			CountDownLatch latch = flushLatch = new CountDownLatch(1);
    			// If flush returns false no onFlushCompleted will come, so the latch is released
    			// at once instead of blocking forever.
    			if (!manager.flush(this)) {
    				latch.countDown();
    			}
    			try {
    				// Blocks the subscribing thread until the sensor reports the flush done.
    				latch.await();
    			} catch (InterruptedException e) {
    				CompletableEmitter emitter = subscriber;
    				if (!emitter.isDisposed()) {
    					emitter.onError(e);
    				}
    			}
    			subscriber.onComplete();
    			flushLock.release();
    		} else {
    			subscriber.onComplete();
    		}
    	}

		public static Completable flushObservableOf(SensorEventForwarder forwarder, SensorManager manager) {
    		return forwarder.createFlushObservable(manager);
    	}

		public SensorEventForwarder(FlowableEmitter downstream) {
    		this.downstream = downstream;
    	}

		@Override
    	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    		sensor.getName();
    	}

		@Override
    	public final void onFlushCompleted(Sensor sensor) {
    		sensor.getName();
    		// Clears the latch after counting it down, so a flush completion with no pending flush
    		// does nothing.
    		CountDownLatch latch = flushLatch;
    		if (latch != null) {
    			latch.countDown();
    			flushLatch = null;
    		}
    	}

		@Override
    	public final void onSensorChanged(SensorEvent event) {
    		// Forwards every event as it arrives; the Flowable's LATEST strategy handles a slow
    		// consumer.
    		downstream.onNext(event);
    	}

	}

	public static class TriggerListener extends TriggerEventListener {
		private final CompletableEmitter callback;

		private TriggerListener(CompletableEmitter callback) {
			this.callback = callback;
		}

		public TriggerListener(CompletableEmitter callback, int ignore) {
			this(callback);
		}

		@Override
		public final void onTrigger(TriggerEvent event) {
    		// A disposed subscription ignores the trigger.
    		if (callback.isDisposed()) {
    			return;
    		}
    		// Completion must not run on the main thread.
    		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
    			CompletableEmitter subscriber = callback;
    			Objects.requireNonNull(subscriber);
    			CompletionRunnable runnable = new CompletionRunnable(subscriber);
    			// A new thread runs CompletionRunnable for each trigger seen on the main thread,
    			// so downstream work started by onComplete runs off the main looper.
    			new Thread(runnable).start();
    		} else {
    			callback.onComplete();
    		}
    	}
	}
}
