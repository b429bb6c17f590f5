/*
 * Holds continuation state for SyncService.initDeviceAndSyncState2: the owning service, the last
 * resume result and a flags word. On resume, it hands itself back to that method.
 */
package app.scan;

public final class ScanStartContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
	public final app.scan.SyncService owner;
	public Object result;
	public int flags;
	public app.scan.SyncService scanner;

	public ScanStartContinuation(app.scan.SyncService syncService, kotlin.coroutines.Continuation continuation) {
		super(continuation);
		this.owner = syncService;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		flags |= Integer.MIN_VALUE;
		// Re-enters initDeviceAndSyncState2, passing the resume result and flag.
		return app.scan.SyncService.initDeviceAndSyncState2(owner, this);
	}
}
