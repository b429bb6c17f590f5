package com.cyletec.internal;

import com.cyletec.data.persistence.model.sensing.SensorStateRecord;

import java.util.Collection;
import java.util.List;

/**
 * Storage for SensorStateRecord entries, read in full or by page, and counted.
 */
public interface SensingEventDao {

  of.a0_2<List<SensorStateRecord>> getPage(int numEvents, long offset);

  of.a0_2<Integer> countPage(int numEvents, long offset);

  of.a0_2<List<SensorStateRecord>> getAll();

  of.b_2 insert(SensorStateRecord sensingEvent);

  of.b_2 insertAll(Collection<SensorStateRecord> sensingEvents);

  of.a0_2<Integer> count();
}
