/*
 * A java.util.function.BiConsumer whose behaviour is fixed by the integer kind. Kind 0 passes the
 * target, a Method and its argument array to VibeFuture.invokeQuietlyPublic. Every other kind
 * stores a key and value into the target through DelegatingWorker.putValue.
 */
package com.cyletec.internal;

import android.os.Bundle;

import com.cyletec.internal.work.DelegatingWorker;

import java.lang.reflect.Method;
import java.util.function.BiConsumer;

public final class DispatchingBiConsumer implements BiConsumer {
    public final int kind;
    public final Object target;

    public DispatchingBiConsumer(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        int i = this.kind;
        Object obj3 = this.target;
        switch (i) {
            case 0:
                VibeFuture.invokeQuietlyPublic(obj3, (Method) obj, (Object[]) obj2);
                return;
            default:
                // The target must be a Bundle and the first argument a String here, or the casts
                // throw ClassCastException.
                DelegatingWorker.putValue((Bundle) obj3, (String) obj, obj2);
                return;
        }
    }
}
