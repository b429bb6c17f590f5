package com.cyletec.internal;

/**
 * Storage for a single JourneySnapshot: save, load, clear, and a stream of changes.
 */
public interface ServiceClient {
    of.Completable save(JourneySnapshot state);

    of.Single<JourneySnapshot> load();

    of.Completable clearAll();

    of.r_2<JourneySnapshot> observe();
}
