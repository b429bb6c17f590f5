package com.cyletec.data.source;

import io.reactivex.rxjava3.core.CompletableEmitter;


/**
 * Lets a completion run off the calling thread. The action must be an CompletableEmitter, or run throws
 * ClassCastException.
 */
public final class CompletionRunnable implements Runnable {
	public final CompletableEmitter action;

	public CompletionRunnable(CompletableEmitter action) {
		this.action = action;
	}

	@Override
	public final void run() {
		action.onComplete();
	}
}
