/*
 * Keeps SDK settings in a local reactive store as a SyncConfig, which pairs the settings with a
 * synced flag, and sends them to the device API. Editor collects partial settings, adds the client
 * id, language and platform, merges them over the stored settings and stores the result as
 * unsynced. The shared stream from resetConfig uploads stored unsynced settings and marks them
 * synced only if they are still unchanged, while syncConfig flags synced settings for upload
 * again. Upload, sync and flush run only when the credential store reports credentials. The
 * constructor registers for locale and time zone broadcasts and starts one syncConfig.
 */
package com.cyletec.data.config.impl;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.cyletec.internal.ClientConfig;
import com.cyletec.internal.ConfigStore;
import com.cyletec.internal.CredentialStore;
import com.cyletec.internal.DeviceApi;
import com.cyletec.internal.ReactiveStore;
import com.cyletec.internal.SdkSettings;
import com.cyletec.internal.SessionStore;
import com.cyletec.internal.SuccessResponse;
import com.cyletec.internal.SyncConfig;
import com.cyletec.model.api.data.MonitoringStrategy;
import com.cyletec.model.domain.profile.TermsVersion;

import java.util.Locale;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class ConfigRepositoryImpl implements ConfigStore {
    public static final int DEFAULT_VALUE = 0;

    private final ContentResolver resolver;
    private final DeviceApi remote;
    private final ReactiveStore<SyncConfig> local;
    private final Completable sharedConfig;
    private final Supplier<Single<SyncConfig>> state = ConfigRepositoryImpl::defaultConfigSingle;
    private final SessionStore deviceInfo;

    private final CredentialStore featureFlags;

    public ConfigRepositoryImpl(
            final Context context,
            final DeviceApi remote,
            final ReactiveStore<SyncConfig> storage,
            final com.cyletec.internal.ConfigRepositoryImpl deviceInfo,
            final CredentialStore featureFlags
    ) {
        this.remote = remote;
        this.local = storage;
        this.deviceInfo = deviceInfo;
        resolver = context.getContentResolver();
        this.featureFlags = featureFlags;

        // One upload of pending settings shared by all concurrent subscribers.
        sharedConfig = Observable.create(this::subscribe)
                .share()
                .ignoreElements();

        final var receiver = new ConfigChangeReceiver(this);
        final var configChangeFilter = new IntentFilter();
        configChangeFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        configChangeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        context.registerReceiver(receiver, configChangeFilter);

        // This first sync's subscription is not kept. Its errors are handled inside syncConfig by
        // clearing the local store.
        syncConfig().subscribe();
    }

    @Override
    @SuppressLint("HardwareIds")
    public final String readToken() {
        return Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
    }

    @Override
    public final Completable clearCache() {
        // Sends a copy of the stored settings, made by toDefaultSettings, to the remote without
        // changing the local store. A failed registration completes quietly because sync applies
        // onErrorComplete.
        return local.query(state)
                .flatMap(ConfigRepositoryImpl::toDefaultSettings)
                .flatMapCompletable(this::sync);
    }

    @Override
    public final Completable flushPending() {
        // With credentials, it fetches the device from the remote and then clears the local store.
        // Without credentials it completes at once and nothing is cleared. A failed fetch reports
        // its error and leaves the store as it was.
        return featureFlags.hasCredentials()
                .filter(ConfigRepositoryImpl::hasFlag)
                .flatMapCompletable(this::remoteUpdate);
    }

    private static CompletableSource clearApiKey(final SdkSettings.Builder builder, final ClientConfig clientConfig) {
        return Completable.fromAction(() -> applyDeviceInfo(builder, clientConfig));
    }

    private static MaybeSource<SyncConfig> resolveRefresh(final SyncConfig syncConfig) {
        final SdkSettings sdkSettings = syncConfig.getConfig();
        // For example, stored settings S marked synced become S marked unsynced, so the next
        // upload sends S again. Empty settings, or settings already unsynced, give no change.
        if (SdkSettings.EMPTY.equals(sdkSettings) || !syncConfig.isSynced()) {
            return Maybe.empty();
        }
        return Maybe.just(new SyncConfig(sdkSettings, false));
    }

    private Completable refreshConfigStream() {
        return fetchConfig().flatMapCompletable(this::saveSettings);
    }

    private Maybe<SdkSettings> fetchConfig() {
        return Maybe.defer(this::storeFeatureFlag);
    }

    // Stored settings that still have to be sent, if credentials are present.
    private MaybeSource<SdkSettings> storeFeatureFlag() {
        return featureFlags.hasCredentials()
                .filter(ConfigRepositoryImpl::isTrue)
                .flatMap(this::readStored)
                .filter(ConfigRepositoryImpl::shouldSync)
                .map(SyncConfig::getConfig);
    }

    private static Single<SyncConfig> defaultConfigSingle() {
        return Single.just(SyncConfig.DEFAULT);
    }

    private CompletableSource lastKnownConfig() {
        return local.queryMappedLazy(state, current -> resolveRefresh((SyncConfig) current));
    }

    public final Completable applyEdits(final SdkSettings.Builder builder) {
        return local.queryMappedLazy(state, current -> fetchWithEdits(builder, (SyncConfig) current));
    }

    @Override
    public final Completable resetConfig() {
        // Every caller gets the same Completable. Because of share, subscribers that arrive while
        // an upload runs join it, and one that arrives after it has ended starts a new upload.
        return sharedConfig;
    }

    @Override
    public final Completable syncConfig() {
        // Without credentials it completes at once. Any error, from the credential check or from
        // the store update, is handled by clearing the local store.
        return featureFlags.hasCredentials()
                .filter(ConfigRepositoryImpl::isEnabled)
                .flatMapCompletable(this::deferLastKnownConfig)
                .onErrorResumeNext(this::clearOnError);
    }

    @Override
    public final Completable clearAll() {
        // Replaces the stored record with the one built by resetEdit. If that fails the store is
        // cleared, and an error while clearing is also completed, since isRetryable accepts every
        // throwable.
        return local.queryMapped(state, current -> loadConfigLazily((SyncConfig) current))
                .onErrorResumeNext(this::recoverLocal);
    }

    @Override
    public final Single<SdkSettings> observeUser() {
        return local.query(state).map(SyncConfig::getConfig);
    }

    private CompletableSource clearLocal(final SuccessResponse response) {
        return local.clear();
    }

    private CompletableSource saveSettings(final SdkSettings sdkSettings) {
        // Deferring means registerDevice is called only when the upload is subscribed, once for
        // each upload run.
        return Completable.defer(() -> storeLifecycleEvent(sdkSettings));
    }

    private CompletableSource storeLifecycleEvent(final SdkSettings sdkSettings) {
        return Single.defer(() -> dispatchSettings(sdkSettings))
                .flatMapCompletable(response -> combine(sdkSettings, response));
    }

    private MaybeSource<SyncConfig> readStored(final Boolean token) {
        return local.observeFirst();
    }

    private CompletableSource deferLastKnownConfig(final Boolean token) {
        return Completable.defer(this::lastKnownConfig);
    }

    private CompletableSource sync(final SdkSettings sdkSettings) {
        return remote.registerDevice(sdkSettings).ignoreElement().onErrorComplete();
    }

    private CompletableSource remoteUpdate(final Boolean token) {
        return remote.getDevice().flatMapCompletable(this::clearLocal);
    }

    private CompletableSource clearOnError(final Throwable throwable) {
        return local.clear();
    }

    private SingleSource<SuccessResponse> dispatchSettings(final SdkSettings sdkSettings) {
        return remote.registerDevice(sdkSettings);
    }

    private CompletableSource combine(final SdkSettings sdkSettings, final SuccessResponse response) {
        // The response itself is unused. Only the success of the registration matters before the
        // stored record is compared with what was sent.
        return local.queryMappedLazy(state, current -> markSynced(sdkSettings, (SyncConfig) current));
    }

    private CompletableSource recoverLocal(final Throwable throwable) {
        return local.clear().onErrorComplete(ConfigRepositoryImpl::isRetryable);
    }

    private static boolean shouldSync(final SyncConfig syncConfig) {
        return !syncConfig.isSynced();
    }

    // Stores the edited settings as unsynced, unless the edit changes nothing.
    private static MaybeSource<SyncConfig> emitDeviceInfo(final SdkSettings.Builder builder, final SyncConfig syncConfig) {
        final SdkSettings combinedSettings = builder.buildWithDefaults(syncConfig.getConfig());
        if (combinedSettings.equals(syncConfig.getConfig())) {
            return Maybe.empty();
        }
        return Maybe.just(new SyncConfig(combinedSettings, false));
    }

    private MaybeSource<SyncConfig> fetchWithEdits(final SdkSettings.Builder builder, final SyncConfig current) {
        // Device details are applied to the builder first. emitDeviceInfo is deferred so it builds
        // the settings only after that step has changed the builder. If fetching the device state
        // fails, the error is ignored and the edit goes ahead with the builder as the caller left
        // it.
        final Single<ClientConfig> clientConfig = deviceInfo.fetchUserState();
        final Completable deviceInfoApplied = clientConfig
                .flatMapCompletable(config -> clearApiKey(builder, config))
                .onErrorComplete();
        return deviceInfoApplied.andThen(
                Maybe.defer(() -> emitDeviceInfo(builder, current))
        );
    }

    private static boolean isEnabled(final Boolean value) {
        return value;
    }

    private static boolean hasFlag(final Boolean value) {
        return value;
    }

    private static MaybeSource<SyncConfig> markSynced(final SdkSettings sdkSettings, final SyncConfig current) {
        // For example, an upload sent A. If an edit stored B in the meantime, B differs from A, so
        // nothing is written and B stays unsynced for the next upload. If A is still stored, it
        // becomes A marked synced.
        if (sdkSettings.equals(current.getConfig())) {
            return Maybe.just(new SyncConfig(sdkSettings, true));
        }
        return Maybe.empty();
    }

    private static SingleSource<SdkSettings> toDefaultSettings(final SyncConfig syncConfig) {
        // For example, stored settings with context processing on, location collection on and
        // client id X give the same settings with both switches off and an empty client id.
        final SdkSettings sdkSettings = new SdkSettings.Builder()
                .setEnableContextProcessing(false)
                .setCollectLocations(false)
                .setClientId("")
                .buildWithDefaults(syncConfig.getConfig());
        return Single.just(sdkSettings);
    }

    private static void applyDeviceInfo(final SdkSettings.Builder builder, final ClientConfig config) {
        // Runs whenever the device state loads, so it overwrites any client id set through
        // withLabel, and the language follows the current default locale.
        builder
                .setClientId(config.getClientId())
                .setLanguage(Locale.getDefault().toString())
                .setPlatform("android");
    }

    private static SingleSource<SyncConfig> loadConfigLazily(final SyncConfig cachedSettings) {
        return Single.create(emitter -> resetEdit(cachedSettings, emitter));
    }

    private static void resetEdit(final SyncConfig syncConfig, final SingleEmitter<SyncConfig> emitter) {
        final SdkSettings sdkSettings = syncConfig.getConfig();
        // Only the copied fields are kept. Terms version and both switches are reset, and
        // everything else comes from SdkSettings.EMPTY, not from the stored values. The result is
        // stored as unsynced.
        final SdkSettings newSettings = new SdkSettings.Builder()
                .setPushToken(sdkSettings.getPushToken())
                .setPlatform(sdkSettings.getPlatform())
                .setLanguage(sdkSettings.getLanguage())
                .setClientId(sdkSettings.getClientId())
                .setMonitoringStrategy(sdkSettings.getMonitoringStrategy())
                .setTermsVersion(null)
                .setCollectLocations(false)
                .setEnableContextProcessing(false)
                .buildWithDefaults(SdkSettings.EMPTY);
        emitter.onSuccess(new SyncConfig(newSettings, false));
    }

    private void subscribe(final ObservableEmitter<Object> emitter) {
        // The upload's completion or error is forwarded to the shared observable, which never
        // emits items.
        final Disposable subscription =
                refreshConfigStream()
                        .subscribeOn(Schedulers.io())
                        .subscribe(emitter::onComplete, emitter::onError);
        // When share disposes its upstream after the last subscriber leaves, this disposes the
        // running upload too.
        emitter.setDisposable(Disposable.fromAction(
                () -> disposeSubscription(subscription)
        ));
    }

    private static void disposeSubscription(final Disposable disposable) {
        disposable.dispose();
    }

    @Override
    public final Editor edit() {
        return new Editor();
    }

    private static boolean isTrue(final Boolean value) {
        return value;
    }

    private static boolean isRetryable(final Throwable throwable) {
        return true;
    }

    public final class Editor implements ConfigStore.ConfigEditor {
        /**
         * There is one builder per Editor, and each commit applies everything set so far, so
         * values accumulate across commits on the same Editor.
         */
        private final SdkSettings.Builder builder = new SdkSettings.Builder();

        private Editor() {
        }

        public final Editor withMonitoringStrategy(final MonitoringStrategy monitoringStrategy) {
            builder.setMonitoringStrategy(monitoringStrategy);
            return this;
        }

        public final Editor withLabel(final String monitoringClientId) {
            builder.setClientId(monitoringClientId);
            return this;
        }

        public final Editor withEnabled(final boolean enabled) {
            builder.setEnableContextProcessing(enabled);
            return this;
        }

        public final Editor withValidated(final boolean trackingEnabled) {
            builder.setCollectLocations(trackingEnabled);
            return this;
        }

        public final Editor withTermsVersion(final TermsVersion termsVersion) {
            builder.setTermsVersion(termsVersion);
            return this;
        }

        public final Editor withPushToken(final String pushToken) {
            builder.setPushToken(pushToken);
            return this;
        }

        @Override
        public final Completable commit() {
            return applyEdits(builder);
        }

        // Commits the edits and waits for the shared upload, ignoring its errors.
        @Override
        public final Completable discard() {
            return commit().andThen(ConfigRepositoryImpl.this.sharedConfig.onErrorComplete());
        }
    }
}
