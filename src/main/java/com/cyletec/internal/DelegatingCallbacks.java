package com.cyletec.internal;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.cyletec.context.monitoring.place.PlaceMonitor;
import com.cyletec.context.repo.impl.WaypointRepository;
import com.cyletec.data.config.impl.ConfigRepositoryImpl;
import com.cyletec.data.config.impl.SdkConfigStore;
import com.cyletec.data.persistence.model.sensing.config.SensingConfig;
import com.cyletec.data.repo.campaign.impl.CampaignRepositoryImpl;
import com.cyletec.data.repo.context.impl.ContextRepository;
import com.cyletec.data.repo.fact.impl.FactRepository;
import com.cyletec.data.source.location.gms.GeofenceLocationSource;
import com.cyletec.data.source.location.gms.GmsLocationMonitor;
import com.cyletec.internal.sensing.impl.SensingManager;
import com.cyletec.model.api.data.MonitoringStrategy;
import com.cyletec.model.domain.bookmark.VibeJourneyBookmark;
import com.cyletec.model.domain.context.UserPlaceEntryState;
import com.cyletec.model.domain.context.UserStateInfo;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.place.UserPlace;
import com.cyletec.model.domain.profile.VibeUserProfile;
import com.cyletec.model.domain.routing.PoiRequest;
import com.cyletec.model.domain.routing.RoutingRequest;
import com.cyletec.model.domain.routing.StopRequest;
import com.cyletec.model.domain.routing.TransportTripsRequest;
import com.google.android.gms.location.LocationRequest;

/* the owners of the members noted out below: FilteredLocationProvider exists nowhere, Mapbox is not served
import com.cyletec.internal.sensing.location.FilteredLocationProvider;
import com.mapbox.bindgen.Expected;
import com.mapbox.common.location.BaseLiveTrackingClient;
import com.mapbox.common.location.LocationServiceImpl;
*/
import io.reactivex.rxjava3.core.MaybeEmitter;
import androidx.security.crypto.EncryptedFile;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements many single-method interfaces at once. first and second hold the captured values, and
 * kind picks the branch only in apply, g, i and j. The other methods ignore kind, so build the
 * instance with fields of the types that method casts to.
 */
public final class DelegatingCallbacks implements MaybeOnSubscribe, OutputStreamSupplier, Function {
    public final int kind;
    public final Object first;
    public final Object second;

    public DelegatingCallbacks(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Shortcut for kind 28. The list is stored in second and the place in first, which matches the
     * casts in apply's case 28.
     */
    public DelegatingCallbacks(List second, UserPlace first) {
        this.kind = 28;
        this.second = second;
        this.first = first;
    }

    @Override
    public final OutputStream openStream() throws IOException {
        // first must be the File to open. second is passed through as the other argument.
        return EncryptedFileStorage.writeStreamOf((File) this.first, (EncryptedFile) this.second);
    }

    // handle, c, d, f, g, h, invoke and j below: no caller builds this class for them; their owners
    // (AuthManager's retry lambda, FilteredLocationProvider, NudgeData2, SubscriptionHelper) exist nowhere,
    // and f, g, h and invoke are Firebase, datatransport and Mapbox internals.
    /*
    @Override
    public final Single handle(int i, ErrorResponse errorResponse) {
        // first must be the AuthManager and second the Throwable that caused the retry. The status
        // code and error body come from the caller.
        return ((AuthManager) this.first).shouldRetryOnKnownError((Throwable) this.second, i, errorResponse);
    }
    */

    @Override
    public final Object apply(Object obj) {
        // Each kind fixes the types of first, second and the input. A wrong pairing fails with
        // ClassCastException only when apply runs, not at construction. Any kind above 28 falls
        // through to BackupFileCache.
        switch (this.kind) {
            /* kinds 0, 1, 3 to 5: PlaceMonitor has no such lambdas, ConfigRepositoryImpl and SdkConfigStore none
               reachable here; no caller selects them
            case 0:
                return PlaceMonitor.syncAll((PlaceMonitor) this.first, (List) this.second, (Map) obj);
            case 1:
                return PlaceMonitor.findPlace((PlaceMonitor) this.first, (GeoCoordinates) this.second, (CircularRegion2) obj);
            */
            case 2:
                return WaypointRepository.delegateStrategyChecked((WaypointRepository) this.first, (MonitoringStrategy) this.second, (Boolean) obj);
            /*
            case 3:
                return ConfigRepositoryImpl.applyEditsAndRefresh((ConfigRepositoryImpl) this.first, (SdkSettings.Builder) this.second, (SyncConfig) obj);
            case 4:
                return ConfigRepositoryImpl.fetchAndStoreFor((ConfigRepositoryImpl) this.first, (SdkSettings) this.second, (SuccessResponse) obj);
            case 5:
                return SdkConfigStore.mergeRecordFor((SdkConfigStore) this.first, (InstantSupplier) this.second, (MonitoringConfig) obj);
            */
            case 6:
                return CampaignRepositoryImpl.resolveOffer((CampaignRepositoryImpl) this.first, (ServiceHolder) this.second, (CampaignNudge) obj);
            case 7:
                return CampaignRepositoryImpl.saveByKindFor((CampaignRepositoryImpl) this.first, (VibeEntry) this.second, (CommunityContent) obj);
            case 8:
                return ContextRepository.accessReuseOrLoad((ContextRepository) this.first, (String) this.second, (TransitionEvent) obj);
            case 9:
                return FactRepository.accessLabelOfType((FactRepository) this.first, (SharedEntityType) this.second, (TableKind) obj);
            case 10:
                return GmsLocationMonitor.accessRequestUpdates((GmsLocationMonitor) this.first, (SensingMode) this.second, (LocationRequest) obj);
            case 11:
                return GeofenceLocationSource.buildGeofencingAddWith((GeofenceLocationSource) this.first, (io.reactivex.rxjava3.observables.GroupedObservable) this.second, (List) obj);
            case 12:
                return ProfileRepositoryImpl.callSaveProfileAndImage((ProfileRepositoryImpl) this.first, (VibeUserProfile) this.second, (Bitmap) obj);
            case 13:
                return ProfileRepositoryImpl.callBuildProfileWithImage((ProfileRepositoryImpl) this.first, (UserProfile) this.second, (Uri) obj);
            /* kinds 14 to 16: JourneyNode, SdkModule and JourneyLeg exist nowhere; no caller selects them
            case 14:
                return JourneyGraphRepositoryImpl.findNodeById((JourneyGraphRepositoryImpl) this.first, (String) this.second, (JourneyNode) obj);
            case 15:
                return ModuleManager.invokeStartModule((ModuleManager) this.first, (Context) this.second, (SdkModule) obj);
            case 16:
                return LegMatcher.matchesCandidate((LegMatcher) this.first, (JourneyLeg) this.second, (JourneyNode) obj);
            */
            case 17:
                return JourneyBookmarkRepositoryImpl.accessStoreJourneyBookmark((JourneyBookmarkRepositoryImpl) this.first, (HashSet) this.second, (TimestampedJourneyIntent) obj);
            case 18:
                return JourneyBookmarkRepositoryImpl.accessToBookmark((JourneyBookmarkRepositoryImpl) this.first, (JourneyBookmarkEntity) this.second, (VibeJourney) obj);
            case 19:
                return ((RoutingRepository) this.first).deferredPois((PoiRequest) this.second, (Boolean) obj);
            case 20:
                return ((RoutingRepository) this.first).deferredStops((StopRequest) this.second, (Boolean) obj);
            case 21:
                return ((RoutingRepository) this.first).deferredTransportTrips((TransportTripsRequest) this.second, (Boolean) obj);
            case 22:
                return ActiveJourneyMonitor.createJourneyStream((ActiveJourneyMonitor) this.first, (UserStateInfo) this.second, (VibeJourneyBookmark) obj);
            /* kind 23: RemoteConfigRepository exists nowhere; no caller selects it
            case 23:
                return RemoteConfigRepository.fetchWithKeyFlow((RemoteConfigRepository) this.first, (String) this.second, (ConfigEntry) obj);
            */
            case 24:
                return PushTokenRepository.filterAndSend((PushTokenRepository) this.first, (String) this.second, (Map) obj);
            case 25:
                return ConfigRepository.fetchIfDifferentFor((ConfigRepository) this.first, (String) this.second, (SensingConfig) obj);
            case 26:
                return ((JourneyBookmarkManager) this.first).refreshLatestBookmark((LocalDateTime) this.second, (VibeJourneyBookmark) obj);
            case 27:
                return ((RoutingRepository2) this.first).routesFor((RoutingRequest) this.second, (List) obj);
            // The argument order differs from the other cases: the List in second comes before the
            // UserPlace in first.
            case 28:
                return PlaceEntryMapper.toJourneyEvent((List) this.second, (UserPlace) this.first, (UserPlaceEntryState) obj);
            default:
                return ((BackupFileCache) this.first).fetchValue((Supplier) this.second, obj);
        }
    }

    /*
    @Override
    public final void c(ObservableEmitter observer) {
        // c ignores kind. first must be the FilteredLocationProvider and second the
        // LocationSource.
        FilteredLocationProvider.subscribeFilteredFor((FilteredLocationProvider) this.first, (LocationSource) this.second, observer);
    }

    @Override
    public final void d(CompletableEmitter emitter) {
        NudgeManager.forwardFinishRedemption((NudgeData2) this.first, (GeoCoordinates) this.second, emitter);
    }

    @Override
    public final void f(o7.i_2 task) {
        int i = com.google.firebase.messaging.g_2.a;
        ((com.google.firebase.messaging.g_2) this.first).a((Intent) this.second);
    }

    @Override
    public final Object g() {
        // Kind numbers are reused across methods, so kind 8 here is unrelated to kind 8 in apply.
        // Only kind 8 deletes; every other kind writes the map entries.
        switch (this.kind) {
            case 8:
                j6.i_2 source = (j6.i_2) this.first;
                Iterable iterable = (Iterable) this.second;
                k6.i_2 store = (k6.i_2) source.c;
                // No statement is built or executed when the iterable is empty, so there is never
                // a DELETE with an empty id list.
                if (iterable.iterator().hasNext()) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("DELETE FROM events WHERE _id in ");
                    stringBuilder.append(k6.i_2.I(iterable));
                    store.f().compileStatement(stringBuilder.toString()).execute();
                }
                return null;
            default:
                j6.i_2 target = (j6.i_2) this.first;
                Map map = (Map) this.second;
                // Each Integer value is widened to long and passed along with its String key. A
                // null value would throw NullPointerException on unboxing.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    ((k6.i_2) target.i).w((long) ((Integer) entry.getValue()).intValue(), g6.c_2.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    @Override
    public final Object h(o7.i_2 task) {
        com.google.firebase.messaging.o_2 messaging = (com.google.firebase.messaging.o_2) this.first;
        String str = (String) this.second;
        // The key is removed while holding the messaging object's monitor. The incoming task is
        // returned unchanged, so the chain continues with the same result.
        synchronized (messaging) {
            messaging.b.remove(str);
        }
        return task;
    }
    */

    @Override
    public final void subscribe(MaybeEmitter emitter) {
        // Kind 1 subscribes with the string array. Every other kind, including 0, applies the
        // sensing mode.
        switch (this.kind) {
            /* kind 1: SubscriptionHelper exists nowhere; no caller selects it
            case 1:
                SubscriptionHelper.subscribeWithArray((SubscriptionHelper) this.first, (String[]) this.second, emitter);
                return;
            */
            default:
                SensingManager.accessDispatchState((SensingState) this.first, (SensingMode) this.second, emitter);
                return;
        }
    }

    /*
    @Override
    public final Object invoke(Object obj) {
        // invoke ignores kind. first must be the LocationServiceImpl and second the String.
        return LocationServiceImpl.a((LocationServiceImpl) this.first, (String) this.second, (BaseLiveTrackingClient.LifecycleMode) obj);
    }

    @Override
    public final void j(CompletableEmitter emitter) {
        // Kind 0 subscribes with the request. Every other kind forwards to NudgeManager with a
        // fragment and a String.
        switch (this.kind) {
            case 0:
                SubscriptionHelper.subscribeWithRequest((SubscriptionHelper) this.first, (p4.w_2) this.second, emitter);
                return;
            default:
                NudgeManager.forwardShowResultFragment((androidx.fragment.app.b0_2) this.first, (String) this.second, emitter);
                return;
        }
    }
    */
}
