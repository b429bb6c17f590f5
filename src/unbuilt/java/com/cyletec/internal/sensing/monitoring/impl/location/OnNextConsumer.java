package com.cyletec.internal.sensing.monitoring.impl.location;

import cg.t0_2;

import com.cyletec.data.persistence.model.sensing.GeofenceRecord;
import com.cyletec.internal.BaseSensor;
import com.cyletec.internal.GeofenceRegion;
import com.cyletec.internal.GeofenceTransition;
import com.cyletec.internal.InstantSupplier;
import com.cyletec.internal.SensingEventDao;
import com.cyletec.internal.SensingRecordRepository;
import com.cyletec.internal.SnapshotState;
import com.cyletec.internal.UserPlaceService;

import java.util.List;
import java.util.Set;

import of.a0_2;
import of.r_2;

/**
 * Sensor registered as "regionEvents". It stores geofence entry and exit transitions from the
 * place service as records.
 */
public class OnNextConsumer extends BaseSensor {

    private final UserPlaceService placeService;
    private final SensingRecordRepository recordRepository;
    private final pf.b_2 disposables = new pf.b_2();

    /* 
        Constructor
        */
    public OnNextConsumer(SensingEventDao eventDao, 
                          InstantSupplier predicate, 
                          UserPlaceService placeService, 
                          SensingRecordRepository recordRepository) {
        super("regionEvents", eventDao, predicate);
        this.placeService = placeService;
        this.recordRepository = recordRepository;
    }

    /* 
        Lifecycle
        */
    @Override
    public final boolean isAvailable() {
        return this.placeService.isAvailable();
    }

    /* 
        Actions
        */
    @Override
    public final a0_2<Boolean> enabledSource() {
        if (this.placeService.isAvailable()) {
            return a0_2.l(true);
        } else {
            return of.b_2.h(() -> this.availabilityFailure()).e(a0_2.l(false));
        }
    }

    @Override
    public final void startCollecting() {
        var transitionSource = this.placeService.observeTransitions();
        var transitionPipe = transitionSource.p(this::transitionResult);

        sf.h_2<Throwable, of.f_2> fallback = this::onError;
        of.b_2 onErrorHandler = new yf.b_2(3, transitionPipe, fallback);
        var onTerminate = (sf.a_2) this::onTerminate;

        // This is applied to the stream after the error fallback has been attached.
        onErrorHandler = onErrorHandler.x(ng.e_2.c);

        this.disposables.a(onErrorHandler.s(onTerminate));
    }

    @Override
    public final void stopCollecting() {
        this.disposables.e();
    }

    private void onTerminate() {
    }

    /* 
        Flows
        */
    private of.f_2 transitionResult(SnapshotState place) {
        return this.transitionCompletable(place.getSource(), place.getEntries());
    }

    private of.b_2 transitionCompletable(GeofenceTransition transition, Set<GeofenceRegion> regions) {
        // A snapshot with no regions, or with any transition other than ENTRY or EXIT, writes
        // nothing.
        if (regions.isEmpty() || !GeofenceTransition.ENTRY.equals(transition) && !GeofenceTransition.EXIT.equals(transition)) {
            return yf.h_2.a;
        } else {
            // Each region gets one record with the same transition. The records are collected into
            // one list, so the insert happens in a single call. For example, an ENTRY covering
            // three regions gives one insert of three records.
            var regionsFlow = r_2.q(regions);
            sf.h_2<GeofenceRegion, GeofenceRecord> toRecord = geofence -> this.toRecord(transition, geofence);
            var mapped = new t0_2(regionsFlow, toRecord, 0);
            var listPipe = mapped.B();

            sf.h_2<List<GeofenceRecord>, of.f_2> insertRecords = this.recordRepository::insertRecords;
            return new yf.b_2(5, listPipe, insertRecords);
        }
    }

    /* 
        Errors
        */
    private of.f_2 availabilityFailure() {
        var availability = this.placeService.getDatabase();
        String reason;
        // Any availability value not listed here is reported as "unknown".
        switch (availability) {
            case NOT_AVAILABLE:
                reason = "unavailable";
                break;
            case DISABLED:
                reason = "disabled";
                break;
            case MISSING_PERMISSION:
                reason = "denied";
                break;
            default:
                reason = "unknown";
        }

        return this.loadOnDemand(reason);
    }

    private of.f_2 onError(Throwable throwable) {
        return this.loadOnDemand("unknown");
    }

    /* 
        Utilities
        */
    private GeofenceRecord toRecord(GeofenceTransition transition, GeofenceRegion region) {
        // The timestamp is the clock time at conversion, not a time carried by the transition
        // itself.
        return new GeofenceRecord.Builder(transition).withRegion(region).withTimestamp(this.clock.now()).build();
    }
}
