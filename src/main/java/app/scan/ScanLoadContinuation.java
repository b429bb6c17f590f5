/*
 * Continuation for SyncService.syncJourneyState2: on resumption it saves the value in result, sets
 * the sign bit of flags, and calls that method again with itself.
 */
package app.scan;

public final class ScanLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
	public final app.scan.SyncService owner;
	public Object result;
	public int flags;
	public app.scan.SyncService scanner;

	public ScanLoadContinuation(app.scan.SyncService syncService, kotlin.coroutines.Continuation continuation) {
		super(continuation);
		this.owner = syncService;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		flags |= Integer.MIN_VALUE;
		return owner.syncJourneyState2(this);
	}
}
