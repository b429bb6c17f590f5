package com.cyletec.internal;

import com.cyletec.data.persistence.model.sensing.PlaceStay;

import java.util.Collection;
import java.util.List;

/**
 * loadRange and countRange take the limit first and the start second. Keep that order at call
 * sites.
 */
public interface SensingDao {
    of.b_2 insert(PlaceStay item);

    of.a0_2<List<PlaceStay>> loadRange(int limit, long start);

    of.a0_2<List<PlaceStay>> loadAll();

    of.b_2 deleteAll();

    of.b_2 insertRecord(CircularRegion config);

    of.b_2 insertAll(Collection<PlaceStay> items);

    of.a0_2<Integer> countRange(int limit, long start);

    of.a0_2<Integer> count();

    of.l_2<CircularRegion> observeRecords();
}
