/*
 * Disposal action that undoes one sensor registration. The constructor taking a
 * SensorEventForwarder sets kind 1, which unregisters that listener. The one taking a
 * TriggerListener sets kind 0, which cancels the trigger request. SensorDataSource wraps each one
 * in Disposable.fromAction.
 */
package com.cyletec.data.source;

import io.reactivex.rxjava3.functions.Action;

import android.hardware.Sensor;

public final class SensorTask implements Action {
	public final int kind;
	public final SensorDataSource owner;
	public final Sensor sensor;
	public final Object listener;

	public SensorTask(SensorDataSource owner, Sensor sensor, SensorDataSource.SensorEventForwarder listener) {
		this.kind = 1;
		this.owner = owner;
		this.sensor = sensor;
		this.listener = listener;
	}

	public SensorTask(SensorDataSource owner, SensorDataSource.TriggerListener listener, Sensor sensor) {
		this.kind = 0;
		this.owner = owner;
		this.listener = listener;
		this.sensor = sensor;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				SensorDataSource.cancelTriggerListener(owner, (SensorDataSource.TriggerListener) listener, sensor);
				return;
			default:
				SensorDataSource.unregisterSensorListener(owner, sensor, (SensorDataSource.SensorEventForwarder) listener);
				return;
		}
	}
}
