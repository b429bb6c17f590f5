/*
 * Packs a call with up to three arguments into one RxJava Supplier object. A constructor stores a
 * case number and three untyped slots. get() casts the slots back to the types that the chosen
 * static helper takes, then returns that helper's result. The call runs each time get() is
 * invoked, not when the supplier is built. The fields are final and set once, so one instance
 * always repeats the same call with the same objects.
 */
package com.cyletec.context.repo.impl;

import io.reactivex.rxjava3.functions.Supplier;

import android.graphics.Bitmap;
import android.location.Location;

import com.cyletec.data.persistence.model.sensing.PlaceStay;
import com.cyletec.data.repo.campaign.impl.CampaignRepositoryImpl;
import com.cyletec.data.repo.context.impl.ContextRepository;
import com.cyletec.data.repo.fact.impl.FactRepository;
import com.cyletec.internal.AccountRepository;
import com.cyletec.internal.CampaignNudge;
import com.cyletec.internal.CircularRegion;
import com.cyletec.internal.ConfigRepository;
import com.cyletec.internal.ImageCache;
import com.cyletec.internal.JourneyBookmarkRepositoryImpl;
import com.cyletec.internal.JourneyRecord;
import com.cyletec.internal.JourneyRepositoryImpl2;
import com.cyletec.internal.NudgeManager;
import com.cyletec.internal.RoutingRepository;
import com.cyletec.internal.SdkMonitoringController;
import com.cyletec.internal.SensingConfig2;
import com.cyletec.internal.SensingSessionRepo;
import com.cyletec.internal.ServiceHolder;
import com.cyletec.internal.TableKind;
import com.cyletec.model.api.data.MonitoringStrategy;
import com.cyletec.model.domain.Confidence;
import com.cyletec.model.domain.bookmark.Origin;
import com.cyletec.model.domain.context.UserStateInfo;
import com.cyletec.model.domain.context.WaypointRequest;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeJourneyIntent;
import com.cyletec.model.domain.routing.PoiRequest;
import com.cyletec.model.domain.routing.StopRequest;
import com.cyletec.model.domain.routing.TransportTripsRequest;
import com.cyletec.model.domain.timeline.WaypointType;


import java.time.Instant;

import retrofit2.Response;
/* the old response type of kind 4, which exists nowhere
import app.beacon.u0_2;
*/
import java.util.Collection;
import java.util.List;


public final class ContextCallSupplier implements Supplier {
    /**
     * Selects the branch in get(). An id without its own case, including a negative one, falls to
     * the default branch and its batch-intent save.
     */
    public final int caseId;
    /**
     * What each slot holds depends on caseId. In case 2, for example, second holds the Location
     * and third the request, so a caller must fill the slots in the layout its case expects.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Fixes caseId at 7 and stores the flag in second and the strategy in third. This matches the
     * casts in case 7, where third is read as MonitoringStrategy and second as Boolean.
     */
    public ContextCallSupplier(SdkMonitoringController controller, MonitoringStrategy strategy, Boolean flag) {
        this.caseId = 7;
        this.first = controller;
        this.third = strategy;
        this.second = flag;
    }

    /**
     * The caller must put in each slot an object of the type that the chosen case casts to. A
     * wrong type only shows up when get() runs, as a ClassCastException, while null passes every
     * cast.
     */
    public ContextCallSupplier(Object first, Object second, Object third, int caseId) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // Dispatches to the call selected by caseId.
    @Override
    public final Object get() {
        int id = this.caseId;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (id) {
            case 0:
                // Uses the same slot layout as case 7: strategy in third, flag in second.
                return WaypointRepository.delegateOnStrategyChecked((WaypointRepository) first, (MonitoringStrategy) third, (Boolean) second);
            case 1:
                return WaypointRepository.delegateRetryCheckIn((WaypointRepository) first, (WaypointRequest) third, (Throwable) second);
            case 2:
                // The argument order differs from the slot order here, because the Location in
                // second is passed first and the repository in first is passed second.
                return WaypointRepository.delegateCheckOutAt((Location) second, (WaypointRepository) first, (WaypointRequest) third);
            case 3:
                return WaypointRepository.delegateCreateWaypoint((WaypointRepository) first, (WaypointType) second, (WaypointRequest) third);
            case 4:
                // The Instant sits in third and the Response in second, so swapping them at
                // construction would fail the casts.
                return CampaignRepositoryImpl.fetchResponse((CampaignRepositoryImpl) first, (Instant) third, (Response) second);
            case 5:
                return ContextRepository.accessBuildRecord((ContextRepository) first, (UserStateInfo) second, (VibeJourney) third);
            case 6:
                return FactRepository.accessStoreFacts((FactRepository) first, (TableKind) second, (List) third);
            case 7:
                return SdkMonitoringController.accessApplyMonitoringStrategy((SdkMonitoringController) first, (MonitoringStrategy) third, (Boolean) second);
            case 8:
                return JourneyBookmarkRepositoryImpl.accessReplaceIntentBookmarks((JourneyBookmarkRepositoryImpl) first, (Collection) second, (Origin) third);
            /* kinds 9 to 11: RoutingRepository holds no such lambdas; no caller selects them
            case 9:
                return RoutingRepository.fetchTransportTrips((RoutingRepository) first, (TransportTripsRequest) third, (Boolean) second);
            case 10:
                return RoutingRepository.fetchStops((RoutingRepository) first, (StopRequest) third, (Boolean) second);
            case 11:
                return RoutingRepository.fetchPois((RoutingRepository) first, (PoiRequest) third, (Boolean) second);
            */
            case 12:
                // The PlaceStay from third goes first and the repository from first goes last, the
                // reverse of the slot order.
                return SensingSessionRepo.callTransition((PlaceStay) third, (CircularRegion) second, (SensingSessionRepo) first);
            case 13:
                return AccountRepository.callSaveCredentials((AccountRepository) first, (String) second, (String) third);
            case 14:
                return ConfigRepository.combineSourcesFor((ConfigRepository) first, (SensingConfig2) second, (String) third);
            case 16:
                // Uses the fully qualified name because this class is not imported.
                return com.cyletec.internal.PlaceRepositoryImpl.syncJourneysStatic((com.cyletec.internal.PlaceRepositoryImpl) first, (String) second, (List) third);
            /* kinds 15, 17 and 18: ImageCache and NudgeManager hold no such lambdas; no caller selects them
            case 15:
                return ImageCache.loadImageFromDisk((ImageCache) first, (String) second, (Bitmap) third);
            case 17:
                // second carries the offer and first the manager, so the call's argument order is
                // not the slot order.
                return NudgeManager.processCampaignOffer((CampaignNudge) second, (NudgeManager) first, (String) third);
            case 18:
                return NudgeManager.processServiceOffer((ServiceHolder) second, (NudgeManager) first, (String) third);
            */
            case 19:
                // second must be an actual VibeJourney[] array; a plain Object[] holding journeys
                // would not pass this cast.
                return JourneyRepositoryImpl2.callSaveJourneyBatch((JourneyRepositoryImpl2) first, (VibeJourney[]) second, (Confidence) third);
            case 20:
                return JourneyRepositoryImpl2.callSaveJourneyWithLegs((JourneyRepositoryImpl2) first, (JourneyRecord) second, (VibeJourney) third);
            default:
                // Reached by id 21 and by every id without a case. It reads second as a
                // VibeJourneyIntent[] and third as a Confidence.
                return JourneyRepositoryImpl2.callSaveIntentBatch((JourneyRepositoryImpl2) first, (VibeJourneyIntent[]) second, (Confidence) third);
        }
    }
}
