/*
 * Counts stored groups, shares one stream of a long metric, and uploads stored records page by
 * page. reset() returns a Completable whose subscription runs load, which pulls pages through
 * Flowable.generate into a MetricsSubscriber. Each page the subscriber requests triggers
 * loadPages, and the subscriber uploads that page, clears the store and then requests the next
 * one. The loop ends when no non-empty page is left. All subscriptions of one run share a
 * CompositeDisposable that the reset emitter disposes.
 */
package com.cyletec.data.repo.metrics.impl;

import io.reactivex.rxjava3.core.Emitter;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.cyletec.internal.ConfigStore;
import com.cyletec.internal.ItemCounter;
import com.cyletec.internal.ItemRepository2;
import com.cyletec.internal.LongValueSource;
import com.cyletec.internal.SdkEventsApi;
import com.cyletec.internal.TimedSensingEvent;

import java.util.List;



public class MetricsRepository implements ItemCounter {

    public static final int INITIAL_COUNT = 0;

    private final ItemRepository2 store;

    private final SdkEventsApi dataSource;

    private final ConfigStore configProvider;

    /**
     * Built once and shared by every observer. replay(1) hands late subscribers the last value.
     * refCount subscribes upstream on the first subscriber and cancels when the last one leaves.
     * LATEST keeps only the newest value when downstream lags.
     */
    private final Flowable<Long> countStream;

    public MetricsRepository(ItemRepository2 store, SdkEventsApi dataSource,
                             ConfigStore configProvider, LongValueSource metrics) {
        this.store = store;
        this.dataSource = dataSource;
        this.configProvider = configProvider;
        this.countStream = Flowable.<Long>create(
                        new MetricsBinding(metrics),
                        BackpressureStrategy.LATEST)
                .replay(1).refCount();
    }

    private static void ignoreCancel() {
    }

    /**
     * Forwards the values, errors and completion of the "metric" series to the emitter;
     * setDisposable ties cancelling countStream to this subscription.
     */
    private static void bindMetric(LongValueSource metrics, FlowableEmitter emitter) {
        Disposable subscription = metrics.getLongValues("metric")
                .doOnComplete(emitter::onComplete)
                .subscribe(emitter::onNext, emitter::onError);
        emitter.setDisposable(subscription);
    }

    private void load(CompletableEmitter emitter) {
        // Taken once per reset and passed to every page query of that run.
        long createdAt = System.currentTimeMillis();
        CompositeDisposable disposables = new CompositeDisposable();
        MetricsSubscriber subscriber = new MetricsSubscriber(this, disposables, emitter);

        Flowable<List<TimedSensingEvent>> source =
                buildPageSource(disposables, createdAt);

        source
                .doOnLifecycle(subscription -> { },
                        requested -> { },
                        MetricsRepository::ignoreCancel)
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);

        // With the subscriber in the container, disposing the reset cancels the page source as
        // well as the page queries and uploads that loadPages and handlePages add to the same
        // container.
        disposables.add(subscriber);
        emitter.setDisposable(disposables);
    }

    private Flowable<List<TimedSensingEvent>> buildPageSource(
            CompositeDisposable disposables,
            long createdAt) {
        // Each downstream request calls loadPages once with the generate emitter; the page reaches
        // that emitter when the store queries finish.
        return Flowable.generate(subscriber ->
                loadPages(disposables, createdAt, subscriber));
    }

    // Emits one page of stored records per request and completes once no page is left.
    private void loadPages(CompositeDisposable disposables, long createdAt,
                           Emitter subscriber) {
        // A page exists only when countGroups is above zero. Then countMatching is awaited and its
        // result passed to fetchCount, which returns store.getGroups(). A zero count leaves the
        // Maybe empty.
        Maybe<List> page = store.countGroups().filter(MetricsRepository::isPositive)
                .flatMapSingle(count -> store.countMatching(500, createdAt))
                .flatMapSingle(new TaggedHandler(this, 1));
        Maybe<List> nonEmptyPage = page.filter(MetricsRepository::hasItems);
        // An empty Maybe, from a zero count or an empty list, completes the generator, which ends
        // the loop and completes the reset. A list goes to onNext and an error goes to onError.
        disposables.add(nonEmptyPage
                .switchIfEmpty(Completable.fromAction(subscriber::onComplete).<List>toMaybe())
                .subscribe(new TaggedHandler(subscriber, 0),
                        new TaggedHandler(subscriber, 1),
                        () -> { }));
    }

    /**
     * The total argument is not read; the page is the whole getGroups() result.
     */
    private SingleSource fetchCount(Integer total) {
        return store.getGroups();
    }

    @Override
    public final Single<Integer> count() {
        return store.countGroups();
    }

    @Override
    public final Flowable<Long> observeCount() {
        return countStream;
    }

    /**
     * Each subscription starts its own load with its own timestamp.
     */
    @Override
    public final Completable reset() {
        MetricsBinding proxy = new MetricsBinding(this);
        return Completable.create(proxy);
    }

    /**
     * Unboxing a null total throws NullPointerException.
     */
    private static boolean isPositive(Integer total) {
        return total > 0;
    }

    private static boolean hasItems(List page) {
        return !page.isEmpty();
    }

    /**
     * These static bridges let TaggedHandler, MetricsBinding and MetricsSubscriber reach the
     * private members of this class.
     */
    public static void callIgnoreCancel() {
        ignoreCancel();
    }

    public static void callBindMetric(LongValueSource metrics, FlowableEmitter emitter) {
        bindMetric(metrics, emitter);
    }

    public static SingleSource callFetchCount(MetricsRepository repository, Integer total) {
        return repository.fetchCount(total);
    }

    public static void callLoad(MetricsRepository repository, CompletableEmitter emitter) {
        repository.load(emitter);
    }

    public static boolean callHasItems(List page) {
        return hasItems(page);
    }

    public static void callLoadPages(MetricsRepository repository, CompositeDisposable disposables,
                                     long createdAt, Emitter subscriber) {
        repository.loadPages(disposables, createdAt, subscriber);
    }

    public static boolean callIsPositive(Integer total) {
        return isPositive(total);
    }

    public static ItemRepository2 storeOf(MetricsRepository repository) {
        return repository.store;
    }

    public static SdkEventsApi dataSourceOf(MetricsRepository repository) {
        return repository.dataSource;
    }

    public static ConfigStore configProviderOf(MetricsRepository repository) {
        return repository.configProvider;
    }
}
