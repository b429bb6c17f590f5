package com.cyletec.internal;

import android.location.Location;

import com.cyletec.data.source.device.BatteryDataSource;
import com.cyletec.internal.sensing.location.TransitNodeSensor;
import com.cyletec.internal.sensing.monitoring.impl.motion.PedometerMonitor;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.rxjava3.functions.Function;
/* kind 1's type, which exists nowhere
import reactive.RxSingle;
*/

/**
 * Function that dispatches to one of several mappings, chosen by the case id given at construction.
 */
public final class MappingFunction2 implements Function {
    /**
     * Fixed at construction. It picks the branch in apply, and any value outside 0 to 28,
     * including a negative one, falls through to the battery-level mapping.
     */
    public final int caseId;

    public MappingFunction2(int caseId) {
        this.caseId = caseId;
    }

    /**
     * Each case casts obj to the type its mapping expects, so an input of the wrong type throws
     * ClassCastException.
     */
    @Override
    public final Object apply(Object obj) {
        switch (this.caseId) {
            /* kinds 0 to 4: ResponseMapper holds no such lambda, RxSingle, ArrivalMatcher, WaypointResults and
               WaypointRepositoryImpl exist nowhere; no caller selects them
            case 0:
                return ResponseMapper.raiseApiErrorFrom(obj);

            case 1:
                return ResponseMapper.toAppResultRaw((RxSingle) obj);

            case 2:
                return ArrivalMatcher.checkArrival((Location) obj);

            case 3:
                return WaypointResults.toResult((WaypointRepositoryImpl) obj);

            case 4:
                return WaypointResults.toFlaggedResult((WaypointRepositoryImpl) obj);

            */
            case 5:
                return ((DataUriPayload) obj).getData();

            case 6:
                return GeofenceTracker.indexByIdOf((List) obj);

            case 7:
                return (List) obj;

            case 8:
                return ((CircularRegion2) obj).isEnabled();

            case 9:
                return (List) obj;

            case 10:
                return (List) obj;

            case 11:
                return TransitNodeSensor.onLocation((Location) obj);

            case 12:
                return TransitNodeSensor.toFailedResult((Throwable) obj);

            case 13:
                return TransitNodeSensor.toCoordinates((Location) obj);

            case 14:
                return TransitNodeSensor.onClusterNodesReadFailed((Throwable) obj);

            case 15:
                return TransitNodeSensor.onNodesReadFailed((Throwable) obj);

            case 16:
                return (Set) obj;

            case 17:
                return (List) obj;

            case 18:
                return PedometerMonitor.toCountedOf((StepSample) obj);

            case 19:
                return (List) obj;

            case 20:
                return ((CircularRegion2) obj).getId();

            case 21:
                return ((Location) obj).getTime();

            /* kinds 22 and 23: GpsGeofenceMonitorStrategy exists nowhere and TelemetryConfig has no key(); no caller selects them
            case 22:
                return GpsGeofenceMonitorStrategy.handleLocation((Location) obj);

            case 23:
                return ((TelemetryConfig) obj).key();
            */

            case 24:
                // Copying into a HashSet drops duplicate list elements and does not keep list
                // order. Cases 26 and 27 do the same.
                return new HashSet<>((List) obj);

            case 25:
                return ((ResponsePayloadHolder) obj).getResponsePayload();

            case 26:
                return new HashSet<>((List) obj);

            case 27:
                return new HashSet<>((List) obj);

            default:
            case 28:
                return ((BatteryDataSource.BatteryState) obj).getStatus();

            /* every other id: BatteryMonitorService exists nowhere; no caller selects one
            // This branch also serves case id 29 and any other id not listed.
            default:
                return BatteryMonitorService.mapToBatteryLevel((BatteryDataSource.BatteryState) obj);
            */
        }
    }
}
