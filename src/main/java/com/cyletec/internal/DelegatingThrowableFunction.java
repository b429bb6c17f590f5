/*
 * RxJava Function that takes a Throwable and passes it, with the stored BatterySensor, to a static
 * handler. Kind 0 uses resumeAfterFailure and any other kind uses resumeAfterError; the function
 * returns what that call returns.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;

public final  class DelegatingThrowableFunction
implements Function {
    public final  int kind;
    public final BatterySensor owner;

    public DelegatingThrowableFunction(BatterySensor batterySensor, int kind) {
        this.kind = kind;
        this.owner = batterySensor;
    }

    @Override
    public final  Object apply(Object value) {
        int kind = this.kind;
        BatterySensor owner = this.owner;
        // An input that is not a Throwable fails with ClassCastException before BatterySensor is
        // called.
        switch (kind) {
            default: {
                return BatterySensor.resumeAfterError(owner, (Throwable)value);
            }
            
            case 0: {
                return BatterySensor.resumeAfterFailure(owner, (Throwable)value);
            }
            
        }
        
    }
}
