/*
 * Builds the SDK configuration from at most one external config provider, reached by an ordered
 * broadcast, and from defaults in the app's manifest metadata and string resources. loadConfig
 * resolves the receivers of the reconfigure action, and selectProvider turns zero, one or several
 * matches into an empty, broadcast-backed or failing Maybe. fetchDefaultConfig builds the local
 * fallback. The two Singles are zipped, and mergeConfigs prefers the provider's values field by
 * field. ConfigResponseReceiver checks the broadcast result and hands the parcelled config to a
 * subclass, while the static wrappers let helper classes such as FragmentResultAdapter and
 * ReconfigureAction call the private steps.
 */
package com.cyletec.service;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import com.cyletec.R;
import com.cyletec.internal.IntentResolver;
import com.cyletec.model.api.data.MonitoringStrategy;
import com.cyletec.model.api.data.VibeSdkConfigResult;

import java.util.List;
import java.util.Objects;


class ConfigLoader {

    public static final int DEFAULT_FLAG = 0;

    // Name of the metadata entry holding the API key:
    private static final String META_DATA_API_KEY = "com.cyletec.sdk.api_key";

    // Broadcast action and extra to retrieve the config via broadcast:
    private static final String CYLETEC_SDK_ACTION_RECONFIGURE = "com.cyletec.sdk.action.RECONFIGURE";
    /**
     * Key in the reply's result extras under which a provider puts its parcelled
     * VibeSdkConfigResult.
     */
    private static final String CYLETEC_SDK_EXTRA_CONFIG = "com.cyletec.sdk.extra.CONFIG";
    /**
     * Strategy taken from resources, or null when the resource is empty or missing; null lets
     * mergeConfigs fall back to the provider's value or to NO_MONITORING.
     */
    private final MonitoringStrategy monitoringStrategy;

    private final String apiKey;
    private final IntentResolver resolver;

    public ConfigLoader(final IntentResolver resolver, final Resources resources) {
        this.resolver = resolver;

        // Retrieve a potential API key defined in the apps resources and use it as a
        // default value for the SDK config:
        final String apiKey = resources.getString(R.string.cyletec_api_key);
        // An empty resource string counts as no key, so a blank default never hides a key from
        // another source in the later null checks.
        this.apiKey = "".equals(apiKey) ? null : apiKey;

        MonitoringStrategy defaultMonitoringStrategy;
        try {
            final String monitoringStrategy = resources.getString(R.string.cyletec_monitoring_strategy_default);
            // The String switch is case-sensitive, so any other non-empty value maps to
            // NO_MONITORING, not null; for example "continuous" in lower case yields
            // NO_MONITORING, while "" yields null.
            defaultMonitoringStrategy = switch (monitoringStrategy) {
                case "CONTINUOUS" -> MonitoringStrategy.CONTINUOUS;
                case "CHECK_IN" -> MonitoringStrategy.CHECK_IN;
                case "" -> null;
                default -> MonitoringStrategy.NO_MONITORING;
            };
        } catch (Resources.NotFoundException x) {
            // monitoring strategy not defined
            defaultMonitoringStrategy = null;
        }

        monitoringStrategy = defaultMonitoringStrategy;
    }

    /**
     * Seeds a builder with only a key; buildWithStrategy adds the strategy later.
     */
    private static VibeSdkConfigResult.Builder builderWithApiKey(final String apiKey) {
        return new VibeSdkConfigResult.Builder()
                .withApiKey(apiKey);
    }

    /**
     * The metadata Maybe completes empty when there is no metadata bundle, no entry or no package
     * info, and then the resource key, possibly null, is used instead; both paths then get this
     * loader's default strategy.
     */
    private Single<VibeSdkConfigResult> fetchDefaultConfig(final Context context) {
        // The API key from the meta data wins over the one from the resources.
        final Single<VibeSdkConfigResult.Builder> builderSingle = configSourceFor(context).map(key -> builderWithApiKey((String) key))
                .switchIfEmpty(Single.just(builderWithApiKey(apiKey)));
        return builderSingle.map(this::buildWithStrategy);
    }

    /**
     * No metadata read or broadcast happens until the returned Single is subscribed.
     * queryProviders runs on the subscribing thread; a single provider's reply is observed on the
     * io scheduler. An empty provider result becomes an empty built config so zip still receives
     * two values, while an error, such as several providers, fails the whole Single.
     */
    public final Single<VibeSdkConfigResult> loadConfig(final Context context) {
        // Zip the config from a config provider (or an empty one) with the config from the
        // app's meta data and resources.
        Single<VibeSdkConfigResult> providerConfig = Single.create(this::queryProviders)
                .flatMapMaybe(list -> selectProvider(context, (List<ComponentName>) list))
                .switchIfEmpty(Single.just(new VibeSdkConfigResult.Builder().build()));
        // Argument order matters: the provider config is c1 in mergeConfigs and so wins over the
        // local defaults.
        return Single.zip(providerConfig, fetchDefaultConfig(context), ConfigLoader::mergeConfigs);
    }

    private VibeSdkConfigResult buildWithStrategy(VibeSdkConfigResult.Builder builder) {
        return builder.withMonitoringStrategy(monitoringStrategy).build();
    }

    /**
     * Field-wise merge in which c1 wins wherever it is non-null. Example: c1 has key null and
     * strategy CHECK_IN, c2 has key "k" and strategy null, giving key "k" and CHECK_IN. If both
     * strategies are null the result gets NO_MONITORING, so the strategy is never null; the key
     * can still be null.
     */
    private static VibeSdkConfigResult mergeConfigs(final VibeSdkConfigResult c1, final VibeSdkConfigResult c2) {
        final String apiKey =
                c1.getApiKey() != null ? c1.getApiKey() : c2.getApiKey();

        final MonitoringStrategy mon =
                c1.getMonitoringStrategy() != null ? c1.getMonitoringStrategy()
                        : c2.getMonitoringStrategy();

        return new VibeSdkConfigResult.Builder()
                .withApiKey(apiKey)
                .withMonitoringStrategy(Objects.requireNonNullElse(mon, MonitoringStrategy.NO_MONITORING))
                .build();
    }

    /**
     * Emits the manifest value under META_DATA_API_KEY, or completes empty. From TIRAMISU onward
     * the ApplicationInfoFlags overload of getApplicationInfo is used; older releases take the int
     * flag.
     */
    private static void readApiKeyFromMetadata(final Context context, final MaybeEmitter emitter) {
        try {
            final ApplicationInfo appInfo = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.ApplicationInfoFlags.of(
                            PackageManager.GET_META_DATA))
                    : context.getPackageManager().getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);

            final Bundle metaData = appInfo.metaData;
            // metaData is null when the app declares no meta-data entries at all.
            final String apiKey = metaData != null ? metaData.getString(META_DATA_API_KEY) : null;
            if (apiKey == null) {
                emitter.onComplete();
            } else {
                emitter.onSuccess(apiKey);
            }
        } catch (final PackageManager.NameNotFoundException e) {
            emitter.onComplete();
        }
    }

    /*
     * Sends the reconfigure request to the config provider, the answer is
     * delivered to the emitter.
     */
    private void broadcastReconfigure(final Context context, final Intent intent, final MaybeEmitter emitter) {
        // The receiver keeps the emitter, so the Maybe is settled only when the asynchronous reply
        // reaches it.
        final ConfigResponseReceiver resultReceiver = new ConfigCallbackReceiver(emitter);
        // The result receiver runs after the targeted component, starting from code 0
        // (RESULT_CANCELED) with no extras, so the provider must set RESULT_OK and the config
        // extra for a config to be emitted; with a null scheduler the reply is handled on the main
        // thread.
        context.sendOrderedBroadcast(intent, null, resultReceiver,
                null, 0, null, null);
    }

    /**
     * Raw Maybe of the metadata key as a String; fetchDefaultConfig casts each item back to
     * String.
     */
    public static Maybe configSourceFor(final Context context) {
        return Maybe.create(emitter -> readApiKeyFromMetadata(context, emitter));
    }

    private Maybe<VibeSdkConfigResult> queryConfigProvider(Context context, Intent intent) {
        Maybe<VibeSdkConfigResult> lMaybe = Maybe.create(emitter -> broadcastReconfigure(context, intent, emitter));
        // Shifts the reply and everything after it, including the zip and merge, off the main
        // thread where the broadcast reply arrives.
        return lMaybe.observeOn(Schedulers.io());
    }

    /*
     * Resolves the components handling the reconfigure action.
     */
    private void queryProviders(SingleEmitter emitter) {
        Thread.currentThread().getName();
        Intent intent = new Intent(CYLETEC_SDK_ACTION_RECONFIGURE);
        // The list may be empty; selectProvider decides what each size means.
        List<ComponentName> resolvedServices = this.resolver.resolveComponents(intent);
        emitter.onSuccess(resolvedServices);
    }

    private MaybeSource selectProvider(Context context, List<ComponentName> list) {
        MaybeSource lMaybe = null;
        if (list.isEmpty()) {
            lMaybe = Maybe.empty();
        } else if (list.size() == 1) {
            var provider = list.get(0);
            Intent providerIntent = new Intent(CYLETEC_SDK_ACTION_RECONFIGURE);
            providerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Setting the component makes the broadcast explicit, so only the one resolved
            // provider receives it.
            providerIntent.setComponent(provider);
            lMaybe = queryConfigProvider( context, providerIntent);
        } else {
            list.size();
            // This error reaches loadConfig's subscriber unchanged, because switchIfEmpty replaces
            // only an empty result, not an error.
            var exception = new IllegalStateException("Multiple config providers, unable to choose");
            lMaybe = Maybe.error(exception);
        }

        return lMaybe;
    }

    /**
     * The static bridges forward to the private steps so that helper classes outside this class
     * can use them as Rx callbacks.
     */
    public static void readApiKeyFromMetadataStatic(Context context, MaybeEmitter emitter) {
        readApiKeyFromMetadata(context, emitter);
    }

    public static MaybeSource selectProviderStatic(ConfigLoader loader, Context context, List list) {
        return loader.selectProvider(context, list);
    }

    public static VibeSdkConfigResult.Builder builderWithApiKeyStatic(String apiKey) {
        return builderWithApiKey(apiKey);
    }

    public static VibeSdkConfigResult mergeConfigsStatic(VibeSdkConfigResult config1, VibeSdkConfigResult config2) {
        return mergeConfigs(config1,config2);
    }

    public static VibeSdkConfigResult buildWithStrategyStatic(ConfigLoader loader, VibeSdkConfigResult.Builder builder) {
        return loader.buildWithStrategy(builder);
    }

    /**
     * Forwards to broadcastReconfigure; ReconfigureAction calls it with the loader, context and
     * intent it stores.
     */
    public static void queryConfigProviderStatic(ConfigLoader loader, Context context, Intent intent, MaybeEmitter emitter) {
        loader.broadcastReconfigure(context, intent, emitter);
    }

    public static void queryProvidersStatic(ConfigLoader loader, SingleEmitter emitter) {
        loader.queryProviders(emitter);
    }

    /**
     * onReceive is final, so every reply goes through the same checks and ends in exactly one of
     * the two callbacks.
     */
    public abstract static class ConfigResponseReceiver extends BroadcastReceiver {
        public abstract void onConfigReceived(VibeSdkConfigResult config);
        public abstract void onConfigError(RuntimeException e);

        @Override
        public final void onReceive(Context context, Intent intent) {
            RuntimeException error;
            if (CYLETEC_SDK_ACTION_RECONFIGURE.equals(intent.getAction())) {
                if (getResultCode() == Activity.RESULT_OK) {
                    // With true, a reply without extras yields an empty Bundle, so a missing
                    // config reaches onConfigReceived as null, and ConfigCallbackReceiver turns
                    // that into an empty completion.
                    final Bundle extras = getResultExtras(true);
                    final VibeSdkConfigResult value = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                            ? extras.getParcelable(CYLETEC_SDK_EXTRA_CONFIG, VibeSdkConfigResult.class)
                            : extras.getParcelable(CYLETEC_SDK_EXTRA_CONFIG);
                    onConfigReceived(value);
                    return;
                }
                // Any code other than RESULT_OK fails the request, including the initial 0 left in
                // place when the provider sets no result.
                error = new IllegalStateException("Result: Not OK");
            } else {
                error = new IllegalArgumentException(
                        "Unexpected config response: " + intent);
            }
            onConfigError(error);
        }
    }
}
