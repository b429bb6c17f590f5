package com.cyletec.internal;

import java.util.Collection;
import java.util.List;

/**
 * Storage of CircularRegion2 entries. Reads return of.a0_2 or of.h_2, and writes return of.b_2.
 */
public interface JourneyDao {
    void store(List sectionRegions, boolean replacedByPoke, long pokeId);

    of.a0_2<List<CircularRegion2>> getAll();

    of.a0_2<List<String>> getNames();

    of.a0_2<List<String>> getAllNames();

    /**
     * Takes any number of tags, including none.
     */
    of.a0_2<List<CircularRegion2>> findByTags(String... queryTags);

    of.b_2 deleteByIds(Collection<String> missingOrDeactivated);

    of.b_2 updateAll(Collection<CircularRegion2> execute);

    of.b_2 insertAll(Collection<CircularRegion2> execute);

    of.b_2 clear();

    of.h_2<List<CircularRegion2>> observeAll();

    of.a0_2<List<CircularRegion2>> findByIds(Collection<String> ids);
}
