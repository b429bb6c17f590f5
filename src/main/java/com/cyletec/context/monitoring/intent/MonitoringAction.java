/*
 * One Predicate class whose integer kind, fixed at construction, picks one of many unrelated
 * boolean tests. The test method casts its raw argument to the type that kind expects. It then
 * either calls a static check elsewhere, reads a flag on the argument, or checks that the argument
 * is non-null. Callers must pair each kind with an argument of the matching type, because a
 * mismatch throws ClassCastException at the cast. The only state is kind, so one instance can be
 * reused across calls and threads.
 */
package com.cyletec.context.monitoring.intent;

import com.cyletec.internal.Candidate;
import com.cyletec.internal.ServiceHolder;
import com.cyletec.internal.JourneyQuery;
import com.cyletec.internal.SyncJob;
import com.cyletec.model.domain.context.UserPlaceEntryState;
import com.cyletec.model.domain.journey.VibeLeg;
import com.cyletec.model.domain.journey.VibeLegIntent;
import com.cyletec.model.domain.place.Poi;
import com.cyletec.model.domain.place.PoiCategory;
import com.cyletec.model.domain.routing.RoutingRequest;

import java.security.Provider;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

public final class MonitoringAction implements Predicate {
    /**
     * Selects the branch in test; being final, an instance's test never changes after
     * construction.
     */
    public final int kind;

    public MonitoringAction(int i) {
        this.kind = i;
    }

    @Override
    public final boolean test(Object obj) {
        // The raw Predicate type delivers obj as Object, and casting null always succeeds. So a
        // null argument makes the Objects.nonNull branches (kinds 3, 5, 12, 15, 18, 21, 23) return
        // false, while kinds 1 and 2 throw NullPointerException when they dereference it.
        switch (kind) {
            case 0:
                return JourneyNotificationFactory.isNotWalkingLeg((VibeLegIntent) obj);
            case 1:
                // Kinds 1 and 2 run the same check, so either number gives the same answer for the
                // same state.
                return ((UserPlaceEntryState) obj).isAtUserPlace();
            case 2:
                return ((UserPlaceEntryState) obj).isAtUserPlace();
            case 3:
                return Objects.nonNull((Poi) obj);
            case 4:
                return com.cyletec.data.repo.campaign.impl.CampaignRepositoryImpl.hasOfferDataFor((ServiceHolder) obj);
            case 5:
                // Kinds 5 and 23 are identical null checks on a String.
                return Objects.nonNull((String) obj);
            case 6:
                return com.cyletec.internal.ModuleManager.invokeIsModuleEnabled((SyncJob) obj);
            // kind 7: com.cyletec.internal.StringMatcher exists nowhere; no caller selects it
            /* case 7:
                return com.cyletec.internal.StringMatcher.matches((String) obj); */
            case 8:
                // Kinds 8 and 9 share this call, as do kinds 10 and 11 below.
                return com.cyletec.internal.LegMatcher.isAtPoi((Candidate) obj);
            case 9:
                return com.cyletec.internal.LegMatcher.isAtPoi((Candidate) obj);
            case 10:
                return com.cyletec.internal.LegMatcher.isOnLegStateCandidate((Candidate) obj);
            case 11:
                return com.cyletec.internal.LegMatcher.isOnLegStateCandidate((Candidate) obj);
            case 12:
                return Objects.nonNull((Candidate) obj);
            case 13:
                return com.cyletec.internal.SupportedLanguages.isValidLanguageCode((String) obj);
            case 14:
                return com.cyletec.internal.RoutingRepository2.hasLocation((JourneyQuery) obj);
            case 15:
                return Objects.nonNull((RoutingRequest) obj);
            case 16:
                return com.cyletec.internal.SensingConfig2.SensorMapDeserializer.isEnabled((Map.Entry) obj);
            case 17:
                return com.cyletec.internal.JourneyNotifier.isRelevantLeg((VibeLeg) obj);
            case 18:
                return Objects.nonNull((Locale) obj);
            case 19:
                return com.cyletec.internal.ApiRequestInterceptor.isNotEmpty((String) obj);
            case 20:
                return com.cyletec.internal.PoiCategoryJsonMapper.isNotEmpty((String) obj);
            case 21:
                return Objects.nonNull((PoiCategory) obj);
            case 22:
                return com.cyletec.internal.WorkScheduler.isNotMetricsOf((String) obj);
            case 23:
                return Objects.nonNull((String) obj);
            case 24:
                return com.cyletec.internal.sensing.monitoring.impl.motion.MotionMonitor.isRelevantOf((com.cyletec.data.model.source.ActivityLog.ActivityEntry) obj);
            case 25:
                // The only branch that passes obj on uncast, so any type is accepted here.
                return com.cyletec.internal.VibeFuture.isErrorCallback(obj);
            case 26:
                return com.cyletec.internal.SecureKeyValueStore.supportsAesCbc((Provider) obj);
            case 27:
                return com.cyletec.internal.NudgeManager.hasNudge((ServiceHolder) obj);
            case 28:
                return com.cyletec.internal.NudgeManager.hasOffer((ServiceHolder) obj);
            // Any kind without its own case ends here, including negatives and values above 28,
            // and must then receive a String.
            default:
                return com.cyletec.internal.work.DelegatingWorker.isNotDelegatingTag((String) obj);
        }
    }
}
