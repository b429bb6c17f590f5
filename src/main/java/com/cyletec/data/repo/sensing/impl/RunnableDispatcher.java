package com.cyletec.data.repo.sensing.impl;

import io.reactivex.rxjava3.core.Emitter;

import io.reactivex.rxjava3.functions.Action;


/**
 * Kind 0 requests the next snapshot of a subscriber and kind 1 disposes the repository's tasks. Any other kind completes the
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
				((SensingSubscriber) target).requestNext();
				return;
			case 1:
				((SensingRepository) target).disposeAll();
				return;
			default:
				((Emitter) target).onComplete();
		}
	}
}
