/*
 * Reports whether the device is online as ConnectivityRecord values. readNetwork inspects the
 * active network, classifies it as Wi-Fi, mobile data or none, and checks reachability with a DNS
 * lookup. It then pushes one record into a PublishSubject. While the shared stream has
 * subscribers, subscribe registers a NetworkChangeCallback that reruns the read through
 * toObservable on each default-network change, and relays the subject's records to the emitter.
 * Cancelling runs a disposable built from the callback and the CompositeDisposable holding every
 * pending read, which unregisterCallback tears down.
 */
package com.cyletec.data.source.device;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;

import com.cyletec.data.persistence.file.impl.ActionRunnable;
import com.cyletec.data.persistence.file.impl.DispatchRunnable;
import com.cyletec.data.persistence.model.sensing.ConnectivityRecord;
import com.cyletec.internal.ContextProvider;
import com.cyletec.internal.InstantSupplier;
import com.cyletec.internal.NetworkType;
import com.cyletec.internal.ObservableFlag;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Objects;


public final class ConnectivityDataSource implements ObservableFlag<ConnectivityRecord> {

    /**
     * Null when the connectivity service is missing; observeEnabled and readNetwork check it
     * directly, and subscribe only registers when the source is enabled.
     */
    private final ConnectivityManager connectivityManager;

    private final InstantSupplier clock;

    /**
     * Carries each record from readNetwork to the subscription made in subscribe; without replay,
     * only observers already attached receive a record.
     */
    private final PublishSubject networkChanges = PublishSubject.create();

    private final Flowable<ConnectivityRecord> stream;

    // Accessors used by the lambda classes
    public static void pullNetwork(ConnectivityDataSource source) {
        source.readNetwork();
    }

    public static void subscribeStatic(ConnectivityDataSource source, FlowableEmitter emitter) {
        source.subscribe(emitter);
    }

    public static void stopCallback(ConnectivityDataSource source, ConnectivityManager.NetworkCallback networkCallback,
                                    CompositeDisposable callbackDisposable) {
        source.unregisterCallback(networkCallback, callbackDisposable);
    }

    /**
     * Deferred: the ActionRunnable runs only when the Completable is subscribed, once per
     * subscription.
     */
    public final Completable toObservable() {
        return Completable.fromAction(new ActionRunnable(this, 3));
    }

    @Override
    public final Flowable<Boolean> observeEnabled() {
        return Flowable.just(this.connectivityManager != null);
    }

    /**
     * Blocking work: the host lookup below is network I/O, which is why the callback triggers
     * reads on the io scheduler. Throws IllegalStateException when the service is missing.
     */
    private void readNetwork() {
        ConnectivityManager connectivityManager = this.connectivityManager;
        if (connectivityManager != null) {
            boolean internetAvailable;
            ConnectivityRecord record;
            // Stays NONE unless the network offers a Wi-Fi or cellular transport.
            NetworkType networkType = NetworkType.NONE;
            android.net.Network network = connectivityManager.getActiveNetwork();

            // No active network, or one without capabilities, yields a record with no internet and
            // type NONE.
            if (network == null) {
                record = new ConnectivityRecord.Builder()
                        .withTimestamp(this.clock.toEpochMillis())
                        .withInternetAvailable(false)
                        .withNetworkType(networkType)
                        .build();
            } else {

                NetworkCapabilities capabilities = this.connectivityManager.getNetworkCapabilities(network);

                if (capabilities == null) {
                    record = new ConnectivityRecord.Builder()
                            .withTimestamp(this.clock.toEpochMillis())
                            .withInternetAvailable(false)
                            .withNetworkType(networkType)
                            .build();
                } else {
                    boolean isActiveNetworkValid = true;

                    // Wi-Fi is checked first, so a network reporting both transports counts as
                    // WIFI; any other transport such as Ethernet keeps NONE and marks the internet
                    // unavailable without a lookup.
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        networkType = NetworkType.WIFI;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        networkType = NetworkType.MOBILE_DATA;
                    } else {
                        isActiveNetworkValid = false;
                    }

                    if (isActiveNetworkValid) {
                        // Resolving the API host tells whether the internet is reachable
                        try {
                            Uri apiUri = Uri.parse("https://api.sensing.example/");
                            InetAddress.getByName(apiUri.getHost());
                            // isActiveNetworkValid is always true on this path, so a successful
                            // resolution means internet available.
                            internetAvailable = isActiveNetworkValid;
                        } catch (UnknownHostException unused) {
                            // A failed resolution records the detected transport type but with the
                            // internet unavailable.
                            internetAvailable = false;
                        }
                    } else {
                        internetAvailable = isActiveNetworkValid;
                    }

                    record = new ConnectivityRecord.Builder()
                            .withTimestamp(this.clock.toEpochMillis())
                            .withInternetAvailable(internetAvailable)
                            .withNetworkType(networkType)
                            .build();
                }
            }

            // Stream subscribers see the record only through the subject subscription made in
            // subscribe.
            this.networkChanges.onNext(record);
        } else {
            throw new IllegalStateException("Missing ConnectivityManager system service");
        }
    }

    @Override
    public final Flowable<ConnectivityRecord> observeValue() {
        return this.stream;
    }

    @Override
    public final String getName() {
        return "b";
    }

    /**
     * Reached only through the shared stream, so one callback is registered no matter how many
     * observeValue callers there are.
     */
    private void subscribe(FlowableEmitter emitter) {
        if (isEnabled()) {
            CompositeDisposable compositeDisposable = new CompositeDisposable();

            // The callback and the subject subscription share compositeDisposable, so disposing it
            // also cancels reads the callback has started.
            NetworkChangeCallback networkCallback = new NetworkChangeCallback(this, compositeDisposable);

            this.connectivityManager.registerDefaultNetworkCallback(networkCallback);

            // subscribeOn moves only the act of subscribing onto the io scheduler; records are
            // delivered on whichever thread calls onNext on the subject, here the thread that ran
            // readNetwork.
            Observable changes = this.networkChanges.subscribeOn(Schedulers.io());

            Objects.requireNonNull(emitter);
            // Index 2 forwards records with onNext and index 3 forwards errors.
            compositeDisposable.add(changes.subscribe(new IndexedConsumer(emitter, 2), new IndexedConsumer(emitter, 3)));
            // Disposable.fromAction runs the DispatchRunnable once, when the emitter is cancelled.
            Disposable disposable = Disposable.fromAction(new DispatchRunnable(this, networkCallback, compositeDisposable, 2));

            emitter.setDisposable(disposable);
        } else {
            emitter.onError(new IllegalStateException("Missing ConnectivityManager system service"));
        }
    }

    /**
     * Unregisters first so no further network change starts a read, then disposes the subject
     * subscription and any reads still running.
     */
    private void unregisterCallback(ConnectivityManager.NetworkCallback networkCallback, CompositeDisposable callbackDisposable) {
        this.connectivityManager.unregisterNetworkCallback(networkCallback);
        callbackDisposable.dispose();
    }

    /**
     * A missing service leaves connectivityManager null rather than failing construction.
     */
    public ConnectivityDataSource(ContextProvider contextProvider, InstantSupplier clockSource) {
        this.connectivityManager = (ConnectivityManager) contextProvider.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        this.clock = clockSource;

        // Built once and shared by every observeValue caller. The subscribe callback routes
        // subscription back to this source.
        this.stream = Flowable.<ConnectivityRecord>create(emitter -> subscribeStatic(this, emitter), BackpressureStrategy.BUFFER)
                .share();
    }
}
