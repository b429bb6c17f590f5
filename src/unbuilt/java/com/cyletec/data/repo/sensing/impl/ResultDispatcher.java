package com.cyletec.data.repo.sensing.impl;

import com.cyletec.data.api.model.sensing.MonitorData;
import com.cyletec.internal.UploadRecord;

import java.util.List;
import java.util.UUID;

import of.c_2;

import sf.d_2;

/**
 * Kind 0 casts the target to c_2 in accept but to jg.b_2 in apply, so each instance is built for
 * one of the two calls.
 */
public final class ResultDispatcher implements d_2, sf.h_2 {
	public final int kind;
	public final Object target;

	public ResultDispatcher(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void accept(Object param) {
		switch (kind) {
			case 0:
				SensingRepository.SensingSubscriber.signalError((c_2) target, (Throwable) param);
				return;
			case 1:
				SensingRepository.storeSize((int[]) target, (List) param);
				return;
			default:
				SensingRepository.requireNonNullCaller((MonitorData) target, (pf.c_2) param);
		}
	}

	@Override
	public Object apply(Object param) {
		switch (kind) {
			case 0:
				return SensingRepository.buildSource((jg.b_2) target, (List) param);
			default:
				return SensingRepository.withSession((UUID) target, (UploadRecord) param);
		}
	}
}
