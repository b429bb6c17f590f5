/*
 * A Function that carries one fixed timestamp and applies it to each input, for example by
 * stamping a region or mapping a beacon, with the operation chosen by mode.
 */
package com.cyletec.data.source.location.gms;

import io.reactivex.rxjava3.functions.Function;

import com.cyletec.internal.BeaconRangingSource;
import com.cyletec.internal.CircularRegion2;
import com.cyletec.internal.GeofenceTracker;
import com.cyletec.internal.JwtTokenData;
import com.cyletec.internal.AuthManager;

import java.util.List;

import org.altbeacon.beacon.Beacon;

public final class TimestampedFunction implements Function {
    public final int mode;
    /**
     * The same value is reused for every item, so all outputs of one instance share it.
     */
    public final long timestamp;

    @Override
    public final Object apply(Object obj) {
        // Modes 0 and 3 both take a CircularRegion2 but use different helpers. Mode 2 and any
        // other unlisted value reach the default branch and must be given JwtTokenData.
        switch (this.mode) {
            case 0:
                return GeofenceLocationSource.withTimestampFor(this.timestamp, (CircularRegion2) obj);
            case 1:
                return BeaconRangingSource.mapBeacon(this.timestamp, (Beacon) obj);
            // kind 2: NetworkRoutingStore exists nowhere; no caller selects it
            case 3:
                return GeofenceTracker.withTimeOf(this.timestamp, (CircularRegion2) obj);
            default:
                return AuthManager.buildExpiryTokenFor(this.timestamp, (JwtTokenData) obj);
        }
    }

    public TimestampedFunction(int i, long j) {
        this.mode = i;
        this.timestamp = j;
    }
}
