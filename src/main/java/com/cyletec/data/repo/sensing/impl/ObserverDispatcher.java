/*
 * Adapts an Emitter to a Consumer: kind 0 sends each value as MonitorData through onNext, and any
 * other kind sends it as a Throwable through onError.
 */
package com.cyletec.data.repo.sensing.impl;

import io.reactivex.rxjava3.core.Emitter;

import io.reactivex.rxjava3.functions.Consumer;

import com.cyletec.data.api.model.sensing.MonitorData;



public final class ObserverDispatcher implements Consumer {
	public final int kind;
	public final Emitter downstream;

	public ObserverDispatcher(Emitter downstream, int kind) {
		this.kind = kind;
		this.downstream = downstream;
	}

	@Override
	public final void accept(Object param) {
		switch (kind) {
			case 0:
				downstream.onNext((MonitorData) param);
				return;
			default:
				downstream.onError((Throwable) param);
				return;
		}
	}
}
