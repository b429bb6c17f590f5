/*
 * Wraps single-argument WaypointRepository steps as an RxJava Function chosen by a kind fixed at
 * construction. The repository's reactive chains then pass it to map, flatMap and
 * flatMapCompletable, and apply() casts the element to the type its case expects.
 */
package com.cyletec.context.repo.impl;

import io.reactivex.rxjava3.functions.Function;

import com.cyletec.internal.MonitoringConfig3;
import com.cyletec.internal.WaypointData;
import com.cyletec.model.api.data.MonitoringStrategy;
import com.cyletec.model.domain.timeline.Waypoint;


public final class WaypointFunction implements Function {

    /**
     * 0 hands a stored check-out record to saveSnapshotLater (clearWaypoints). 1 checks the
     * monitoring strategy and 2 updates the active-interval end (both in addWaypoint). 3 turns a
     * Waypoint into stored data and 5 does the reverse. 4 clears the check-in
     * (addWaypointDelayed), and any other value deletes every stored waypoint (persistSnapshot).
     */
    public final int kind;

    public final WaypointRepository repository;

    public WaypointFunction(WaypointRepository waypointRepository, int i) {
        this.kind = i;
        this.repository = waypointRepository;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return WaypointRepository.delegateSaveSnapshot(this.repository, (WaypointData) obj);
            case 1:
                return WaypointRepository.delegateApplyStrategy(this.repository, (MonitoringStrategy) obj);
            case 2:
                return WaypointRepository.delegateOnJourneyUpdated(this.repository, (MonitoringConfig3) obj);
            case 3:
                return this.repository.toSnapshot((Waypoint) obj);
            case 4:
                return WaypointRepository.delegateSkipWaypoint(this.repository, (Waypoint) obj);
            case 5:
                return this.repository.toWaypoint((WaypointData) obj);
            default:
                return WaypointRepository.delegateDiscardWaypoint(this.repository, (Waypoint) obj);
        }
    }
}
