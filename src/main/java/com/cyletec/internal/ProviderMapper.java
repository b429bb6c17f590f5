/*
 * Wraps six BaseSensor calls in one RxJava Function, and the kind given at construction picks both
 * the call and the input type. Kind 0, kind 2 and any kind outside 0 to 4 take a ServiceState,
 * kind 1 takes any value, kind 3 a Throwable and kind 4 a Boolean.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;

public final class ProviderMapper implements Function {
    public final int kind;
    public final BaseSensor owner;

    public ProviderMapper(BaseSensor owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object obj) {
        // An input of another type than the kind expects throws ClassCastException.
        switch (this.kind) {
            case 0:
                return BaseSensor.stateCompletableOf(this.owner, (ServiceState) obj);
            case 1:
                return this.owner.pullFallback(obj);
            case 2:
                return BaseSensor.stateWhenDisabledOf(this.owner, (ServiceState) obj);
            case 3:
                return BaseSensor.errorFallbackOf(this.owner, (Throwable) obj);
            case 4:
                return this.owner.stateFromFlag((Boolean) obj);
            default:
                return BaseSensor.disableWithOf(this.owner, (ServiceState) obj);
        }
    }
}
