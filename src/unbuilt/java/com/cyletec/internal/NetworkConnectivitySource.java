package com.cyletec.internal;

import com.cyletec.data.persistence.model.sensing.ConnectivityRecord;
import com.cyletec.data.source.device.ConnectivityDataSource;

public class NetworkConnectivitySource extends BaseSensor {
    private final pf.b_2 disposables = new pf.b_2();
    private final ConnectivityDataSource deviceSource;
    private final SensingDao3 repository;

    /**
     * On any error the status falls back to "unknown"; the throwable itself is not inspected.
     */
    private of.f_2 fallbackStatus(final Throwable throwable) {
        return loadOnDemand("unknown");
    }

    /**
     * Reads connectivity at call time; no state is cached.
     */
    @Override
    public final boolean isEnabled() {
        return deviceSource.isConnected();
    }

    public NetworkConnectivitySource(final SensingEventDao eventDao, final InstantSupplier clock,
            final ConnectivityDataSource deviceSource, final SensingDao3 repository
    ) {
        super("network", eventDao, clock, true);
        this.deviceSource = deviceSource;
        this.repository   = repository;
    }

    /**
     * Only internet availability and network type count; a reading that differs elsewhere is
     * treated as unchanged and not stored.
     */
    private static boolean isSameReading(
            final ConnectivityRecord oldReading, final ConnectivityRecord reading
    ) {
        return oldReading.isInternetAvailable() == reading.isInternetAvailable()
                && oldReading.getNetworkType() == reading.getNetworkType();
    }

    private void clearState() {
    }

    /**
     * The value is read when enabledSource is called, not when the result is subscribed.
     */
    @Override
    public final of.a0_2<Boolean> enabledSource() {
        return of.a0_2.l(deviceSource.isConnected());
    }

    @Override
    public final void startCollecting() {
        // only changed readings are stored
        final of.h_2<ConnectivityRecord> readings = new zf.s_2<>(deviceSource.observeValue(), db.p_2.j,
                (previous, current) -> isSameReading((ConnectivityRecord) previous, (ConnectivityRecord) current))
                .B(ng.e_2.c);
        final of.b_2 stored = readings.p(repository::insertRecent);
        disposables.a(
                new yf.b_2(3, stored, error -> fallbackStatus((Throwable) error))
                        .s(this::clearState)
        );
    }

    @Override
    public final void stopCollecting() {
        // Stops everything started by startCollecting, which can then be started again.
        disposables.e();
    }

    @Override
    public final of.b_2 notImplemented() {
        return deviceSource.toObservable();
    }
}
