package app.runtime;

import android.hardware.SensorEvent;
import android.location.Location;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Function;
/* the made-up names of the two imports above, and the owner of kind 12, which exists nowhere
import app.functions.Mapper;
import app.reactive.Maybe;
import com.cyletec.internal.LocationRecorder;
*/
import com.cyletec.data.persistence.model.sensing.PlaceStay;
import com.cyletec.internal.BeaconRangingSource;
import com.cyletec.internal.ModelEntry;
import com.cyletec.internal.Route2;
import com.cyletec.internal.DataResponse;
import com.cyletec.internal.CircularRegion;
import com.cyletec.internal.JourneyGraphRepositoryImpl;
import com.cyletec.internal.SensingDao;
import com.cyletec.internal.PlaceRepository;
import com.cyletec.internal.TimedLocation;
import com.cyletec.internal.SidekickRepository;
import com.cyletec.internal.ReactiveStore;
import com.cyletec.internal.FlagStore;
import com.cyletec.internal.SensingSessionRepo;
import com.cyletec.internal.AccountRepository;
import com.cyletec.internal.BookmarkRepository;
import com.cyletec.internal.ActiveJourneyMonitor;
import com.cyletec.internal.PushTokenRepository;
import com.cyletec.internal.UserProfile;
import com.cyletec.internal.GeoRegionChecker;
import com.cyletec.internal.UserStateRecord;
import com.cyletec.internal.EventsWrapper;
import com.cyletec.internal.ActivityRecognitionProvider;
import com.cyletec.internal.ConfigRepository;
import com.cyletec.internal.SemicolonListStore;
import com.cyletec.internal.ActivityTransitionMonitor;
import com.cyletec.internal.UserPlaceStateHandler;
import com.cyletec.internal.UserStateTracker;
import com.cyletec.internal.ActivityTracker;
import com.cyletec.internal.AfterNodeTrigger;
import com.cyletec.internal.WaypointData;
import com.cyletec.internal.VibeEntry;
import com.cyletec.internal.MonitoringConfig2;
import com.cyletec.internal.CompletableSupplier;
import com.cyletec.model.domain.context.UserPlaceState;
import com.cyletec.model.domain.context.UserStateInfo;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.ActivityTransitionEvent;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Mapper that forwards to one of several functions, selected by kind,
 * with the captured target.
 */
public final class DispatchFunction implements Function {
    /**
     * Selects the branch in apply. Any value outside 0 to 28 falls to the default branch, which
     * casts target to UserStateTracker.
     */
    public final int kind;
    public final Object target;

    public DispatchFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object value) {
        // Each branch casts target and value to the types its callee takes. A wrong type throws
        // ClassCastException here. A null value passes the cast and reaches the callee unchanged.
        return switch (kind) {
            // Kind 0 ignores the input and returns the captured Maybe itself. Under flatMapMaybe
            // in RoomRx, every upstream item is mapped to that same instance.
            case 0 -> (Maybe) target;
            case 1 -> ((UserPlaceStateHandler) target).handle((UserPlaceState) value);
            /* kind 2: PlaceMonitor has no placesAround; no caller selects it
            case 2 -> com.cyletec.context.monitoring.place.PlaceMonitor.placesAround((GeoCoordinates) target, (List) value);
            */
            case 3 -> ((ActivityTracker) target).save((WaypointData) value);
            case 4 -> com.cyletec.context.repo.impl.WaypointRepository.delegateStoreState((MonitoringConfig2) target, (UserStateRecord) value);
            case 5 -> com.cyletec.context.repo.impl.WaypointRepository.delegateReplaceUserState((UserStateInfo) target, (UserStateRecord) value);
            /* kind 6: CampaignRepositoryImpl holds no such lambda; no caller selects it
            case 6 -> com.cyletec.data.repo.campaign.impl.CampaignRepositoryImpl.onEntry((com.cyletec.data.repo.campaign.impl.CampaignRepositoryImpl) target, (VibeEntry) value);
            */
            case 7 -> com.cyletec.data.repo.fact.impl.FactRepository.accessSaveIntentFact((com.cyletec.data.repo.fact.impl.FactRepository) target, (ModelEntry) value);
            case 8 -> com.cyletec.data.repo.routing.impl.RoutingRepositoryImpl.routingResponseOf((com.cyletec.data.repo.routing.impl.RoutingRepositoryImpl) target, (DataResponse) value);
            case 9 -> com.cyletec.data.source.motion.StepCounterSource.mapEvent((com.cyletec.data.source.motion.StepCounterSource) target, (SensorEvent) value);
            case 10 -> BeaconRangingSource.rangeFrom((BeaconRangingSource) target, (Collection) value);
            /* kinds 11 to 16: BookmarkRepository, SidekickRepository and PlaceRepository have no such members,
               LocationRecorder exists nowhere and JourneyGraphRepositoryImpl holds no such lambdas; no caller selects them
            case 11 -> ((BookmarkRepository) target).handleProfile((UserProfile) value);
            // Here the captured target is the data item and value is a Boolean flag, not a
            // receiver and a payload.
            case 12 -> LocationRecorder.mapFlag((TimedLocation) target, (Boolean) value);
            case 13 -> ((SidekickRepository) target).handleList((List) value);
            case 14 -> JourneyGraphRepositoryImpl.mapRoute((JourneyGraphRepositoryImpl) target, (Route2) value);
            case 15 -> JourneyGraphRepositoryImpl.matchRoute((AfterNodeTrigger) target, (Route2) value);
            case 16 -> ((PlaceRepository) target).handleSet((Set) value);
            */
            case 17 -> ((SensingDao) target).insert((PlaceStay) value);
            case 18 -> SensingSessionRepo.callStartAtNow((SensingSessionRepo) target, (CircularRegion) value);
            /* kind 19: AccountRepository holds this lambda privately; no caller selects it
            case 19 -> AccountRepository.mapTimestamp((CompletableSupplier) target, (Long) value);
            */
            case 20 -> ActiveJourneyMonitor.createStateStream((ActiveJourneyMonitor) target, (UserStateInfo) value);
            // Kind 21 passes the captured map as the second argument, after value, unlike the
            // other static calls that take target first.
            case 21 -> {
                Map map = (Map) target;
                yield PushTokenRepository.combineFilters((List) value, map);
            }
            case 22 -> PushTokenRepository.newEditor((PushTokenRepository) target, (String) value);
            // As in kind 12, the captured Location is an argument and the input is a Boolean.
            case 23 -> GeoRegionChecker.mapLocation((Location) target, (Boolean) value);
            case 24 -> ((FlagStore) target).insert((String) value);
            /* kind 24 stores each geohash of GeoRegionChecker.replaceGeohashes (FlagStore has no read); kind 25:
               ActivityRecognitionProvider holds this step privately; no caller selects it
            case 24 -> ((FlagStore) target).read((String) value);
            case 25 -> ActivityRecognitionProvider.mapResult((ActivityRecognitionProvider) target, (ActivityRecognitionResult) value);
            */
            // The input for this kind is a Throwable rather than a data item.
            case 26 -> ConfigRepository.fallbackStateFor((ReactiveStore) target, (Throwable) value);
            default -> SemicolonListStore.mapEvents((List) target, (EventsWrapper) value);
            /* kind 27 takes the default above; kind 28 and every other kind: ActivityTransitionMonitor and UserStateTracker hold
               these steps privately; no caller selects them
            case 27 -> SemicolonListStore.mapEvents((List) target, (EventsWrapper) value);
            case 28 -> ActivityTransitionMonitor.mapTransition((ActivityTransitionMonitor) target, (ActivityTransitionEvent) value);
            // Kind 29 and every unlisted kind land here.
            default -> UserStateTracker.mapUserState((UserStateTracker) target, (UserStateInfo) value);
            */
        };
    }
}
