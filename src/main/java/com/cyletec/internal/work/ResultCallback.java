/*
 * Receives the service's WorkResult and completes the worker's Single with the matching
 * WorkManager result.
 */
package com.cyletec.internal.work;

import androidx.work.ListenableWorker;

import com.cyletec.service.VibeWorkerCallback;

import io.reactivex.rxjava3.core.SingleEmitter;

class ResultCallback extends VibeWorkerCallback.VibeWorkerCallbackStub {
	final SingleEmitter<ListenableWorker.Result> sink;

	public ResultCallback(final SingleEmitter<ListenableWorker.Result> workerEmitter) {
		this.sink = workerEmitter;
	}

	@Override
	public final void onResult(final WorkResult result) {
		result.isSuccess();
		// Success maps to success; a failure with no error, such as WorkResult.FAILURE, maps to
		// Retry; a failure carrying an error maps to Failure.
		if (result.isSuccess()) {
			sink.onSuccess(ListenableWorker.Result.success());
		}
		else if (result.getError() == null) {
			sink.onSuccess(new ListenableWorker.Result.Retry());
		}
		else {
			sink.onSuccess(new ListenableWorker.Result.Failure());
		}
	}
}
