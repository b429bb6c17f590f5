package app.navkey;

/* imports of the left-out variants and of made-up names; the owners of the variants no SDK caller selects (minified SDK lambdas, Mapbox, Firebase, registry) exist nowhere
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.hardware.SensorEvent;
import android.location.Location;

import androidx.room.rxjava3.EmptyResultSetException;

import com.cyletec.internal.a2_2;
import com.cyletec.internal.ah_2;
import com.cyletec.internal.aj_2;
import com.cyletec.internal.b1_2;
import com.cyletec.internal.bc_2;
import com.cyletec.internal.bg_2;
import com.cyletec.internal.d2_2;
import com.cyletec.internal.dg_2;
import com.cyletec.internal.e9_2;
import com.cyletec.internal.ea_2;
import com.cyletec.internal.fb_2;
import com.cyletec.internal.fc_2;
import com.cyletec.internal.fe_2;
import com.cyletec.internal.ff_2;
import com.cyletec.internal.gj_2;
import com.cyletec.internal.ie_2;
import com.cyletec.internal.ja_2;
import com.cyletec.internal.l2_2;
import com.cyletec.internal.ld_2;
import com.cyletec.internal.le_2;
import com.cyletec.internal.lf_2;
import com.cyletec.internal.m9_2;
import com.cyletec.internal.mi_2;
import com.cyletec.internal.n9_2;
import com.cyletec.internal.na_2;
import com.cyletec.internal.nd_2;
import com.cyletec.internal.ne_2;
import com.cyletec.internal.o2_2;
import com.cyletec.internal.o5_2;
import com.cyletec.internal.o9_2;
import com.cyletec.internal.oa_2;
import com.cyletec.internal.oe_2;
import com.cyletec.internal.of_2;
import com.cyletec.internal.p0_2;
import com.cyletec.internal.pf_2;
import com.cyletec.internal.q9_2;
import com.cyletec.internal.qd_2;
import com.cyletec.internal.qf_2;
import com.cyletec.internal.qg_2;
import com.cyletec.internal.qi_2;
import com.cyletec.internal.r0_2;
import com.cyletec.internal.rg_2;
import com.cyletec.internal.rj_2;
import com.cyletec.internal.s0_2;
import com.cyletec.internal.sh_2;
import com.cyletec.internal.t9_2;
import com.cyletec.internal.u2_2;
import com.cyletec.internal.u4_2;
import com.cyletec.internal.u7_2;
import com.cyletec.internal.uh_2;
import com.cyletec.internal.v5_2;
import com.cyletec.internal.vb_2;
import com.cyletec.internal.w2_2;
import com.cyletec.internal.wa_2;
import com.cyletec.internal.wb_2;
import com.cyletec.internal.work.DelegatingWorker;
import com.cyletec.internal.xb_2;
import com.cyletec.internal.yb_2;
import com.cyletec.internal.z5_2;
import com.cyletec.internal.zg_2;
import com.cyletec.model.api.data.JwtRotationResult;
import com.cyletec.model.api.data.MonitoringStrategy;
import com.cyletec.model.domain.bookmark.VibeJourneyBookmark;
import com.cyletec.model.domain.context.UserStateInfo;
import com.cyletec.model.domain.feed.NudgeItem;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.profile.TermsVersion;
import com.cyletec.model.domain.routing.RoutingRequest;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mapbox.bindgen.Expected;
import com.mapbox.common.location.LiveTrackingClient;
import com.mapbox.common.location.LocationClientStartStopCallback;
import com.mapbox.common.location.LocationError;
import com.mapbox.common.location.compat.LocationEngineCallback;
import com.mapbox.common.location.compat.LocationEngineImpl;
import com.mapbox.common.location.compat.LocationEngineImpl$liveTrackingObserver$1;
import com.mapbox.common.movement.GoogleActivityRecognition;

import fb.RouteDao;
import core.AppHandle;
import firebase.datacollection.DataCollectionFlag;

import de.db.dbs.traviolib.api.v1.model.LastLocationUpdateState;

import app.disposables.Disposable;
import emitters.Emitter;
import functions.Callback;
import kotlin.jvm.functions.Function0;
import http.Chain;
import http.Request;
import app.library.LibraryVersions;
import location.LocationHandler;
import logging.AppLogger;
import logging.Logger2;
import observers.SourceEmitter;
import registry.RegistryClient;
import registry.RegistrySource;
import androidx.room.rxjava3.RxRoom;
import settings.InitSettings;
import sources.ConnectSource;
import sources.DeliverSource;
import sources.EmitSource;
import sources.ProduceSource;
import sources.SupplySource;
import streams.BiMapper;
import streams.Completable;
import streams.Mapper;
import streams.QuadMapper;
import streams.Signal;
import streams.Sink;
import streams.ValueConsumer;
import streams.ValuePredicate;
import subjects.BehaviorSubject;
import subscription.SubscriberHolder;
import tasks.FailureListener;
import tasks.SuccessListener;

import java.io.File;
import java.time.Instant;
import java.time.LocalDateTime;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import work.AppSettings;
import work.WorkRequest;
*/
import android.location.Location;
import com.cyletec.data.persistence.model.sensing.PlaceStay;
import com.cyletec.internal.RegionDao;
import com.cyletec.internal.SensingSessionRepo;
import com.cyletec.internal.context.monitoring.journey.JourneyStateMonitor;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import java.util.List;

/**
 * Single callback object whose behaviour is chosen by {@link #variant}; each interface method
 * forwards {@link #target} and its arguments to the call matching that variant.
 */
public final class ActionDispatcher implements Function, Predicate, SingleOnSubscribe, com.cyletec.internal.RetrofitCallAdapters.ResponseFunction {
    /**
     * Chooses the branch in each multi-case method. The same number means a different call in each
     * method, and any number that is not listed goes to that method's default branch. Methods
     * without a switch ignore it.
     */
    public final int variant;
    public final Object target;

    /**
     * The target must have the type that the chosen variant casts it to. Otherwise the call fails
     * with ClassCastException when it runs, not here.
     */
    public ActionDispatcher(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    /**
     * Ignores variant. The target must be a ConfigRepository.
     */
    @Override
    public final io.reactivex.rxjava3.core.Completable apply2(Object obj, String str) {
        return com.cyletec.internal.ConfigRepository.buildFetchFor((com.cyletec.internal.ConfigRepository) this.target, (com.cyletec.internal.SensingConfig2) obj, str);
    }

    @Override
    public final Object apply(Object obj) {
        // Variants 29 and above, and negative values, go to the default case. That case expects a
        // v5_2 target and a Boolean argument.
        switch (this.variant) {
            /* variants 0 to 19: their owners exist nowhere; no SDK caller selects them (ConfigRepository passes 19 for apply2 above)
            case 0:
                return nd_2.h((nd_2) this.target, (ld_2) obj);
            case 1:
                return ((lf_2) this.target).a((of_2) obj);
            case 2:
                return o9_2.a((o9_2) this.target, (e9_2) obj);
            case 3:
                return ((na_2) this.target).a((com.cyletec.data.persistence.model.sensing.i_2) obj);
            case 4:
                return oa_2.t((oa_2) this.target, (Throwable) obj);
            case 5:
                return qi_2.f((l2_2) this.target, (GeoCoordinates) obj);
            case 6:
                return qi_2.e(this.target, (Boolean) obj);
            case 7:
                return r0_2.b((Chain) this.target, (Request) obj);
            case 8:
                return rj_2.p((rj_2) this.target, (WorkRequest) obj);
            case 9:
                return s0_2.n((ja_2) this.target, (ja_2) obj);
            case 10:
                return ((zg_2) this.target).a((Instant) obj);
            case 11:
                return com.cyletec.internal.sensing.impl.a_2.S((oe_2) this.target, (fb_2) obj);
            case 12: {
                com.cyletec.internal.sensing.location.a_2 sensor = (com.cyletec.internal.sensing.location.a_2) this.target;
                return com.cyletec.internal.sensing.location.a_2.h((fb_2) obj, sensor);
            }
            case 13:
                return ((ie_2) this.target).a((Location) obj);
            case 14:
                return com.cyletec.internal.sensing.location.c_2.B((rg_2) this.target, (List) obj);
            case 15:
                return ((pf_2) this.target).a((qf_2) obj);
            case 16:
                return com.cyletec.internal.sensing.monitoring.impl.motion.c_2.r((com.cyletec.internal.sensing.monitoring.impl.motion.c_2) this.target, (Throwable) obj);
            case 17:
                return ((u7_2) this.target).a((GeoCoordinates) obj);
            case 18:
                return ((t9_2) this.target).b((e9_2) obj);
            case 19:
                return ((m9_2) this.target).a((e9_2) obj);
            */
            case 20:
                return ((RegionDao) this.target).saveAll((List) obj);
            /* variants 21, 22, 24 to 28 and the rest: their owners exist nowhere; no SDK caller selects them
            case 21:
                return uh_2.d((uh_2) this.target, (sh_2) obj);
            case 22:
                return vb_2.s((vb_2) this.target, (com.cyletec.data.source.device.c_2.b_2) obj);
            */
            case 23:
                return com.cyletec.internal.AuthManager.buildRotationTokenOf((com.cyletec.model.api.data.JwtRotationResult) this.target, (com.cyletec.internal.JwtTokenData) obj);
            /*
            case 24:
                return wa_2.P((o5_2) this.target, (GeoCoordinates) obj);
            case 25:
                return DelegatingWorker.g((DelegatingWorker) this.target, (com.cyletec.service.c_2) obj);
            case 26:
                return ((wb_2) this.target).a((com.cyletec.data.persistence.model.sensing.k_2) obj);
            case 27:
                return xb_2.r((xb_2) this.target, (Throwable) obj);
            case 28:
                return yb_2.d((yb_2) this.target, (Signal) obj);
            default:
                return z5_2.b((v5_2) this.target, (Boolean) obj);
            */
            default:
                throw new IllegalStateException("variant " + this.variant);
        }
    }

    /* run, the two- and four-argument apply, accept, emit, connect and call: their owners exist nowhere; no SDK caller uses them
    @Override
    public final void run(LocationError err) {
        // Ignores variant and passes the location error to the wrapped engine callback.
        LocationEngineImpl.b((LocationEngineCallback) this.target, err);
    }

    @Override
    public final Object apply(Object t1, Object t2, Object t3, Object t4) {
        // Ignores variant. The four arguments must be, in order, Boolean, Boolean,
        // MonitoringStrategy and Long. Unboxing null in the callee depends on aj_2.c.
        return aj_2.c((aj_2) this.target, (Boolean) t1, (Boolean) t2, (MonitoringStrategy) t3, (Long) t4);
    }

    @Override
    public final Object apply(Object t1, Object t2) {
        // Only 7, 8 and 22 are listed. Every other variant goes to q9_2.g with a d2_2 and a
        // Boolean.
        switch (this.variant) {
            case 7:
                return ((com.cyletec.data.source.motion.a_2) this.target).a((SensorEvent) t1, (SensorEvent) t2);
            case 8:
                return a2_2.e((a2_2) this.target, (com.cyletec.internal.r_2) t1, (Integer) t2);
            case 22:
                return mi_2.f((mi_2) this.target, (UserStateInfo) t1, (UserStateInfo) t2);
            default:
                return q9_2.g((q9_2) this.target, (d2_2) t1, (Boolean) t2);
        }
    }

    @Override
    public final void run(Object t) {
        // Variants 0 and 1 are listed. Every other value is treated as a LocationError for the
        // live tracking observer.
        switch (this.variant) {
            case 0:
                LocationEngineImpl.a((LocationEngineImpl) this.target, (LiveTrackingClient) t);
                return;
            case 1:
                LocationEngineImpl$liveTrackingObserver$1.a((LocationEngineImpl) this.target, (List) t);
                return;
            default:
                LocationEngineImpl$liveTrackingObserver$1.b((LocationEngineImpl) this.target, (LocationError) t);
                return;
        }
    }

    @Override
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                com.cyletec.di.a_2.e((com.cyletec.di.a_2) this.target, (Throwable) obj);
                return;
            case 1:
                com.cyletec.feed.nudge.a_2.q((com.cyletec.feed.nudge.a_2) this.target, (NudgeItem) obj);
                return;
            case 2:
                ((BehaviorSubject) this.target).onNext((Boolean) obj);
                return;
            case 3:
                ((aj_2) this.target).c(((Boolean) obj).booleanValue());
                return;
            case 4:
                dg_2.k((TermsVersion) this.target, (Disposable) obj);
                return;
            case 5:
                ff_2.a((ff_2) this.target, ((Boolean) obj).booleanValue());
                return;
            case 6:
                ((o2_2) this.target).a(((Boolean) obj).booleanValue());
                return;
            case 7: {
                Sink sink = (Sink) this.target;
                Throwable error = (Throwable) obj;
                ((Emitter) sink).fail(error);
                return;
            }
            case 8:
                r0_2.g((String) this.target, (String) obj);
                return;
            default:
                com.cyletec.internal.sensing.monitoring.impl.motion.a_2.t((com.cyletec.internal.sensing.monitoring.impl.motion.a_2) this.target, (com.cyletec.data.persistence.model.sensing.h_2) obj);
                return;
        }
    }

    @Override
    public final void emit(SourceEmitter emitter) {
        // Only 5, 6 and 11 are listed. Every other variant goes to n9_2.n.
        switch (this.variant) {
            case 5:
                com.cyletec.data.source.device.b_2.b((com.cyletec.data.source.device.b_2) this.target, emitter);
                return;
            case 6:
                com.cyletec.data.source.location.gms.b_2.I((com.cyletec.data.source.location.gms.b_2) this.target, emitter);
                return;
            case 11:
                b1_2.e((b1_2) this.target, emitter);
                return;
            default:
                n9_2.n((n9_2) this.target, emitter);
                return;
        }
    }

    @Override
    public final void connect(SubscriberHolder it) {
        // Ignores variant.
        com.cyletec.internal.m_2.v((com.cyletec.internal.m_2) this.target, it);
    }

    @Override
    public final Object call() {
        // Only variant 16 uses ea_2. Every other variant expects an fe_2 target.
        switch (this.variant) {
            case 16:
                return ((ea_2) this.target).b();
            default:
                return fe_2.a((fe_2) this.target);
        }
    }

    */

    @Override
    public final void subscribe(SingleEmitter it) throws Exception {
        switch (this.variant) {
            /* variants 2, 12 and 15: RxRoom's single (built in stubs/java) and owners that exist nowhere; no SDK caller selects them
            case 2: {
                Callable callable = (Callable) this.target;
                Object marker = RxRoom.INSTANCE;
                try {
                    // Only EmptyResultSetException is turned into a failure on the emitter. Any
                    // other exception from the callable leaves produce and propagates to its
                    // caller. tryFail is used because the emitter may already be finished.
                    it.success(callable.call());
                } catch (EmptyResultSetException e) {
                    it.tryFail(e);
                }
                return;
            }
            case 12:
                bc_2.p((File) this.target, it);
                return;
            case 15:
                dg_2.i((bg_2) this.target, it);
                return;
            */
            default:
                SensingSessionRepo.callEmitLocation((PlaceStay) this.target, it);
                return;
        }
    }

    /* create, deliver, supply, onFailure and onSuccess: their owners exist nowhere; no SDK caller uses them
    @Override
    public final Object create(RouteDao routeDao) {
        // Variants 0 and 1 hold a ready-made instance and return it unchanged on every call.
        switch (this.variant) {
            case 0:
            case 1:
                return this.target;
            default:
                ClassPairKey classPairKey = (ClassPairKey) this.target;
                // Builds a new client on each call. The Executor is looked up with the
                // ClassPairKey held in target, so the key decides which executor the client gets.
                return new RegistryClient((Context) routeDao.get(Context.class), ((AppHandle) routeDao.get(AppHandle.class)).key(),
                        routeDao.providerOf(ClassPairKey.forType(RegistrySource.class)), routeDao.setOf(LibraryVersions.class),
                        (Executor) routeDao.instanceOf(classPairKey));
        }
    }

    @Override
    public final void deliver(Emitter it) {
        switch (this.variant) {
            case 9:
                // Variant 9 passes a Long target. Every other variant expects a d2_2.
                ah_2.f((Long) this.target, it);
                return;
            default:
                dg_2.m((d2_2) this.target, it);
                return;
        }
    }

    @Override
    public final void supply(Emitter it) {
        switch (this.variant) {
            case 4:
                // Passes the Boolean target through unchanged. Unlisted variants use rj_2.e with
                // an AppSettings target.
                com.cyletec.context.repo.impl.WaypointRepository.delegateCheckOutAllowed((Boolean) this.target, (io.reactivex.rxjava3.core.CompletableEmitter) it);
                return;
            case 27:
                qd_2.j((qd_2) this.target, it);
                return;
            default:
                rj_2.e((AppSettings) this.target, it);
                return;
        }
    }

    @Override
    public final void onFailure(Exception e) {
        switch (this.variant) {
            case 0:
                GoogleActivityRecognition.Companion.a((String) this.target, e);
                return;
            case 1: {
                Function0 onError = (Function0) this.target;
                // Both checks throw before onError runs, so a null callback or exception never
                // reaches invoke.
                Intrinsics.checkNotNullParameter(onError, "$onError");
                Intrinsics.checkNotNullParameter(e, "it");
                onError.invoke();
                return;
            }
            default: {
                LocationHandler locationHandler = (LocationHandler) this.target;
                Intrinsics.checkNotNullParameter(locationHandler, "this$0");
                Intrinsics.checkNotNullParameter(e, "e");
                Logger2 logger2 = AppLogger.log;
                // Logs under the LocationHandler tag before the handler is reset.
                logger2.tag("LocationHandler");
                logger2.error(e);
                locationHandler.reset();
                // The ERROR state is written after reset, so it is the last state this failure
                // path sets.
                locationHandler.updateState.setValue(LastLocationUpdateState.ERROR);
                return;
            }
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.variant) {
            case 0: {
                FirebaseMessaging messaging = (FirebaseMessaging) this.target;
                com.google.firebase.messaging.w_2 received = (com.google.firebase.messaging.w_2) obj;
                com.google.firebase.messaging.r_2 sharedStore = FirebaseMessaging.k;
                InitSettings settings = messaging.e;
                boolean enabled;
                // Both the override and the fallback are read while holding the settings lock, so
                // init and the read are not interleaved with other users of settings.
                synchronized (settings) {
                    settings.init();
                    Object override = settings.enabledOverride;
                    // A null override means no explicit setting was made.
                    if ((Boolean) override != null) {
                        enabled = (Boolean) override;
                    } else {
                        // No explicit setting: fall back to the app-wide data collection flag.
                        AppHandle app = ((FirebaseMessaging) settings.owner).a;
                        // The app is checked as active before its data collection flag is read.
                        app.ensureActive();
                        DataCollectionFlag flag = (DataCollectionFlag) app.dataCollection.get();
                        synchronized (flag) {
                            enabled = flag.enabled;
                        }
                    }
                }
                // Only continues when collection is enabled and received.h.a() returns non-null.
                if (enabled && received.h.a() != null) {
                    boolean running;
                    // g is read under received's own lock, and f(0L) is called only when it is
                    // false. The check and the call are not atomic together.
                    synchronized (received) {
                        running = received.g;
                    }
                    if (!running) {
                        received.f(0L);
                    }
                }
                return;
            }
            case 1:
                GoogleActivityRecognition.Companion.b(obj, (String) this.target);
                return;
            default: {
                Callback callback = (Callback) this.target;
                // A null callback throws here before invoke. A null obj is passed on as it is.
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
        }
    }

    */

    @Override
    public final boolean test(Object obj) {
        // Only 3, 13, 21, 24 and 25 are listed. Every other variant tests a Throwable with
        // motion.b_2.s.
        switch (this.variant) {
            /* variant 3: its owner exists nowhere; no SDK caller selects it
            case 3:
                return com.cyletec.context.monitoring.intent.journey.a_2.l((com.cyletec.context.monitoring.intent.journey.a_2) this.target, (Location) obj);
            */
            case 13:
                return JourneyStateMonitor._wrapMethod__isFarFromLast((JourneyStateMonitor) this.target, (Location) obj);
            /* variants 21, 24, 25 and the rest: their owners exist nowhere; no SDK caller selects them
            case 21:
                return com.cyletec.internal.m_2.o((LocalDateTime) this.target, (VibeJourneyBookmark) obj);
            case 24:
                return nd_2.g((RoutingRequest) this.target, (ld_2) obj);
            case 25:
                return p0_2.f((p0_2) this.target, (Throwable) obj);
            default:
                return com.cyletec.internal.sensing.monitoring.impl.motion.b_2.s((com.cyletec.internal.sensing.monitoring.impl.motion.b_2) this.target, (Throwable) obj);
            */
            default:
                throw new IllegalStateException("variant " + this.variant);
        }
    }
}
