/*
 * One Function class whose integer kind, set at construction, picks one of many unrelated
 * conversions from a typed input to an output. Most branches read a single getter on the cast
 * argument, and the rest hand it to a static converter or factory elsewhere. Because apply returns
 * Object, each caller must know which type its kind yields and cast the result itself. A
 * mismatched input type throws ClassCastException at the branch's cast, and a null input throws
 * NullPointerException in the getter branches. The class holds no state beyond kind.
 */
package com.cyletec.context.monitoring.intent;

import com.cyletec.data.model.source.ActivityLog;
import com.cyletec.data.source.SensorDataSource;
import com.cyletec.internal.ActivityTransitionRecord;
import com.cyletec.internal.CacheControl;
import com.cyletec.internal.CircularRegion2;
import com.cyletec.internal.FileCache;
import com.cyletec.internal.JourneyAlternative2;
import com.cyletec.internal.ReactiveStore;
import com.cyletec.internal.SupportedLanguages;
import com.cyletec.internal.SyncJob;
import com.cyletec.internal.TimedEvent;
import com.cyletec.model.domain.bookmark.VibeJourneyBookmark;
import com.cyletec.model.domain.context.UserPlaceEntryState;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeJourneyIntent;
import com.cyletec.model.domain.journey.VibeLegIntent;
import com.cyletec.model.domain.place.UserPlace;
import com.cyletec.model.domain.place.UserPlaceLabel;
import com.cyletec.model.domain.profile.TermsVersion;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.DetectedActivity;

import java.util.Map;
import java.util.function.Function;

public final class NetworkMonitor implements Function {
    /**
     * Fixed at construction, so each instance always performs the same mapping.
     */
    public final int kind;

    public NetworkMonitor(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                return JourneyNotificationFactory.isNotDrivingLeg((VibeLegIntent) obj);
            case 1:
                return ((UserPlaceEntryState) obj).getScore();
            case 2:
                return ((UserPlace) obj).getId();
            case 3:
                // Kinds 3 and 4 read two different fields of the same activity entry.
                return ((ActivityLog.ActivityEntry) obj).getType();
            case 4:
                return ((ActivityLog.ActivityEntry) obj).getConfidence();
            case 5:
                return com.cyletec.data.repo.routing.impl.RoutingRepositoryImpl.toJourneyAlternative((JourneyAlternative2) obj);
            case 6:
                return com.cyletec.data.repo.sensing.impl.SensingRepository.convertToStored((ActivityTransitionRecord) obj);
            case 7:
                return com.cyletec.data.repo.sensing.impl.SensingRepository.sourceStream((ActivityLog) obj);
            case 8:
                return com.cyletec.data.repo.sensing.impl.SensingRepository.toStoredRecord((TimedEvent) obj);
            case 9:
                // The Integer cast accepts only a boxed int; passing a Long or a String fails here
                // even when its value fits.
                return SensorDataSource.newListenerSet((Integer) obj);
            // kind 10: com.cyletec.data.source.location.basic.LocationSource exists nowhere; no caller selects it
            /* case 10:
                return com.cyletec.data.source.location.basic.LocationSource.parseLocation((String) obj); */
            case 11:
                return ((CircularRegion2) obj).getId();
            case 12:
                return ((Geofence) obj).getRequestId();
            case 13:
                return ((SyncJob) obj).getName();
            case 14:
                return ((SyncJob) obj).observeDuration();
            case 15:
                return ((TermsVersion) obj).getMinorVersion();
            case 16:
                // Maps a label name to its UserPlaceLabel through the type's static valueOf.
                return UserPlaceLabel.valueOf((String) obj);
            case 17:
                // The cast checks the entry's value at runtime, so a map whose value under this
                // entry is not a ReactiveStore fails here rather than in the caller.
                return (ReactiveStore) ((Map.Entry) obj).getValue();
            case 18:
                // Kinds 18 and 19 pass a store or file cache into PersistenceManager and return
                // whatever clear operation it builds.
                return com.cyletec.internal.PersistenceManager.clearStoreOp((ReactiveStore) obj);
            case 19:
                return com.cyletec.internal.PersistenceManager.clearBlobStoreOp((FileCache) obj);
            case 20:
                return ((VibeJourneyIntent) obj).getId();
            case 21:
                return SupportedLanguages.normalizeLanguageCode((String) obj);
            case 22:
                return com.cyletec.internal.PushTokenRepository.entryToString2((Map.Entry) obj);
            case 23:
                return CacheControl.normalize((String) obj);
            case 24:
                return com.cyletec.internal.ActivityRecognitionProvider.toActivityModel((DetectedActivity) obj);
            case 25:
                // Kinds 25 and 26 both yield the bookmark's creation timestamp, so either can
                // serve as a sort or compare key.
                return ((VibeJourneyBookmark) obj).getCreatedTimestamp();
            case 26:
                return ((VibeJourneyBookmark) obj).getCreatedTimestamp();
            case 27:
                return ((VibeJourneyBookmark) obj).getJourney();
            case 28:
                return ((VibeJourney) obj).getDepartureTime();
            // Every kind without its own case, including negatives and values above 28, lands
            // here. It gives the same bookmark-to-journey result as kind 27.
            default:
                return ((VibeJourneyBookmark) obj).getJourney();
        }
    }
}
