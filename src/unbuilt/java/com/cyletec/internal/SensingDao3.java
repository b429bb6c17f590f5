package com.cyletec.internal;

import com.cyletec.data.persistence.model.sensing.ConnectivityRecord;

import java.util.Collection;
import java.util.List;

public interface SensingDao3 {

    of.b_2 insert8(ConnectivityRecord data);

    of.b_2 insertAll(Collection<ConnectivityRecord> clockRecords);

    of.a0_2<List<ConnectivityRecord>> getAll();

    /**
     * countSince and getRange take the same offset and fromTimestamp parameters, in the same
     * order.
     */
    of.a0_2<Integer> countSince(int offset,long fromTimestamp);

    of.a0_2<List<ConnectivityRecord>> getRange(int offset, long fromTimestamp);
}
