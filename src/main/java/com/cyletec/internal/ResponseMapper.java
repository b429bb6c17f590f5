package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import java.util.List;

public final class ResponseMapper implements Function {
    public final int kind;
    public final UserPlaceRepository2 service;
    public final List items;
    public ResponseMapper(UserPlaceRepository2 repository, List list, int kind) {
        this.kind = kind;
        this.service = repository;
        this.items = list;
    }

    @Override
    public final Object apply(Object object) {
        // Kind 0 expects a single PlaceEntry. Every other kind expects a List, and both are
        // matched against the same items.
        switch (this.kind) {
            /* kind 0: PlaceEntry exists nowhere and UserPlaceRepository2 has no findMatchingPlace; no caller selects it
            case 0: {
                return UserPlaceRepository2.findMatchingPlace(service, items, (PlaceEntry)object);
            }
            */
            default: {
                return service.findEntryStates(items, (List)object);
            }
        }
    }
}
