/*
 * Reactive access contract for ConnectivityRecord rows: inserts complete without a value, and
 * reads arrive as one list or one count.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import com.cyletec.data.persistence.model.sensing.ConnectivityRecord;

import java.util.Collection;
import java.util.List;

public interface ConnectivityRecordDao {

    Completable insert(ConnectivityRecord data);

    Completable insertAll(Collection<ConnectivityRecord> clockRecords);

    Single<List<ConnectivityRecord>> getAll();

    /**
     * countSince and getRange take the same offset and timestamp pair.
     */
    Single<Integer> countSince(int offset,long fromTimestamp);

    Single<List<ConnectivityRecord>> getRange(int offset, long fromTimestamp);
}
