package com.cyletec.internal;

import java.util.List;

/**
 * Persistence contract for StoreRecord items.
 */
public interface Store {
    of.b_2 findById(long id);

    of.b_2 save(StoreRecord item);

    of.l_2<StoreRecord> findLatest();

    of.h_2<List<StoreRecord>> getAll();
}
