package com.cyletec.context.monitoring.intent.journey;

import com.cyletec.internal.Candidate;
import com.cyletec.internal.LegMatcher;
import com.cyletec.internal.PushTokenRepository;
import com.cyletec.internal.RemoteConfigSource;
import com.cyletec.model.domain.journey.VibeJourneyIntent;
import com.cyletec.model.domain.journey.VibeLeg;

import java.time.LocalDateTime;
import java.util.Map;
import java.util.function.Predicate;

/** Predicate that dispatches to one of several tests chosen by caseId. */
public final class DispatchPredicate implements Predicate {
    public final int caseId;
    public final Object first;
    public final Object second;

    public DispatchPredicate(int i, Object obj, Object obj2) {
        this.caseId = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final boolean test(Object obj) {
        // obj is the element under test and is passed last to every target. A caseId other than 0
        // or 1 falls to the default.
        switch (this.caseId) {
            /* cases 0 and 1: JourneyMonitor holds this lambda privately and LegMatcher has none; no caller selects them
            case 0:
                return JourneyMonitor.matchesIntent((JourneyMonitor) this.first, (LocalDateTime) this.second, (VibeJourneyIntent) obj);
            case 1:
                return LegMatcher.matchesCandidate((LegMatcher) this.first, (VibeLeg) this.second, (Candidate) obj);
            */
            // Unlike the other cases, first here is a String rather than an owning instance.
            default:
                return PushTokenRepository.matchesFilter2((String) this.first, (Map) this.second, (RemoteConfigSource) obj);
        }
    }
}
