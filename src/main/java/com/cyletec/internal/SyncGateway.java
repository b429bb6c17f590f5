package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;

/**
 * syncWith takes a PlaceStay, and both methods return Completable.
 */
public interface SyncGateway {

    Completable syncWith(com.cyletec.data.persistence.model.sensing.PlaceStay location);

    Completable getSyncResult();

}
