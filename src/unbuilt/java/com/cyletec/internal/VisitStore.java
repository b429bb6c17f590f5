package com.cyletec.internal;

import java.util.List;

/**
 * Visits are read a page at a time, selected by page number and timestamp.
 */
public interface VisitStore {
    of.b_2 save(TransitionEvent visit);

    of.a0_2<List<TransitionEvent>> getVisits(int page, long timestamp);

    /**
     * Takes the getVisits arguments plus a filterExpired flag.
     */
    of.a0_2<List<TransitionEvent>> getVisitsFiltered(int page, long timestamp, boolean filterExpired);

    of.b_2 deleteByKey(String timestamp);

    of.b_2 deleteById(String id);

    of.b_2 delete(TransitionEvent visit);
}
