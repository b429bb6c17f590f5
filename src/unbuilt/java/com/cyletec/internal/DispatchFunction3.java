/*
 * Maps each incoming BlockDetails value to a request by passing it, with the stored owner and
 * input, to one of two static PlaceResponseMapper helpers that caseIndex selects.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;

public final class DispatchFunction3 implements Function {
    /**
     * Fixed at construction, so every apply call on one instance takes the same branch.
     */
    public final int caseIndex;
    public final PlaceResponseMapper owner;
    public final UserPlace3 input;

    public DispatchFunction3(PlaceResponseMapper owner, UserPlace3 input, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.input = input;
    }

    @Override
    public final Object apply(Object value) {
        // Case 0 builds the request through invokeBuildRequest; every other caseIndex, not just 1,
        // falls through to invokeToRequest.
        switch (this.caseIndex) {
            case 0:
                // The cast throws ClassCastException for a non-null value that is not a
                // BlockDetails.
                return PlaceResponseMapper.invokeBuildRequest(this.owner, this.input, (BlockDetails) value);
            default:
                return PlaceResponseMapper.invokeToRequest(this.owner, this.input, (BlockDetails) value);
        }
    }
}
