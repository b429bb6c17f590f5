/*
 * Function that passes its input to the journey repository. Kind 0 treats the input as a List for
 * toJourneys, and every other kind, whether 1, 2 or an unknown value, casts it to SelectionHolder
 * for buildJourneyIntent.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import java.util.List;

public final class JourneyRepositoryFunction implements Function {
    public final int kind;
    public final JourneyRepositoryImpl2 service;
    public JourneyRepositoryFunction(JourneyRepositoryImpl2 service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.kind) {
            case 0: {
                return service.toJourneys((List)object);
            }
            case 1:
            case 2: {
                return service.buildJourneyIntent((SelectionHolder)object);
            }
        }
        return service.buildJourneyIntent((SelectionHolder)object);
    }
}
