/*
 * Manages push registration for a device. `registerDevice` reads the "vibe" entry of the
 * subscription map, parses it as a JSON object and passes the parsed map with the push token to
 * `DelegatingCallbacks`. `updatePushToken` commits the token through the config store editor. The
 * remote config sources given at construction are filtered per token and subscription map by
 * `DispatchPredicate`, and each kept source's Completable is merged and run at once. The public
 * static methods forward to the private ones so helper classes outside this one can reach them.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;
import com.cyletec.context.monitoring.intent.journey.DispatchPredicate;
import com.cyletec.data.repo.routing.impl.RoutingArrayFactory;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;


public class PushTokenRepository implements PushRegistrationApi {
    private final ObjectMapper mapper;
    private final ConfigStore editor;
    /**
     * Holds the sources passed to the constructor; as a HashSet it drops duplicates and keeps no
     * order.
     */
    private final HashSet seenKeys = new HashSet<>();

    private static String entryToString(Map.Entry entry) {
        return entry.getKey() + "=" + entry.getValue();
    }

    public static Completable sendFilter2(Map subscriptions, RemoteConfigSource source) {
        return sendFilter(subscriptions, source);
    }

    public static CompletableSource filterAndSend(PushTokenRepository repository, String token, Map subscriptions) {
        return repository.filterAndSend(token, subscriptions);
    }

    private Maybe<Map<String, String>> buildRequest(Map<String, String> subscriptions) {
        // If "vibe" is absent, the callable returns null, the Maybe is empty and `registerDevice`
        // completes without calling `DelegatingCallbacks`. A non-String value fails with
        // `ClassCastException`.
        return (Maybe.fromCallable(() -> getVibe(subscriptions))).flatMapSingle(json -> newEditor(json));
    }

    private static String getVibe(Map subscriptions) {
        return (String) subscriptions.get("vibe");
    }

    @Override
    public final Completable registerDevice(String pushToken, Map<String, String> subscriptions) {
        return this.buildRequest(subscriptions).flatMapCompletable(new DelegatingCallbacks(24, this, pushToken));
    }

    private static Completable sendFilter(Map subscriptions, RemoteConfigSource source) {
        // `onErrorComplete` turns a failed override into completion, so callers see no error from
        // this source.
        return source.applyOverrides(subscriptions).onErrorComplete();
    }

    private CompletableSource filterAndSend(String token, Map subscriptions) {
        return this.filterUnsent(token, subscriptions).flatMapCompletable(filters -> combineFilters(subscriptions, (List) filters));
    }

    private static CompletableSource combineFilters(Map subscriptions, List filters) {
        // `mergeArray` subscribes to all Completables together and completes when every one has;
        // an empty filter list completes at once.
        return Completable.mergeArray((CompletableSource[]) filters.stream().map(new DispatchFunction5(subscriptions, 3)).toArray(new RoutingArrayFactory(3)));
    }

    private SingleSource newEditor(String json) {
        // Parsing is deferred until subscription, and its result or error goes to the emitter.
        return Single.create(emitter -> parseAndDeliver(json, emitter));
    }

    private Single<List<RemoteConfigSource>> filterUnsent(String token, Map<String, String> subscriptions) {
        // The predicate gets the token and subscription map for each source; the sources it keeps
        // are collected into one list.
        return Observable.fromStream(
                this.seenKeys.stream().filter(new DispatchPredicate(2, token, subscriptions))
        ).toList();
    }

    private void parseAndDeliver(String json, SingleEmitter emitter) {
        try {
            // For example, a "vibe" value of {"a":"b"} gives the map {a=b}; text that is not a
            // JSON object raises a Jackson processing error and reaches `onError`.
            Map parsed = this.mapper.readValue(json, Map.class);
            emitter.onSuccess(parsed);
        } catch (JsonProcessingException e) {
            emitter.onError(e);
        }
    }

    private static boolean matchesFilter(String token, Map subscriptions, RemoteConfigSource source) {
        // The result depends only on the source and the subscription map; the token is not read.
        return source.isEnabled(subscriptions);
    }

    @Override
    public final boolean isSubscribed(Map subscriptions) {
        subscriptions.entrySet().stream().map(entry -> entryToString((Map.Entry) entry)).collect(Collectors.joining(", ", "{", "}"));
        // Only the presence of the "vibe" key counts, whatever its value.
        return subscriptions.containsKey("vibe");
    }

    private static Completable[] newArray(int size) {
        return new Completable[size];
    }

    public PushTokenRepository(ConfigStore editor, ObjectMapper mapper, List<RemoteConfigSource> sources) {
        this.editor = editor;
        this.mapper = mapper;
        // A null list leaves the source set empty, so `filterAndSend` then merges nothing and
        // completes.
        if (sources != null) {
            this.seenKeys.addAll(sources);
        }
    }

    @Override
    public final Completable updatePushToken(String token) {
        return this.editor.edit().withPushToken(token).commit();
    }

    /**
     * Same as the private `combineFilters`, with the two arguments in the other order.
     */
    public static CompletableSource combineFilters(List filters, Map subscriptions) {
        return combineFilters(subscriptions, filters);
    }


    public static void parseAndDeliver(PushTokenRepository repository, String json, SingleEmitter emitter) {
        repository.parseAndDeliver(json, emitter);
    }

    public static String getVibe2(Map subscriptions) {
        return getVibe(subscriptions);
    }

    public static Completable[] newArray2(int size) {
        return newArray(size);
    }

    public static SingleSource newEditor(PushTokenRepository repository, String json) {
        return repository.newEditor(json);
    }

    public static String entryToString2(Map.Entry entry) {
        return entryToString(entry);
    }


    public static boolean matchesFilter2(String token, Map subscriptions, RemoteConfigSource source) {
        return matchesFilter(token, subscriptions, source);
    }
}
