/*
 * Routes RxJava Consumer and Function callbacks to static helpers on SensingRepository and
 * SensingSubscriber, passing the captured target along with the callback argument. kind picks the
 * helper, and the target's type must match that kind in whichever of accept or apply is called.
 */
package com.cyletec.data.repo.sensing.impl;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import com.cyletec.data.api.model.sensing.MonitorData;
import com.cyletec.internal.UploadRecord;

import java.util.List;
import java.util.UUID;



/**
 * Kind 0 casts the target to CompletableEmitter in accept but to GroupedObservable in apply, so each instance is built for
 * one of the two calls.
 */
public final class ResultDispatcher implements Consumer, Function {
	public final int kind;
	public final Object target;

	public ResultDispatcher(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void accept(Object param) {
		// Kind 1 hands the captured int array and the emitted List to storeSize. Every kind above
		// 1 treats the target as MonitorData and the argument as a Disposable.
		switch (kind) {
			case 0:
				SensingSubscriber.fail((CompletableEmitter) target, (Throwable) param);
				return;
			case 1:
				SensingRepository.storeSize((int[]) target, (List) param);
				return;
			default:
				SensingRepository.onUploadSubscribed((MonitorData) target, (Disposable) param);
		}
	}

	@Override
	public Object apply(Object param) {
		// Only kind 0 differs here; kind 1 and all higher kinds cast the target to UUID and the
		// argument to UploadRecord.
		switch (kind) {
			case 0:
				return SensingRepository.buildSourceRecord((io.reactivex.rxjava3.observables.GroupedObservable) target, (List) param);
			default:
				return SensingRepository.uploadIdOf((UUID) target, (UploadRecord) param);
		}
	}
}
