/*
 * Reflection proxy handler that forwards each proxied call, along with the proxy type, the method
 * and its arguments, to a future whose class is chosen by kind.
 */
package com.cyletec.internal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.concurrent.Future;

public final class FutureProxyHandler
    implements InvocationHandler
{

    public final Class proxyType;

    public final Future future;

    public final int kind;

    public FutureProxyHandler(Future future, Class proxyType, int kind) {
        this.kind = kind;
        this.future = future;
        this.proxyType = proxyType;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args)
        throws Throwable
    {
        Object lProxy;
        int kind = this.kind;
        Class proxyType = this.proxyType;
        Future future = this.future;
        // Kind 0 needs an AsyncProxyFuture and any other kind a VibeFuture; a future of the other
        // class fails with ClassCastException on the first proxied call.
        switch (kind) {
            case 0:
                lProxy = AsyncProxyFuture.dispatchInvocation((AsyncProxyFuture) future, proxyType, proxy, method, args);
                break;
            default:
                lProxy = ((VibeFuture) future).invoke(proxyType, proxy, method, args);
        }
        return lProxy;
    }
}
