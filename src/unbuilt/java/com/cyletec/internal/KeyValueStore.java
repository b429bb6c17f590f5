package com.cyletec.internal;

import java.time.Instant;
import java.util.List;

public interface KeyValueStore {
    /**
     * putEntries and putItems take varargs, so they can be called with no elements at all.
     */
    of.b_2 putEntries(DetectionRecord... transitions);

    of.a0_2<List<DetectionRecord>> getEntries(String key);

    of.l_2<Instant> getTimestamp(String cacheKey);

    of.l_2<DetectionRecord> getEntry(String cacheKey);

    of.b_2 putItems(UserPlace2... items);

    of.b_2 putTimestamp(String lastFetch, Instant timestamp);

    of.b_2 remove(String cacheKey);
}
