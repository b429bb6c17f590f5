package com.cyletec.context.monitoring.intent.journey;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Supplier;

import android.content.Context;

import com.cyletec.context.repo.impl.WaypointRepository;
import com.cyletec.data.api.model.sensing.MonitorData;
import com.cyletec.data.config.impl.ConfigRepositoryImpl;
import com.cyletec.data.persistence.model.sensing.PlaceStay;
import com.cyletec.data.repo.campaign.impl.CampaignRepositoryImpl;
import com.cyletec.data.repo.context.impl.ContextRepository;
import com.cyletec.data.repo.sensing.impl.SensingRepository;
import com.cyletec.internal.ActivityMonitor;
import com.cyletec.internal.BackupFileCache;
import com.cyletec.internal.BookmarkDraft;
import com.cyletec.internal.TimestampedJourneyIntent;
import retrofit2.Response;
import com.cyletec.internal.CampaignRepository;
import com.cyletec.internal.JourneyBookmarkEntity;
import com.cyletec.internal.JourneyBookmarkRepositoryImpl;
import com.cyletec.internal.JourneyEvent;
import com.cyletec.internal.LocationFix;
import com.cyletec.internal.ModuleManager;
import com.cyletec.internal.ProfileRepositoryImpl;
import com.cyletec.internal.SdkMonitoringController;
import com.cyletec.internal.SdkSettings;
import com.cyletec.internal.SensingSessionRepo;
import com.cyletec.internal.SyncConfig;
import com.cyletec.internal.UserProfileJson;
import com.cyletec.internal.UserStateTracker;
import com.cyletec.internal.VibeTransition;
import com.cyletec.internal.WaypointData;
import com.cyletec.model.api.data.MonitoringStrategy;
import com.cyletec.model.domain.bookmark.VibeJourneyIntentBookmark;
import com.cyletec.model.domain.context.UserStateInfo;


/* the owners of the kinds noted out below, which exist nowhere
import com.cyletec.internal.BatchStore;
import com.cyletec.internal.BookmarkChange;
import com.cyletec.internal.ErrorFactory;
import com.cyletec.internal.ListProcessor;
import com.cyletec.internal.RecordStore;
import com.cyletec.internal.StateEvent;
import com.cyletec.internal.StoredRecord;
import com.cyletec.internal.TransitionHandler;
import app.beacon.u0_2;
*/
import java.time.LocalDateTime;
import java.util.Collection;
import java.util.List;
import java.util.Set;



/** Supplier that dispatches to one of several bodies chosen by caseId. */
public final class DispatchSupplier implements Supplier {
    /**
     * Selects the body run by get(): values 0 to 28 have their own case, and every other value,
     * negatives included, goes to the default.
     */
    public final int caseId;
    public final Object first;
    public final Object second;

    /**
     * Arguments are stored without checks. A first or second of the wrong type for the chosen case
     * fails with ClassCastException only when get() runs, not here.
     */
    public DispatchSupplier(int i, Object obj, Object obj2) {
        this.caseId = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object get() {
        // Each call runs the target again and nothing is cached, so repeated get() calls repeat
        // the call.
        switch (this.caseId) {
            /* kind 0: JourneyMonitor holds this lambda privately; no caller selects it
            case 0:
                return JourneyMonitor.fetchForTime((JourneyMonitor) this.first, (LocalDateTime) this.second);
            */
            case 1:
                return WaypointRepository.delegatePersistSnapshot((WaypointRepository) this.first, (WaypointData) this.second);
            /* kind 2: ConfigRepositoryImpl holds this lambda privately; no caller selects it
            case 2:
                // Here first is a settings builder rather than an owning instance.
                return ConfigRepositoryImpl.applySyncConfig((SdkSettings.Builder) this.first, (SyncConfig) this.second);
            */
            case 3:
                return CampaignRepositoryImpl.findOfferFor((CampaignRepositoryImpl) this.first, (String) this.second);
            case 4:
                return ContextRepository.accessLoadRecord((ContextRepository) this.first, (JourneyEvent) this.second);
            /* kind 5: SensingRepository has no such lambda; no caller selects it
            case 5:
                return SensingRepository.handleMonitorData((SensingRepository) this.first, (MonitorData) this.second);
            */
            case 6:
                // Casts to raw List, Set or Collection do not check element types, so wrong
                // elements only surface inside the target.
                return CampaignRepository.invokeReplaceCampaigns((CampaignRepository) this.first, (List) this.second);
            case 7:
                return ProfileRepositoryImpl.callSyncProfileImage((ProfileRepositoryImpl) this.first, (UserProfileJson) this.second);
            /* kinds 8 to 14: TransitionHandler and ErrorFactory exist nowhere, and SdkMonitoringController and ModuleManager
               hold no lambda of these types that one can tell apart; no caller selects them
            case 8:
                return SdkMonitoringController.applyStrategy((SdkMonitoringController) this.first, (MonitoringStrategy) this.second);
            case 9:
                return TransitionHandler.handleStateEvent((TransitionHandler) this.first, (StateEvent) this.second);
            case 10:
                return TransitionHandler.handleLocationFix((TransitionHandler) this.first, (LocationFix) this.second);
            case 11:
                return TransitionHandler.handleTransition((TransitionHandler) this.first, (VibeTransition) this.second);
            case 12: {
                // The stored order is reversed for this call: first holds the Throwable and second
                // the message, but createError takes the message first.
                Throwable error = (Throwable) this.first;
                return ErrorFactory.createError((String) this.second, error);
            }
            case 13:
                return ModuleManager.handleSet((ModuleManager) this.first, (Set) this.second);
            case 14:
                return ModuleManager.initWithContext((ModuleManager) this.first, (Context) this.second);
            */
            case 15:
                return JourneyBookmarkRepositoryImpl.accessStoreNewJourneyBookmark((JourneyBookmarkRepositoryImpl) this.first, (TimestampedJourneyIntent) this.second);
            case 16:
                return JourneyBookmarkRepositoryImpl.accessProcessJourneyBookmarksResponse((JourneyBookmarkRepositoryImpl) this.first, (Response) this.second);
            case 17:
                return JourneyBookmarkRepositoryImpl.accessStoreIntentBookmarkWithConfidence((JourneyBookmarkRepositoryImpl) this.first, (VibeJourneyIntentBookmark) this.second);
            case 18:
                return JourneyBookmarkRepositoryImpl.accessDeleteIntentBookmarkRemotely((JourneyBookmarkRepositoryImpl) this.first, (BookmarkDraft) this.second);
            case 19:
                return JourneyBookmarkRepositoryImpl.accessDeleteLocalJourneyBookmark((JourneyBookmarkRepositoryImpl) this.first, (String) this.second);
            case 20:
                return JourneyBookmarkRepositoryImpl.accessDeleteRemotely((JourneyBookmarkRepositoryImpl) this.first, (JourneyBookmarkEntity) this.second);
            case 21:
                return SensingSessionRepo.callSessionFor((SensingSessionRepo) this.first, (PlaceStay) this.second);
            /* kind 22: RecordStore exists nowhere; no caller selects it
            case 22:
                return RecordStore.handleRecord((RecordStore) this.first, (StoredRecord) this.second);
            */
            case 23:
                return com.cyletec.internal.GeoRegionChecker.replaceGeohashesStatic((com.cyletec.internal.GeoRegionChecker) this.first, (Collection) this.second);
            /* kinds 24 to 26: ListProcessor exists nowhere, UserStateTracker's lambda returns nothing and ActivityMonitor
               has no such lambda; no caller selects them
            case 24:
                return ListProcessor.handleList((ListProcessor) this.first, (List) this.second);
            case 25:
                return UserStateTracker.handleUserState((UserStateTracker) this.first, (UserStateInfo) this.second);
            case 26:
                // second here is of the same type this class implements, so these suppliers can be
                // nested.
                return ActivityMonitor.handleSupplier((ActivityMonitor) this.first, (Supplier) this.second);
            */
            case 27:
                return BackupFileCache.accessBindSingle((BackupFileCache) this.first, (Single) this.second);
            case 28:
                return BackupFileCache.accessReadOnce((BackupFileCache) this.first, (Supplier) this.second);
            // Reached by any caseId not listed above. second is passed without a cast, so any
            // object is accepted.
            default:
                return BackupFileCache.accessCommitValue((BackupFileCache) this.first, this.second);
        }
    }
}
