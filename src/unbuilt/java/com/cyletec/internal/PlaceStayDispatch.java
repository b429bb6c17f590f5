package com.cyletec.internal;

import com.cyletec.data.persistence.model.sensing.PlaceStay;

import io.reactivex.rxjava3.functions.Function;

/**
 * Region steps of SensingSessionRepo for one place stay, chosen by kind: 0 stores the region and
 * the stay (a newly tracked place), 1 replaces the stored region if the place moved.
 */
public final class PlaceStayDispatch implements Function {
    public final SensingSessionRepo repo;
    public final PlaceStay place;
    public final int kind;

    public PlaceStayDispatch(SensingSessionRepo repo, PlaceStay place, int kind) {
        this.repo = repo;
        this.place = place;
        this.kind = kind;
    }

    @Override
    public Object apply(Object region) {
        if (kind == 0) {
            return SensingSessionRepo.callTransition(place, (CircularRegion) region, repo);
        }
        return SensingSessionRepo.callReplaceIfMoved(place, (CircularRegion) region, repo);
    }
}
