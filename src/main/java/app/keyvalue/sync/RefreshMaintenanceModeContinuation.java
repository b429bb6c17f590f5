/*
 * Holds the suspended state for the static KeyValueSyncManager.refreshMaintenanceMode2. On resume
 * it stores the incoming result, sets label's sign bit and calls that method again with the owning
 * manager and itself.
 */
package app.keyvalue.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshMaintenanceModeContinuation extends ContinuationImpl {
	
	public KeyValueSyncManager syncManager;
	public Object result;
	public int label;
	public final KeyValueSyncManager owner;
	
	public RefreshMaintenanceModeContinuation(KeyValueSyncManager manager, kotlin.coroutines.Continuation continuation) {
		super(continuation);
		this.owner = manager;
	}
	
	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= 0x80000000;
		return KeyValueSyncManager.refreshMaintenanceMode2(this.owner, this);
	}
}
