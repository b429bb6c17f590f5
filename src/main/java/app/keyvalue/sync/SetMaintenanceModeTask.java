/*
 * Provides a suspending block that writes a maintenance mode into the manager's syncState flow.
 * invoke makes a copy through create for the given continuation and runs it immediately.
 * invokeSuspend rethrows a failed resume value, then sets the flow's value only when syncState is
 * non-null. Nothing suspends, so the work finishes inside invoke.
 */
package app.keyvalue.sync;

import kotlinx.coroutines.flow.MutableStateFlow;
import de.db.dbs.traviolib.api.v1.model.MaintenanceMode;

import kotlin.ResultKt;

public final class SetMaintenanceModeTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
	
	public final KeyValueSyncManager manager;
	public final MaintenanceMode mode;
	
	public SetMaintenanceModeTask(KeyValueSyncManager manager, MaintenanceMode mode, kotlin.coroutines.Continuation continuation) {
		super(2, continuation);
		this.manager = manager;
		this.mode = mode;
	}
	
	@Override
	public final Object invoke(Object obj, Object obj2) {
		// The scope argument is not used by create, so the copy keeps only the manager, the mode
		// and the new continuation.
		SetMaintenanceModeTask task = (SetMaintenanceModeTask) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
		kotlin.Unit unit = kotlin.Unit.INSTANCE;
		task.invokeSuspend(unit);
		return unit;
	}
	
	@Override
	public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
		return new SetMaintenanceModeTask(this.manager, this.mode, continuation);
	}
	
	@Override
	public final Object invokeSuspend(Object obj) {
		ResultKt.throwOnFailure(obj);
		MutableStateFlow channel = this.manager.syncState;
		if (channel != null) {
			channel.setValue(this.mode);
		}
		return kotlin.Unit.INSTANCE;
	}
}
