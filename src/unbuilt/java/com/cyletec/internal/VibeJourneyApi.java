package com.cyletec.internal;

import com.cyletec.model.domain.Confidence;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeJourneyIntent;

import java.time.Instant;
import java.time.LocalDate;
import java.util.List;
import java.util.Set;

public interface VibeJourneyApi {
    of.a0_2<List<VibeJourney>> getJourneys();

    /**
     * Takes raw long times, while getJourneyIdsBetween takes Instant values.
     */
    of.a0_2<List<VibeJourney>> getJourneysBetween(long startTime, long endTime);

    of.a0_2<Set<String>> getJourneyIdsBetween(Instant startTime, Instant endTime);

    of.a0_2<List<VibeJourneyIntent>> getIntentsForDay(LocalDate day);

    of.a0_2<List<VibeJourney>> getJourneysByIds(List<String> ids);

    /**
     * Varargs, so a call with no journeys is allowed by the signature.
     */
    of.b_2 updateJourneyConfidence(Confidence confidence, VibeJourney... journeys);

    of.b_2 updateIntentConfidence(Confidence confidence, VibeJourneyIntent... intents);

    of.b_2 saveJourney(VibeJourney journey);

    @Deprecated(forRemoval = true)
    of.b_2 saveJourneyLegacy(VibeJourney journey, String intent);

    of.b_2 saveIntent(VibeJourneyIntent intent);

    /**
     * Unlike saveIntent, this ties the intent to the given day.
     */
    of.b_2 saveIntentForDay(VibeJourneyIntent intent, LocalDate day);

    of.l_2<VibeJourneyIntent> observeIntent(String intentId);

    of.a0_2<List<VibeJourneyIntent>> getIntentsByIds(List<String> ids);

    of.b_2 deleteJourney(VibeJourney journey);

    of.l_2<VibeJourney> observeJourney(String journeyId);

    /**
     * Emits the count as a stream rather than one value.
     */
    of.r_2<Long> observeJourneyCount();

    of.a0_2<Set<String>> getTagsForJourney(String journeyId);
}
