package com.cyletec.internal;

import com.cyletec.data.persistence.model.sensing.LocationRecord;

import java.util.Collection;
import java.util.List;

/**
 * Stores LocationRecord rows. The range methods take the row limit first and the since value
 * second.
 */
public interface ActivityDao {
    of.a0_2<List<LocationRecord>> getAll();

    of.a0_2<List<LocationRecord>> getInRange(int limit, long since);

    of.b_2 insertAll(Collection<LocationRecord> activityRecords);

    of.b_2 insert(LocationRecord activityRecord);

    of.a0_2<Integer> countInRange(int limit, long since);

    of.a0_2<Integer> count();
}
