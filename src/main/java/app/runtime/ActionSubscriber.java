package app.runtime;

import android.app.PendingIntent;
import android.graphics.Bitmap;

import androidx.room.RoomDatabase;
/* made-up names of the Rx types (the RxJava 3 ones below), and RoomRx's observer, which RxRoom (stubs/java) holds itself
import androidx.room.w_2;

import app.disposables.ActionDisposable;
import app.emitter.Emitter;
import app.flow.FlowEmitter;
import app.functions.Condition;
import app.reactive.EventSource;
import app.reactive.ResultSource;
import app.reactive.StreamSource;
import app.reactive.TaskSource;
import app.reactive.ValueSource;
import app.subscribers.SubscriberHolder;
*/
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import com.cyletec.internal.ImageDiskCache;
import com.cyletec.internal.TableKind;
import com.cyletec.internal.ValidationStatus;
import com.cyletec.internal.ProfileRepositoryImpl;
import com.cyletec.internal.TermsAcceptance;
import com.cyletec.internal.ClientConfig;
import com.cyletec.internal.TermsRepository2;
import com.cyletec.internal.ServiceState;
import com.cyletec.internal.SensingMode;
import com.cyletec.internal.SharedEntityType;
import com.cyletec.internal.ConfigRepositoryImpl;
import com.cyletec.internal.PushTokenRepository;
import com.cyletec.internal.TravelRestriction;
import com.cyletec.internal.ActivityRecognitionProvider;
import com.cyletec.internal.ActivityTransitionMonitor;
import com.cyletec.internal.JourneyBookmarkManager;
import com.cyletec.internal.JourneyNotifier;
import com.cyletec.internal.ActivityMonitor2;
import com.cyletec.internal.BaseSensor;
import com.cyletec.internal.UserPlaceRepository2;
import com.cyletec.internal.GeofenceClient;
import com.cyletec.internal.ArrivalChecker;
import com.cyletec.internal.WorkScheduler;
import com.cyletec.internal.PlaceDao;
import com.cyletec.model.api.data.MonitoringStrategy;
import com.cyletec.model.domain.bookmark.VibeJourneyBookmark;
import com.cyletec.model.domain.journey.VibeJourneyIntent;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.place.UserPlace;
import com.cyletec.model.domain.profile.TermsVersion;
import com.cyletec.model.domain.timeline.Waypoint;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationRequest;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * Subscription and test callbacks that forward to one of several functions,
 * selected by kind, with the two captured values.
 */
public final class ActionSubscriber implements FlowableOnSubscribe, ObservableOnSubscribe, MaybeOnSubscribe, CompletableOnSubscribe {
    /**
     * One kind value serves all callback methods, but each method lists only its own kinds and
     * sends every other kind to its default branch. A kind made for one interface but invoked
     * through another therefore runs an unrelated function with mismatched casts.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionSubscriber(
            int i,
            Object obj,
            Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }
    /**
     * Fixes kind 6 and stores the tables in first and the observer in second, the order attach
     * reads them in.
     */
    public ActionSubscriber(com.cyletec.data.persistence.room.util.TableChangeObserver requiredObserver, String[] requiredTables) {
        this.kind = 6;
        this.second = requiredObserver;
        this.first = requiredTables;
    }

    @Override
    public final void subscribe(FlowableEmitter emitter) {
        switch (kind) {
            /* kind 0: RoomRx's flowable, which RxRoom (stubs/java) builds itself; kinds 11, 17 and 19: StepCounterSource and ActivityTransitionMonitor have no such members, ActivityMonitor2 holds subscribeUpdates privately; no caller selects them
            case 0 -> {
                // Built by RoomRx.createFlowable: first holds the table names and second the
                // database.
                String[] tables = (String[]) first;
                RoomDatabase db = (RoomDatabase) second;
                w_2 observer = new w_2(tables, emitter, 2);
                // Registration happens only if the subscriber has not already cancelled. This way
                // no observer is added after the point where its cancellation would run.
                if (!emitter.isCancelled()) {
                    db.getInvalidationTracker().a(observer);
                    // Cancellation runs RunnableDispatch kind 0 with this same database and
                    // observer instance, so the two must stay paired.
                    emitter.setCancellation(new ActionDisposable(new RunnableDispatch(0, db, observer), 0));
                }
                // Cancellation is checked again because it may happen during registration. If
                // still live, one LOCK is emitted at once, so downstream gets a first item without
                // waiting for a table change.
                if (!emitter.isCancelled()) {
                    emitter.onNext(RoomRx.LOCK);
                }
            }
            case 11 -> com.cyletec.data.source.motion.StepCounterSource.subscribeSensor((com.cyletec.data.source.motion.StepCounterSource) first, (com.cyletec.data.source.SensorDataSource) second, emitter);
            case 17 -> ActivityRecognitionProvider.subscribeUpdates((ActivityRecognitionProvider) first, (ActivityMonitor2) second, emitter);
            case 19 -> ActivityTransitionMonitor.subscribeTransitions((ActivityTransitionMonitor) first, (ActivityMonitor2) second, emitter);
            */
            case 21 -> ActivityMonitor2.requestUpdates((ActivityRecognitionClient) first, (PendingIntent) second, emitter);
            // Any kind not listed above lands here, including 6 if subscribe is called on it.
            /* the default: UserPlaceRepository2 has no subscribePlaces; no caller selects it
            default -> UserPlaceRepository2.subscribePlaces((UserPlaceRepository2) first, (PlaceDao) second, emitter);
            */
        }
    }

    @Override
    public final void subscribe(ObservableEmitter subscriber) {
        // Attach does not switch on kind. It always reads first as the table names and second as
        // the observer, matching the kind 6 constructor.
        com.cyletec.data.persistence.room.util.TableChangeObserver.bindSubscriber((com.cyletec.data.persistence.room.util.TableChangeObserver) second, (String[]) first, subscriber);
    }

    /* emit: PlaceMonitor, SensingRepository, PushTokenRepository and JourneyBookmarkManager have no such members; no caller selects its kinds
    @Override
    public final void emit(Emitter emitter) {
        switch (kind) {
            case 4 -> com.cyletec.context.monitoring.place.PlaceMonitor.emitNearby((List) first, (GeoCoordinates) second, emitter);
            case 8 -> com.cyletec.data.repo.sensing.impl.SensingRepository.emitById((com.cyletec.data.repo.sensing.impl.SensingRepository) first, (UUID) second, emitter);
            case 16 -> PushTokenRepository.emitToken((PushTokenRepository) first, (String) second, emitter);
            // Every kind not listed above lands here and treats first as a bookmark.
            default -> JourneyBookmarkManager.emitBookmark((VibeJourneyBookmark) first, (List) second, emitter);
        }
    }
    */

    @Override
    public final void subscribe(MaybeEmitter emitter) throws IOException {
        // IOException from the forwarded function propagates to the caller.
        switch (kind) {
            /* kind 2: JourneyMonitor has no emitIntent; no caller selects it
            case 2 -> com.cyletec.context.monitoring.intent.journey.JourneyMonitor.emitIntent((ValidationStatus) first, (VibeJourneyIntent) second, emitter);
            */
            case 9 -> com.cyletec.data.source.location.gms.GmsLocationMonitor.emitStrategy((SensingMode) first, (MonitoringStrategy) second, emitter);
            case 12 -> ImageDiskCache.invokeReadBitmap((ImageDiskCache) first, (String) second, emitter);
            /* kind 14: TermsRepository2 holds emitTerms privately; no caller selects it
            case 14 -> TermsRepository2.emitTerms((TermsAcceptance) first, (TermsVersion) second, emitter);
            */
            case 15 -> ConfigRepositoryImpl.emitValue((ClientConfig) first, (String) second, emitter);
            /* kinds 20, 23, 27 and the default: JourneyNotifier, BaseSensor and ArrivalChecker have no such members; no caller selects them
            case 20 -> JourneyNotifier.emitWaypoint((JourneyNotifier) first, (Waypoint) second, emitter);
            case 23 -> BaseSensor.emitState((BaseSensor) first, (ServiceState) second, emitter);
            case 27 -> ArrivalChecker.emitSince((ArrivalChecker) first, (Instant) second, emitter);
            // Every unlisted kind lands here, so kind 27 and the default both use ArrivalChecker,
            // with different second types.
            default -> ArrivalChecker.emitRestriction((ArrivalChecker) first, (TravelRestriction) second, emitter);
            */
        }
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        switch (kind) {
            case 5 -> com.cyletec.context.repo.impl.WaypointRepository.delegateCheckInAllowed((com.cyletec.context.repo.impl.WaypointRepository) first, (MonitoringStrategy) second, emitter);
            case 10 -> com.cyletec.data.source.location.gms.FusedLocationSource.startLocationUpdatesFor((com.cyletec.data.source.location.gms.FusedLocationSource) first, (LocationRequest) second, emitter);
            /* kinds 7 and 13: FactRepository and ProfileRepositoryImpl have no such members; no caller selects them
            case 7 -> com.cyletec.data.repo.fact.impl.FactRepository.emitEntities((TableKind) first, (SharedEntityType) second, emitter);
            case 13 -> ProfileRepositoryImpl.emitImage((ProfileRepositoryImpl) first, (Bitmap) second, emitter);
            */
            case 22 -> ActivityMonitor2.requestTransitions((ActivityMonitor2) first, (ActivityTransitionRequest) second, emitter);
            /* kinds 25, 26 and the default: GeofenceClient and WorkScheduler have no such members; no caller selects them
            case 25 -> GeofenceClient.removeGeofences((GeofenceClient) first, (Collection) second, emitter);
            case 26 -> GeofenceClient.addGeofences((GeofenceClient) first, (GeofencingRequest) second, emitter);
            default -> WorkScheduler.emitWork((WorkScheduler) first, (String) second, emitter);
            */
        }
    }

    /* test: JourneyMonitor has no matchesIntent or matchesPlace; no caller selects its kinds
    @Override
    public final boolean test(Object obj) {
        return switch (kind) {
            // Only kind 1 treats second as a time and obj as an intent. Every other kind treats
            // second as coordinates and obj as a UserPlace.
            case 1 -> com.cyletec.context.monitoring.intent.journey.JourneyMonitor.matchesIntent((com.cyletec.context.monitoring.intent.journey.JourneyMonitor) first, (LocalDateTime) second, (VibeJourneyIntent) obj);
            default -> com.cyletec.context.monitoring.intent.journey.JourneyMonitor.matchesPlace((com.cyletec.context.monitoring.intent.journey.JourneyMonitor) first, (GeoCoordinates) second, (UserPlace) obj);
        };
    }
    */
}
