/*
 * Holds the suspended state for the static KeyValueSyncManager.removeStaleKeyValues. Besides
 * result and label, it has keyValues and iterator fields for state that can outlive a suspension.
 * On resume it sets label's sign bit and calls that method again with the owner, null and itself.
 */
package app.keyvalue.sync;

import de.db.dbs.traviolib.internal.remote.device.dto.KeyValuesDto;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RemoveStaleKeyValuesContinuation extends ContinuationImpl {
	
	public KeyValueSyncManager syncManager;
	public KeyValuesDto keyValues;
	public Iterator iterator;
	public Object result;
	public int label;
	public final KeyValueSyncManager owner;
	
	public RemoveStaleKeyValuesContinuation(KeyValueSyncManager manager, kotlin.coroutines.Continuation continuation) {
		super(continuation);
		this.owner = manager;
	}
	
	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= 0x80000000;
		return KeyValueSyncManager.removeStaleKeyValues(this.owner, null, this);
	}
}
