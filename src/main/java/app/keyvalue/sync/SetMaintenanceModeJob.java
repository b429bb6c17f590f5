/*
 * Provides a suspending block that publishes a maintenance mode on the manager's syncState flow.
 * invoke copies the block through create for the given continuation and runs it at once.
 * invokeSuspend first rethrows a failed resume value, then sets the flow's value unless syncState
 * is null. No step suspends, so the work completes within invoke.
 */
package app.keyvalue.sync;

import kotlinx.coroutines.flow.MutableStateFlow;
import de.db.dbs.traviolib.api.v1.model.MaintenanceMode;

import kotlin.ResultKt;

public final class SetMaintenanceModeJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
	
	public final KeyValueSyncManager manager;
	public final MaintenanceMode mode;
	
	public SetMaintenanceModeJob(KeyValueSyncManager manager, MaintenanceMode mode, kotlin.coroutines.Continuation continuation) {
		super(2, continuation);
		this.manager = manager;
		this.mode = mode;
	}
	
	@Override
	public final Object invoke(Object obj, Object obj2) {
		// create ignores the scope argument, so only the manager, the mode and the continuation
		// carry over to the copy.
		SetMaintenanceModeJob job = (SetMaintenanceModeJob) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
		kotlin.Unit unit = kotlin.Unit.INSTANCE;
		job.invokeSuspend(unit);
		return unit;
	}
	
	@Override
	public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
		return new SetMaintenanceModeJob(this.manager, this.mode, continuation);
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
