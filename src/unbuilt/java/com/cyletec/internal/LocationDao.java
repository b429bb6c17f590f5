package com.cyletec.internal;

import com.cyletec.data.persistence.model.sensing.BeaconRecord;

import java.util.Collection;
import java.util.List;

/**
 * Stores BeaconRecord rows. The range methods take the row limit first and the since value second.
 */
public interface LocationDao {

    of.a0_2<List<BeaconRecord>> getAll();

    of.a0_2<Integer> count();

    of.b_2 deleteAll(Collection<BeaconRecord> collection);

    of.a0_2<Integer> countInRange(int limit, long since);

    of.a0_2<List<BeaconRecord>> getInRange(int limit, long since);

    of.b_2 insertAll(Collection<BeaconRecord> collection);
}
