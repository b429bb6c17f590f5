package com.cyletec.context.repo.impl;

import io.reactivex.rxjava3.functions.Supplier;

import android.content.Context;
import android.location.Location;

import com.cyletec.data.persistence.model.sensing.EventRecord;
import com.cyletec.data.repo.campaign.impl.CampaignRepositoryImpl;
import com.cyletec.internal.CommunityContent;
import com.cyletec.internal.JourneyBookmarkRepositoryImpl;
import com.cyletec.internal.ModuleManager;
import com.cyletec.internal.Nudge2;
import com.cyletec.internal.SensingBatch;
import com.cyletec.internal.ServiceState;
import com.cyletec.internal.SyncJob;
import com.cyletec.internal.VibeEntry;
/* the owner of the default, which exists nowhere
import com.cyletec.internal.sensing.monitoring.impl.location.LocationMonitor;
*/
import com.cyletec.model.domain.bookmark.Origin;
import com.cyletec.model.domain.context.WaypointRequest;
import com.cyletec.model.domain.journey.VibeJourneyIntent;
import com.cyletec.model.domain.timeline.WaypointType;

import java.util.List;


/**
 * Four-slot dispatcher that runs one of five static calls chosen by caseId. Slot roles change per
 * case.
 */
public final class MultiArgCallSupplier implements Supplier {
    public final int caseId;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public MultiArgCallSupplier(Object first, Object second, Object third, Object fourth, int caseId) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    // Dispatches to the call selected by caseId.
    @Override
    public final Object get() {
        int id = this.caseId;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // Any id other than 0 to 3 runs classifyTransitMode. Both second and fourth must then be
        // EventRecord values.
        switch (id) {
            case 0:
                return WaypointRepository.delegateCreateWaypointWith((WaypointRepository) first, (WaypointType) second, (WaypointRequest) third, (Location) fourth);
            case 1:
                return CampaignRepositoryImpl.saveOfferFor((CampaignRepositoryImpl) first, (VibeEntry) second, (Nudge2) third, (CommunityContent) fourth);
            /* id 2: ModuleManager holds no such lambda; no caller selects it
            case 2:
                // The Context sits in third and the manager in first, so the slots are reordered
                // to fit startModules.
                return ModuleManager.startModules((Context) third, (ModuleManager) first, (ServiceState) second, (SyncJob) fourth);
            */
            default:
            case 3:
                // The slots are read in reverse here, fourth, then third, then second.
                return JourneyBookmarkRepositoryImpl.accessStoreIntent((JourneyBookmarkRepositoryImpl) first, (Origin) fourth, (VibeJourneyIntent) third, (List) second);
            /* every other id: LocationMonitor exists nowhere; no caller selects one
            default:
                return LocationMonitor.classifyTransitMode((LocationMonitor) first, (EventRecord) second, (SensingBatch) third, (EventRecord) fourth);
            */
        }
    }
}
