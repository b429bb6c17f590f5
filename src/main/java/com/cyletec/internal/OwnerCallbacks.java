/*
 * Binds one ConfigRepositoryImpl to two callback roles: as CompletableOnSubscribe it hands each
 * subscriber's emitter to subscribeToFor, and as a ResponseFunction it casts the first argument to
 * ClientConfig and passes it with the string to storeKeyFor.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;

public final class OwnerCallbacks implements CompletableOnSubscribe, RetrofitCallAdapters.ResponseFunction {
	public final ConfigRepositoryImpl owner;

	public OwnerCallbacks(ConfigRepositoryImpl owner) {
		this.owner = owner;
	}

	@Override
	public final void subscribe(CompletableEmitter arg0) {
		ConfigRepositoryImpl.subscribeToFor(owner, arg0);
	}

	@Override
	public final Completable apply2(Object arg0, String arg1) {
		return ConfigRepositoryImpl.storeKeyFor(owner, (ClientConfig)arg0, arg1);
	}
}
