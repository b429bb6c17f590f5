package com.cyletec.internal;

/**
 * syncWith takes a PlaceStay, and both methods return of.b_2.
 */
public interface SyncGateway {

    of.b_2 syncWith(com.cyletec.data.persistence.model.sensing.PlaceStay location);

    of.b_2 getSyncResult();

}
