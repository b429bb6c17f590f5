package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;

/**
 * Forwards both callbacks to static helpers of the owning ConfigRepositoryImpl.
 */
public final class OwnerCallbacks implements CompletableOnSubscribe, FlowResolution.FlowResolver {
	public final ConfigRepositoryImpl owner;

	public OwnerCallbacks(ConfigRepositoryImpl owner) {
		this.owner = owner;
	}

	@Override
	public final void j(yf.e_2 arg0) {
		ConfigRepositoryImpl.subscribeToFor(owner, arg0);
	}

	@Override
	public final Completable resolveFlow(Object arg0, String arg1) {
		// arg0 must be a ClientConfig, or the cast fails.
		return ConfigRepositoryImpl.storeKeyFor(owner, (ClientConfig)arg0, arg1);
	}
}
