package com.cyletec.data.repo.sensing.impl;

import io.reactivex.rxjava3.core.Emitter;

import io.reactivex.rxjava3.functions.Action;


/**
 * Kind 0 cancels a subscriber and kind 1 flushes the repository. Any other kind completes the
 * target, which then must be a Emitter.
 */
public final class RunnableDispatcher implements Action {
	public final int kind;
	public final Object target;

	public RunnableDispatcher(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				SensingRepository.SensingSubscriber.cancelSubscription((SensingRepository.SensingSubscriber) target);
				return;
			case 1:
				SensingRepository.flushPending((SensingRepository) target);
				return;
			default:
				((Emitter) target).onComplete();
		}
	}
}
