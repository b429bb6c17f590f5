/*
 * Callable that returns the wrapped ClientConfig's getData. Index 0 and every other index call the
 * same getter, so the index never changes the result.
 */
package com.cyletec.internal;

import java.util.concurrent.Callable;

public final class DispatchingCallable implements Callable {
    public final int index;
    public final ClientConfig target;

    public DispatchingCallable(int index, ClientConfig target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object call() {
        Object result;
        switch (this.index) {
            case 0:
                result = this.target.getData();
                break;
            default:
                result = this.target.getData();
        }
        return result;
    }
}
