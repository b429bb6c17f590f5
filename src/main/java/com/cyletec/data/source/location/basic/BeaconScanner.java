package com.cyletec.data.source.location.basic;

import io.reactivex.rxjava3.core.Flowable;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.cyletec.data.persistence.file.impl.DispatchRunnable;
import com.cyletec.data.repo.sensing.impl.SupplierDispatcher;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Ranges BLE beacons through the {@link BeaconManager}: one region per beacon UUID, ranged for a
 * given time; the beacons seen in that time are handed on as one list, the latest reading of each
 * beacon once.
 */
public class BeaconScanner {
    private final Context context;
    private final BeaconManager beaconManager;
    /** The lists being filled, by the region that is ranged for them. */
    private final Map<Region, List<Beacon>> ranging = new ConcurrentHashMap<>();

    public BeaconScanner(Context context) {
        this.context = context;
        this.beaconManager = BeaconManager.getInstanceForApplication(context);
        this.beaconManager.addRangeNotifier(this::onRanged);
    }

    /** True while the device has Bluetooth LE and its adapter is on; read on each subscription. */
    public Flowable<Boolean> observeAvailable() {
        return Flowable.fromCallable(this::isAvailable);
    }

    private boolean isAvailable() {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        return adapter != null && adapter.isEnabled();
    }

    /** Ranges each UUID for timeoutMs and emits the beacons seen, one list per UUID. */
    public Flowable<Collection<Beacon>> range(long timeoutMs, Set<String> uuids) {
        return Flowable.fromIterable(uuids).flatMap(uuid -> Flowable.defer(new SupplierDispatcher(this,
                new Region(uuid, Identifier.parse(uuid), null, null), new ArrayList<Beacon>(), timeoutMs)));
    }

    private void onRanged(Collection<Beacon> beacons, Region region) {
        List<Beacon> seen = ranging.get(region);
        if (seen == null) {
            return;
        }
        synchronized (seen) {
            for (Beacon beacon : beacons) {
                seen.removeIf(known -> known.getIdentifiers().equals(beacon.getIdentifiers()));
                seen.add(beacon);
            }
        }
    }

    /** Starts ranging the region; after timeoutMs the list of beacons seen is emitted and ranging stops. */
    public static Flowable<List<Beacon>> fetchLocations(BeaconScanner source, Region region, List<Beacon> seen, long timeoutMs) {
        source.ranging.put(region, seen);
        source.beaconManager.startRangingBeacons(region);
        return Flowable.timer(timeoutMs, TimeUnit.MILLISECONDS)
                .map(tick -> {
                    synchronized (seen) {
                        return (List<Beacon>) new ArrayList<>(seen);
                    }
                })
                .doFinally(new DispatchRunnable(source, region, seen, 4));
    }

    /** Ends the ranging of the region that filled the list. */
    public static void applyLocations(BeaconScanner source, Region region, List<Beacon> seen) {
        source.beaconManager.stopRangingBeacons(region);
        source.ranging.remove(region, seen);
    }
}
