/*
 * RxJava Function that binds an ArrivalChecker and a TravelRestriction. For each applied value it
 * calls one of three checker operations with that restriction, chosen by the kind set at
 * construction. Kind 0 goes to the static invokeCheckWithTimeout, kind 1 to checkObject, and every
 * other kind to checkFlag.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;

public final  class DelegatingFunction
implements Function {
    public final  int kind;
    public final ArrivalChecker owner;
    public final  TravelRestriction argument;

    public DelegatingFunction(ArrivalChecker arrivalChecker, TravelRestriction travelRestriction, int kind) {
        this.kind = kind;
        this.owner = arrivalChecker;
        this.argument = travelRestriction;
    }

    @Override
    public final  Object apply(Object value) {
        int kind = this.kind;
        ArrivalChecker owner = this.owner;
        TravelRestriction argument = this.argument;
        // Kind 0 expects a Radius, kind 1 passes the value through uncast, and any other kind
        // expects a Boolean.
        switch (kind) {
            // A value of the wrong type for the chosen kind fails with ClassCastException at the
            // cast, before the checker is reached; kind 1 has no cast and cannot fail this way.
            default: {
                return owner.checkFlag(argument, (Boolean)value);
            }
            
            case 1: {
                return owner.checkObject(argument, value);
            }
            
            case 0: {
                return ArrivalChecker.invokeCheckWithTimeout(owner, argument, (Radius)value);
            }
            
        }
        
    }
}
