package com.cyletec.internal;

import com.cyletec.data.persistence.model.sensing.GeofenceRecord;

import java.util.Collection;
import java.util.List;

/**
 * Store for GeofenceRecord entries: read all or those since a start time, count them, and insert
 * or delete in batches.
 */
public interface SensingRecordRepository {

    of.a0_2<List<GeofenceRecord>> getAllRecords();

    of.a0_2<List<GeofenceRecord>> getRecordsSince(int offset, long startTime);

    of.a0_2<Integer> countRecordsSince(int limit, long startTime);

    of.a0_2<Integer> count();

    of.b_2 insertRecords(Collection<GeofenceRecord> records);

    of.b_2 deleteRecords(Collection<GeofenceRecord> records);
}
