package com.cyletec.data.source;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener2;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;
import android.os.Looper;
import android.os.SystemClock;

import cg.g0_2;

import com.cyletec.internal.InstantSupplier;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;

import of.i_2;
import of.r_2;

import yf.e_2;

/**
 * Tracks live forwarders per sensor type so that step-counter flushes reach every registered
 * listener. The sets are only mutated under the instance lock.
 */
public final class SensorDataSource {
	public static final int NO_FLAGS = 0;
	private final ConcurrentHashMap listenersByType = new ConcurrentHashMap<>();
	private final SensorManager sensorManager;
	private final InstantSupplier clock;

	public SensorDataSource(SensorManager sensorManager, InstantSupplier clock) {
		this.sensorManager = sensorManager;
		this.clock = clock;
	}

	// Converts an elapsed-realtime nanosecond stamp into epoch milliseconds.
	public final long elapsedToTimestamp(long elapsedNanos) {
    	// Example: epoch now is 1,000,000 ms, elapsed now is 5,000,000,000 ns and the event is at
    	// 4,000,000,000 ns. That gives 1,000,000 - 1,000 = 999,000 ms. Sub-millisecond parts are
    	// truncated.
    	return clock.toEpochMillis() - ((SystemClock.elapsedRealtimeNanos() - elapsedNanos) / 1000000);
    }

	// Completes when the trigger sensor of type 17 (significant motion) fires.
	public final of.b_2 observeTimestampedEvents() {
    	SideSheetStateHandler handler = new SideSheetStateHandler(this, 17, 0);
    	return new yf.f_2(handler, 0);
    }

	private void unregisterListener(Sensor sensor, SensorEventForwarder forwarder) {
    	sensor.getName();
    	sensorManager.unregisterListener(forwarder, sensor);
    	synchronized (this) {
    		Set set = (Set) listenersByType.get(sensor.getType());
    		// A missing set leaves nothing to remove. The manager unregistration above has already
    		// happened.
    		if (set == null) {
    			sensor.getName();
    		} else {
    			set.remove(forwarder);
    		}
    	}
    }

	public final Sensor getDefaultSensor(int sensorType) {
    	SensorManager manager = sensorManager;
    	if (manager != null) {
    		return manager.getDefaultSensor(sensorType);
    	}
    	// A null result makes callers signal "No sensors available" as an error.
    	return null;
    }

	private static Set createListenerSet(Integer ignore) {
    	return new HashSet<>();
    }

	// Flushes every listener registered on sensor type 19 (step counter).
	public final of.b_2 observeStepCounter() {
    	Set set = (Set) listenersByType.get(19);
    	// With no registered step listeners, yf.h_2.a is returned and no flush is requested.
    	if (set == null || set.isEmpty()) {
    		return yf.h_2.a;
    	}
    	set.size();
    	wf.c_2 source = r_2.q(set);
    	sf.h_2 function = forwarder -> observeWithManager((SensorEventForwarder) forwarder);
    	return new g0_2(source, function);
    }

	private of.f_2 observeWithManager(SensorEventForwarder forwarder) {
    	return SensorEventForwarder.flushObservableOf(forwarder, sensorManager);
    }

	public final of.h_2<SensorEvent> observeSensor(int sensorType, int samplingPeriod, int maxLatency) {
    	SensorDataSource source = this;
    	// Each subscription registers its own forwarder. Registration happens on subscribe, not
    	// here.
    	return of.h_2.j(emitter -> source.registerSensorListener(sensorType, samplingPeriod, maxLatency, emitter), of.a_2.LATEST);
    }

	private void registerSensorListener(int sensorType, int samplingPeriod, int maxLatency, i_2 observer) {
    	Sensor sensor = getDefaultSensor(sensorType);
    	if (sensor == null) {
    		IllegalArgumentException e = new IllegalArgumentException(ea.a_2.n("No sensors available of type ", sensorType));
    		((zf.h_2) observer).onError(e);
    	} else {
    		sensor.getName();
    		sensor.isWakeUpSensor();
    		sensor.getFifoMaxEventCount();
    		sensor.getMaximumRange();
    		sensor.isDirectChannelTypeSupported(2);
    		sensor.isDirectChannelTypeSupported(1);
    		SensorEventForwarder forwarder = new SensorEventForwarder(observer);
    		// A refused registration is reported as an error and never enters the map, so there is
    		// nothing to undo.
    		if (!sensorManager.registerListener(forwarder, sensor, samplingPeriod, maxLatency)) {
    			IllegalStateException e = new IllegalStateException("Failure to register listener on " + sensor.getName());
    			((zf.h_2) observer).onError(e);
    		} else {
    			// The forwarder is added to the map only after the manager accepted it. The
    			// disposable unregisters it and drops it from the map.
    			addListener(sensor, forwarder);
    			SensorTask task = new SensorTask(this, sensor, forwarder);
    			pf.a_2 disposable = new pf.a_2(task, 0);
    			((zf.h_2) observer).f(disposable);
    		}
    	}
    }

	/**
	 * Trigger listeners are never added to the map, so step-counter flushes never reach them.
	 */
	private void requestTrigger(int sensorType, of.c_2 subscriber) {
    	Sensor sensor = getDefaultSensor(sensorType);
    	if (sensor == null) {
    		Exception e = new Exception(ea.a_2.n("No sensors available of type ", sensorType));
    		((e_2) subscriber).c(e);
    	} else {
    		sensor.getName();
    		sensor.isWakeUpSensor();
    		TriggerListener listener = new TriggerListener(subscriber, 0);
    		if (!sensorManager.requestTriggerSensor(listener, sensor)) {
    			IllegalStateException e = new IllegalStateException("Failure to register trigger on " + sensor.getName());
    			((e_2) subscriber).c(e);
    		} else {
    			SensorTask task = new SensorTask(this, listener, sensor);
    			pf.a_2 disposable = new pf.a_2(task, 0);
    			((e_2) subscriber).f(disposable);
    		}
    	}
    }

	private void addListener(Sensor sensor, SensorEventForwarder forwarder) {
    	synchronized (this) {
    		// The set is created on first use for this type.
    		sensor.getName();
    		((Set) listenersByType.computeIfAbsent(sensor.getType(), new com.cyletec.context.monitoring.intent.IntentExtractor(9)))
    				.add(forwarder);
    	}
    }

	private void cancelTriggerRequest(TriggerListener listener, Sensor sensor) {
    	sensorManager.cancelTriggerSensor(listener, sensor);
    	sensor.getName();
    }

	public static void unregisterSensorListener(SensorDataSource source, Sensor sensor, SensorEventForwarder forwarder) {
		source.unregisterListener(sensor, forwarder);
	}

	public static void cancelTriggerListener(SensorDataSource source, TriggerListener listener, Sensor sensor) {
		source.cancelTriggerRequest(listener, sensor);
	}

	public static void requestTriggerOn(SensorDataSource source, int sensorType, e_2 emitter) {
		source.requestTrigger(sensorType, emitter);
	}

	public static Set newListenerSet(Integer ignore) {
		return createListenerSet(ignore);
	}

	public static class SensorEventForwarder implements SensorEventListener2 {
		/**
		 * This lock is static, so only one flush runs across all forwarders and all instances. A
		 * second caller completes without waiting for its own flush.
		 */
		private static final Semaphore flushLock = new Semaphore(1);
		private final i_2 downstream;
		private CountDownLatch flushLatch;

		private of.b_2 createFlushObservable(SensorManager manager) {
    		SensorEventForwarder forwarder = this;
    		of.e_2 action = subscriber -> forwarder.flushAndWait(manager, subscriber);
    		return new yf.f_2(action, 0);
    	}

		// Only one flush runs at a time; others complete immediately.
		private void flushAndWait(SensorManager manager, of.c_2 subscriber) {
    		if (flushLock.tryAcquire()) {
    			manager.flush(this);
    			CountDownLatch latch = flushLatch = new CountDownLatch(1);
    			try {
    				// Blocks the subscribing thread with no timeout until onFlushCompleted counts
    				// down.
    				latch.await();
    			} catch (InterruptedException e) {
    				e_2 emitter = (e_2) subscriber;
    				if (!emitter.a()) {
    					emitter.c(e);
    				}
    			}
    			((e_2) subscriber).b();
    			// Released on both the normal path and the interrupted path.
    			flushLock.release();
    		} else {
    			((e_2) subscriber).b();
    		}
    	}

		public static of.b_2 flushObservableOf(SensorEventForwarder forwarder, SensorManager manager) {
    		return forwarder.createFlushObservable(manager);
    	}

		public SensorEventForwarder(i_2 downstream) {
    		this.downstream = downstream;
    	}

		@Override
    	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    		sensor.getName();
    	}

		@Override
    	public final void onFlushCompleted(Sensor sensor) {
    		sensor.getName();
    		CountDownLatch latch = flushLatch;
    		// Clearing the latch means a later flush completion with no waiter does nothing.
    		if (latch != null) {
    			latch.countDown();
    			flushLatch = null;
    		}
    	}

		@Override
    	public final void onSensorChanged(SensorEvent event) {
    		downstream.onNext(event);
    	}

	}

	/**
	 * Android trigger sensors fire once and are then cancelled by the system, so this listener
	 * sees at most one event.
	 */
	public static class TriggerListener extends TriggerEventListener {
		private final of.c_2 callback;

		private TriggerListener(of.c_2 callback) {
			this.callback = callback;
		}

		public TriggerListener(of.c_2 callback, int ignore) {
			this(callback);
		}

		@Override
		public final void onTrigger(TriggerEvent event) {
    		if (((e_2) callback).a()) {
    			return;
    		}
    		// Completion must not run on the main thread.
    		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
    			// A new thread is started for each trigger that arrives on the main thread.
    			of.c_2 subscriber = callback;
    			Objects.requireNonNull(subscriber);
    			CompletionRunnable runnable = new CompletionRunnable(subscriber);
    			new Thread(runnable).start();
    		} else {
    			((e_2) callback).b();
    		}
    	}
	}
}
