/*
 * RxJava Function that binds a JourneyBookmarkRepositoryImpl and a string argument, then routes
 * each applied value to one of four static repository accessors picked by kind. Kinds 0 and 2 take
 * a SuccessResponse and reach the intent-deleted and journey-deleted handlers. Kind 1 and any
 * other kind take an Integer and reach the intent and journey delete-if-marked calls.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;

public final  class IndexedStringFunction
implements Function {
    public final  int kind;
    public final JourneyBookmarkRepositoryImpl owner;
    public final  String argument;

    public IndexedStringFunction(JourneyBookmarkRepositoryImpl journeyBookmarkRepositoryImpl, String argument, int kind) {
        this.kind = kind;
        this.owner = journeyBookmarkRepositoryImpl;
        this.argument = argument;
    }

    @Override
    public final  Object apply(Object value) {
        int kind = this.kind;
        JourneyBookmarkRepositoryImpl owner = this.owner;
        String argument = this.argument;
        // The string is passed unchanged to every branch; a value whose type does not match the
        // kind's cast throws ClassCastException.
        switch (kind) {
            default: {
                return JourneyBookmarkRepositoryImpl.accessDeleteJourneyBookmarkIfMarked(owner, argument, (Integer)value);
            }
            
            case 2: {
                return JourneyBookmarkRepositoryImpl.accessOnJourneyBookmarkDeleted(owner, argument, (SuccessResponse)value);
            }
            
            case 1: {
                return JourneyBookmarkRepositoryImpl.accessDeleteIntentBookmarkIfMarked(owner, argument, (Integer)value);
            }
            
            case 0: {
                return JourneyBookmarkRepositoryImpl.accessOnIntentBookmarkDeleted(owner, argument, (SuccessResponse)value);
            }
            
        }
        
    }
}
