/*
 * Supplier for the Rx defer operators in AsyncProxyFuture; each get call routes by kind to an
 * invoke* entry point: 0 Observable, 1 Maybe, 2 invokeFlowable for Completable, 3
 * invokeSingleChained, and any other kind invokeBuffered. The same method and argument array serve
 * every subscription.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Supplier;
import java.lang.reflect.Method;

public final class ProxyCallSupplier implements Supplier {
	public final int kind;
	public final AsyncProxyFuture owner;
	public final Method method;
	public final Object[] args;

	public ProxyCallSupplier(AsyncProxyFuture owner, Method method, Object[] args, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.method = method;
		this.args = args;
	}

	@Override
	public final Object get() {
		switch (kind) {
			case 0:
				return AsyncProxyFuture.invokeObservable(owner, method, args);
			case 1:
				return AsyncProxyFuture.invokeMaybe(owner, method, args);
			case 2:
				return AsyncProxyFuture.invokeFlowable(owner, method, args);
			case 3:
				return AsyncProxyFuture.invokeSingleChained(owner, method, args);
			default:
				return AsyncProxyFuture.invokeBuffered(owner, method, args);
		}
	}
}
