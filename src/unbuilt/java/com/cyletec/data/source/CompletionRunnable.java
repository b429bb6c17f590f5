package com.cyletec.data.source;

import yf.e_2;

/**
 * Lets a completion run off the calling thread. The action must be an e_2, or run throws
 * ClassCastException.
 */
public final class CompletionRunnable implements Runnable {
	public final of.c_2 action;

	public CompletionRunnable(of.c_2 action) {
		this.action = action;
	}

	@Override
	public final void run() {
		((e_2) action).b();
	}
}
