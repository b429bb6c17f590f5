// Stand-in for AltBeacon's BeaconManager (org.altbeacon:android-beacon-library is not served).
// It scans nothing: a run or test hands it beacons with deliverBeacons, and each region being
// ranged gets the beacons it matches, passed to every range notifier.
package org.altbeacon.beacon;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class BeaconManager {
    private static BeaconManager instance;

    private final Set<RangeNotifier> rangeNotifiers = new CopyOnWriteArraySet<>();
    private final Set<Region> rangedRegions = new CopyOnWriteArraySet<>();

    public static synchronized BeaconManager getInstanceForApplication(Context context) {
        if (instance == null) {
            instance = new BeaconManager();
        }
        return instance;
    }

    public void addRangeNotifier(RangeNotifier notifier) {
        rangeNotifiers.add(notifier);
    }

    public void removeRangeNotifier(RangeNotifier notifier) {
        rangeNotifiers.remove(notifier);
    }

    public void startRangingBeacons(Region region) {
        rangedRegions.add(region);
    }

    public void stopRangingBeacons(Region region) {
        rangedRegions.remove(region);
    }

    public Collection<Region> getRangedRegions() {
        return new ArrayList<>(rangedRegions);
    }

    /** Stand-in only: the beacons "seen" by a scan, handed in by a run or test. */
    public void deliverBeacons(Collection<Beacon> seen) {
        for (Region region : rangedRegions) {
            List<Beacon> matching = new ArrayList<>();
            for (Beacon beacon : seen) {
                if (region.matchesBeacon(beacon)) {
                    matching.add(beacon);
                }
            }
            for (RangeNotifier notifier : rangeNotifiers) {
                notifier.didRangeBeaconsInRegion(matching, region);
            }
        }
    }
}
