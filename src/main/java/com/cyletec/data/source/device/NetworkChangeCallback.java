/*
 * Turns default-network events into connectivity reads: available, unavailable and lost each
 * subscribe the source's toObservable Completable on the io scheduler, with onErrorComplete
 * swallowing failures. Each subscription joins the shared CompositeDisposable, so disposing it
 * cancels reads still in progress.
 */
package com.cyletec.data.source.device;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.net.ConnectivityManager;
import android.net.Network;

class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {

    final ConnectivityDataSource dataSource;
    /**
     * Owned by the subscription in ConnectivityDataSource.subscribe, which disposes it when the
     * stream is cancelled.
     */
    final CompositeDisposable disposables;

    public NetworkChangeCallback(ConnectivityDataSource dataSource, CompositeDisposable disposables) {
        this.dataSource = dataSource;
        this.disposables = disposables;
    }

    @Override
    public final void onAvailable(Network network) {
        this.disposables.add(
                this.dataSource.toObservable().onErrorComplete()
                        .subscribeOn(Schedulers.io())
                        .subscribe()
        );
    }

    @Override
    public final void onUnavailable() {
        this.disposables.add(
                this.dataSource.toObservable().onErrorComplete()
                        .subscribeOn(Schedulers.io())
                        .subscribe()
        );
    }

    @Override
    public final void onLost(Network network) {
        this.disposables.add(
                this.dataSource.toObservable().onErrorComplete()
                        .subscribeOn(Schedulers.io())
                        .subscribe()
        );
    }
}
