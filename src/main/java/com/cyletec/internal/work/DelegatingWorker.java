/*
 * Runs a WorkManager job by handing it to a bound service. createWork takes a tag from the request
 * that is not one of this class's own names, connects through VibeService.connectWorker, and calls
 * enqueueWork with that tag, the input data as a Bundle and a ResultCallback that completes the
 * returned Single. The binding is held in a volatile field from enqueue until the Single ends, so
 * onStopped can call cancelWork with the same tag. Errors while connecting or running map to
 * Failure.
 */
package com.cyletec.internal.work;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.rxjava3.RxWorker;

import com.cyletec.service.VibeService;
import com.cyletec.service.VibeWorkerBinding;


import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;

import java.util.Arrays;
import java.util.function.Predicate;

public class DelegatingWorker extends RxWorker {
	private volatile VibeWorkerBinding service;
	private volatile String workTag;

	public DelegatingWorker(final Context ctx, final WorkerParameters params) {
		super(ctx, params);
	}

	@Override
	public final Single<ListenableWorker.Result> createWork() {
		// getTags is a set, so with several candidate tags findAny may return any of them; with
		// none, the empty fallback makes the job fail at once without connecting.
		workTag = getTags().stream().filter(isNotDelegatingTag()).findAny().orElse("");
		if ("".equals(workTag)) {
			return Single.just(new ListenableWorker.Result.Failure());
		}
		// onErrorReturn turns any error from connecting or running into Failure, so the returned
		// Single ends with a result rather than an error.
		return VibeService.connectWorker(getApplicationContext())
				.flatMap(service -> runWorkOf(this, service))
				.onErrorReturn(DelegatingWorker::failureFrom);
	}

	@Override
	public final void onStopped() {
		Arrays.toString(getTags().toArray());
		// Read the volatile field once so that a clearService on another thread between the null
		// check and the call cannot cause a NullPointerException.
		final VibeWorkerBinding binding = service;
		if (binding != null) {
			try {
				// A failed remote cancel is ignored so that super.onStopped still runs.
				binding.cancelWork(workTag);
			}
			catch (RemoteException e) {
				// ignored
			}
		}
		super.onStopped();
	}

	private SingleSource<ListenableWorker.Result> runWork(final VibeWorkerBinding workerBinding) {
		// Stored before enqueueing so that a stop arriving while the service runs the job can
		// reach it.
		service = workerBinding;
		final Single<ListenableWorker.Result> work = delegateWork(workerBinding, workTag, toBundle(getInputData()));
		// releaseService drops the binding again when the delegated work ends
		return work.doFinally(() -> releaseService(this));
	}

	public static Single<ListenableWorker.Result> delegateWork(final VibeWorkerBinding workerBinding,
			final String tag,
			final Bundle extras) {
		// Timing starts when delegateWork is called, not when the Single is subscribed.
		final long start = System.nanoTime();
		// Single.create defers enqueueWork until subscription; ResultCallback completes the
		// emitter later.
		final Single<ListenableWorker.Result> created =
				Single.create(emitter -> startService(workerBinding, tag, extras, emitter));
		return created.doOnSuccess(result -> logResultTiming(start, tag, result));
	}

	private static Predicate<String> isNotDelegatingTag() {
		return tag -> !"com.cyletec.jobs.DelegatingWorker".equals(tag) &&
				!"DelegatingWorker".equals(tag) &&
				!DelegatingWorker.class.getName().equals(tag);
	}

	public static boolean isNotDelegatingTag(final String tag) {
		return isNotDelegatingTag().test(tag);
	}

	public static ListenableWorker.Result failureFrom(final Throwable throwable) {
		return new ListenableWorker.Result.Failure();
	}

	private static void releaseService(final DelegatingWorker worker) {
		worker.clearService();
	}

	private void clearService() {
		this.service = null;
	}

	private static void logResultTiming(final long start, final String tag, final ListenableWorker.Result result) {
		System.nanoTime();
		final boolean success = result instanceof ListenableWorker.Result.Success;
	}

	private static void startService(final VibeWorkerBinding workerBinding,
			final String tag,
			final Bundle extras,
			final SingleEmitter<ListenableWorker.Result> emitter) {
		bindService(workerBinding,
				tag,
				extras,
				emitter);
	}

	private static void bindService(final VibeWorkerBinding workerBinding,
			final String tag,
			final Bundle extras,
			final SingleEmitter<ListenableWorker.Result> emitter) {
		try {
			// Any exception from enqueueWork, remote or not, is reported as Failure through the
			// emitter instead of as an error.
			workerBinding.enqueueWork(tag, new ResultCallback(emitter), extras);
		}
		catch (Exception e) {
			emitter.onSuccess(new ListenableWorker.Result.Failure());
		}
	}

	/**
	 * Only String and Boolean values are copied; nulls and every other type, such as numbers or
	 * arrays, are dropped, so Data with a="x", b=true, c=3 gives a Bundle holding a and b only.
	 */
	public static Bundle toBundle(final Data inputData) {
		final Bundle bundle = new Bundle();
		inputData.getKeyValueMap().forEach((key, value) -> putValue(bundle, key, value));
		return bundle;
	}

	public static void putValue(final Bundle bundle, final String key, final Object value) {
		if (value != null) {
			if (value instanceof String) {
				bundle.putString(key, (String) value);
			}
			else if (value instanceof Boolean) {
				bundle.putBoolean(key, (Boolean) value);
			}
		}
	}

	private static SingleSource<ListenableWorker.Result> runWorkOf(final DelegatingWorker delegatingWorker,
			final VibeWorkerBinding workerBinding) {
		return delegatingWorker.runWork(workerBinding);
	}
}
