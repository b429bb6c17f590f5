/*
 * Holds the suspended state for the static KeyValueSyncManager.storeKeyValues, with an iterator
 * field for a loop position that can outlive a suspension. On resume it sets label's sign bit and
 * calls that method with the owner, null and itself.
 */
package app.keyvalue.sync;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreKeyValuesContinuation extends ContinuationImpl {
	
	public KeyValueSyncManager syncManager;
	public Iterator iterator;
	public Object result;
	public int label;
	public final KeyValueSyncManager owner;
	
	public StoreKeyValuesContinuation(KeyValueSyncManager manager, kotlin.coroutines.Continuation continuation) {
		super(continuation);
		this.owner = manager;
	}
	
	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= 0x80000000;
		return KeyValueSyncManager.storeKeyValues(this.owner, null, this);
	}
}
