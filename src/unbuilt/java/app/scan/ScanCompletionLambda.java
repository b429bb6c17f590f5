/*
 * Runs as a two-argument suspend lambda bound to a SyncService. invoke builds a fresh copy through
 * create, runs its body with Unit as the input result, and returns Unit.
 */
package app.scan;

import kotlin.ResultKt;

/**
 * Does nothing beyond rethrowing a failed result, then completes with Unit.
 */
public final class ScanCompletionLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
	public final app.scan.SyncService scanner;

	public ScanCompletionLambda(app.scan.SyncService syncService, kotlin.coroutines.Continuation continuation) {
		super(2, continuation);
		this.scanner = syncService;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
		// Each call gets a new instance from create, so no state carries over between calls; the
		// first argument is cast to CoroutineScope.
		ScanCompletionLambda lambda = (ScanCompletionLambda) create((kotlinx.coroutines.CoroutineScope) obj, continuation);
		kotlin.Unit unit = kotlin.Unit.INSTANCE;
		// Whatever invokeSuspend returns is dropped, and the caller gets Unit.
		lambda.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
		return new ScanCompletionLambda(scanner, continuation);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
		// A failure passed in as the result is thrown here.
		ResultKt.throwOnFailure(obj);
		return kotlin.Unit.INSTANCE;
	}
}
