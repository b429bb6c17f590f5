/*
 * Holds a suspended state whose resume re-enters DeviceAuthClient.initUserProfile. invokeSuspend
 * stores the incoming result, sets label's sign bit and calls the owner with null arguments and
 * itself.
 */
package app.keyvalue.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClaimPhoneNumberContinuation extends ContinuationImpl {
	
	public DeviceAuthClient client;
	public Object result;
	public int label;
	public final DeviceAuthClient owner;
	
	public ClaimPhoneNumberContinuation(DeviceAuthClient client, kotlin.coroutines.Continuation continuation) {
		super(continuation);
		this.owner = client;
	}
	
	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= 0x80000000;
		return this.owner.initUserProfile(null, null, this);
	}
}
