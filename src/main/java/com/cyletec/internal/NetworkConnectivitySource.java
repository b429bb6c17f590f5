/*
 * Records network connectivity changes. startCollecting subscribes to the device source and drops
 * each reading whose internet availability and network type match the previous one. Each remaining
 * record is inserted through the DAO. If an error occurs, the stream is replaced by loadOnDemand
 * with "unknown". stopCollecting clears the subscription. The enabled state is read straight from
 * the device source.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.cyletec.data.persistence.model.sensing.ConnectivityRecord;
import com.cyletec.data.source.device.ConnectivityDataSource;

public class NetworkConnectivitySource extends BaseSensor {
    /**
     * Holds the collection subscription; stopCollecting clears it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ConnectivityDataSource deviceSource;
    private final ConnectivityRecordDao repository;

    private CompletableSource fallbackStatus(final Throwable throwable) {
        return loadOnDemand("unknown");
    }

    @Override
    public final boolean isEnabled() {
        return deviceSource.isEnabled();
    }

    public NetworkConnectivitySource(final SensingEventDao eventDao, final InstantSupplier clock,
            final ConnectivityDataSource deviceSource, final ConnectivityRecordDao repository
    ) {
        super("network", eventDao, clock, true);
        this.deviceSource = deviceSource;
        this.repository   = repository;
    }

    /**
     * Only these two fields count; records that differ in any other way are treated as the same
     * reading.
     */
    private static boolean isSameReading(
            final ConnectivityRecord oldReading, final ConnectivityRecord reading
    ) {
        return oldReading.isInternetAvailable() == reading.isInternetAvailable()
                && oldReading.getNetworkType() == reading.getNetworkType();
    }

    /**
     * Runs when the stored stream completes; it does nothing.
     */
    private void clearState() {
    }

    @Override
    public final Single<Boolean> enabledSource() {
        // Reads isEnabled once, at call time.
        return Single.just(deviceSource.isEnabled());
    }

    @Override
    public final void startCollecting() {
        // only changed readings are stored
        final Flowable<ConnectivityRecord> readings = deviceSource.observeValue().distinctUntilChanged(
                (previous, current) -> isSameReading(previous, current))
                .subscribeOn(Schedulers.io());
        // flatMapCompletable subscribes to each insert as its reading arrives without waiting for
        // earlier ones, so completion order depends on the DAO.
        final Completable stored = readings.flatMapCompletable(repository::insert);
        // onErrorResumeNext swaps any error from reading or inserting for the fallback
        // Completable.
        disposables.add(
                stored.onErrorResumeNext(error -> fallbackStatus(error))
                        .subscribe(this::clearState)
        );
    }

    @Override
    public final void stopCollecting() {
        // clear rather than dispose, so startCollecting can subscribe again later.
        disposables.clear();
    }

    @Override
    public final Completable notImplemented() {
        return deviceSource.toObservable();
    }

    public static void clearStateOf(final NetworkConnectivitySource source) {
        source.clearState();
    }
}
