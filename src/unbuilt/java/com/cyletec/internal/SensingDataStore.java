package com.cyletec.internal;

import java.time.Instant;
import java.time.LocalDate;
import java.util.List;

/**
 * The varargs inserts accept zero records or a plain array.
 */
public interface SensingDataStore {

    of.b_2 insertSamples(VibeDefinition... vibeDefinition);

    of.b_2 insertEvents(JourneyRecord... record);

    of.a0_2<Boolean> existsFor(String recordId);

    of.a0_2<List<JourneyBuilder>> loadAll();

    of.b_2 insertEntries(List<LegRecord> vibe);

    of.a0_2<List<JourneyBuilder>> loadByIds(List<String> legIds);

    of.b_2 deleteEntries(List<JourneySegment> segments);

    /**
     * This takes raw long bounds, while loadIdsBetween takes Instant values, so callers convert
     * between the two forms.
     */
    of.a0_2<List<JourneyBuilder>> loadBetween(long recordStartTime, long recordEndTime);

    of.l_2<SelectionHolder> findByKey(String journeyId);

    of.a0_2<List<SelectionHolder>> loadDays();

    of.b_2 markDay(String journeyId, boolean isAccurate, LocalDate date);

    of.a0_2<List<SelectionHolder>> loadForDay(LocalDate date);

    of.a0_2<List<String>> loadIdsFor(String vid);

    of.a0_2<List<String>> loadIdsBetween(Instant start, Instant end);

    of.l_2<JourneyBuilder> findLatest(String journeyId);
}
