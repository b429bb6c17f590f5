/*
 * Mapper from a CircularRegion to a SensingSessionRepo result for the held PlaceStay. Type 0 calls
 * callTransition and any other value calls callReplaceIfMoved, each given the stay, the region and
 * the repository.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import com.cyletec.data.persistence.model.sensing.PlaceStay;

public final class SensingMapper implements Function {
    public final int type;
    public final PlaceStay sample;
    public final SensingSessionRepo repository;

    public SensingMapper(SensingSessionRepo sensingSessionRepo, PlaceStay placeStay, int i) {
        this.type = i;
        this.repository = sensingSessionRepo;
        this.sample = placeStay;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.type) {
            case 0:
                return SensingSessionRepo.callTransition(this.sample, (CircularRegion) object, this.repository);
            default:
                return SensingSessionRepo.callReplaceIfMoved(this.sample, (CircularRegion) object, this.repository);
        }
    }
}
