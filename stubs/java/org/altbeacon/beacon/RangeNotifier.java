// Stand-in for AltBeacon's RangeNotifier (org.altbeacon:android-beacon-library is not served).
package org.altbeacon.beacon;

import java.util.Collection;

public interface RangeNotifier {
    void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region);
}
