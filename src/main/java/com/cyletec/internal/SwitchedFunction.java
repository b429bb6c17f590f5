/*
 * Implements an RxJava Function whose kind, fixed at construction, picks one single-step mapping.
 * The mappings unwrap cache keys, read fields from response and query objects, call static helpers
 * of the auth, config, routing and activity classes, or wrap collections. Each branch casts the
 * input to its own expected type, so the kind must match the upstream element type or the cast
 * throws ClassCastException. Kinds 2 and 15 have no branch and reach the default, which streams a
 * List through Observable.fromIterable.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import com.cyletec.model.domain.bookmark.VibeJourneyBookmark;
import com.cyletec.model.domain.context.ActiveJourneyState;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

public final class SwitchedFunction implements Function {
    public final int kind;

    public SwitchedFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        // Some kinds share a body: 0 and 1, 17 to 19, and 27 and 28 each make the same call on the
        // same type.
        switch (this.kind) {
            case 0:
                return ((CacheEntryKey) obj).getUnwrapped();
            case 1:
                return ((CacheEntryKey) obj).getUnwrapped();
            /* kind 2: ClientConfigMapper exists nowhere; no caller selects it
            case 2:
                return ClientConfigMapper.map((ClientConfig) obj);
            */
            case 3:
                return ((UserCheckResponse) obj).getResult();
            case 4:
                // Kinds 4, 5 and 7 take a Throwable rather than a value and map it through an
                // AuthApiRepository helper.
                return AuthApiRepository.recoverError((Throwable) obj);
            case 5:
                return AuthApiRepository.recoverLoggedError((Throwable) obj);
            case 6:
                return AuthApiRepository.sessionResultOf((VisitorTokenResponse) obj);
            case 7:
                return AuthApiRepository.recoverMonitoredError((Throwable) obj);
            case 8:
                return AuthApiRepository.userResultOf((VisitorTokenResponse) obj);
            case 9:
                return ((com.cyletec.data.api.model.sensing.GeohashSensingResponse) obj).getGeohashes();
            case 10:
                // Kind 10 accepts any Collection, while the default branch needs a List.
                return Observable.fromIterable((Collection) obj);
            case 11:
                // TreeSet sorts by natural ordering and drops duplicates, so [3, 1, 3] becomes [1,
                // 3]. Elements must be Comparable and non-null, or the constructor throws.
                return new TreeSet<>((List) obj);
            case 12:
                return ((TelemetryConfig) obj).isEnabled();
            case 13:
                return ((com.cyletec.data.persistence.model.sensing.config.SensingConfig) obj).getConfig();
            case 14:
                return ConfigRepository.ensureStatus((com.cyletec.data.persistence.model.sensing.config.SensingConfig) obj);
            /* kind 15: JourneyAssistance exists nowhere; no caller selects it
            case 15:
                return JourneyAssistance.toAssistanceStateFor((VibeJourneyBookmark) obj);
            */
            case 16:
                return new ActiveJourneyState((VibeJourneyBookmark) obj);
            case 17:
                return ((DisruptionsResponse) obj).getDisruptions();
            case 18:
                return ((DisruptionsResponse) obj).getDisruptions();
            case 19:
                return ((DisruptionsResponse) obj).getDisruptions();
            case 20:
                return ((EventsWrapper) obj).getEvents();
            case 21:
                return ((JourneyQuery) obj).getArrivalPoi();
            case 22:
                return RoutingRepository2.filterValid((List) obj);
            case 23:
                return ((JourneyQuery) obj).getDeparturePoi();
            case 24:
                return new StaysPayload((List) obj);
            case 25:
                return ActivityMonitor2.resultToMaybe((ActivityRecognitionResult) obj);
            case 26:
                return ActivityMonitor2.createTransitionList((DetectedActivity) obj);
            case 27:
                return ((ActivityTransitionResult) obj).getTransitionEvents();
            case 28:
                return ((ActivityTransitionResult) obj).getTransitionEvents();
            default:
                return Observable.fromIterable((List) obj);
        }
    }
}
