package com.cyletec.data.repo.metrics.impl;

import com.cyletec.context.monitoring.intent.journey.JourneyActionRunner;
import com.cyletec.internal.ConfigStore;
import com.cyletec.internal.ItemCounter;
import com.cyletec.internal.ItemRepository2;
import com.cyletec.internal.LongValueSource;
import com.cyletec.internal.SdkEventsApi;
import com.cyletec.internal.TimedSensingEvent;

import app.ticket.p_2;

import java.util.List;

import ng.e_2;

import of.a0_2;
import of.e0;
import of.h_2;
import of.i_2;

import yf.f_2;

import zf.m2_2;

/**
 * Uploads stored sensing events page by page and exposes the stored count and a metric stream.
 */
public class MetricsRepository implements ItemCounter {

    public static final int INITIAL_COUNT = 0;

    private final ItemRepository2 store;

    private final SdkEventsApi dataSource;

    private final ConfigStore configProvider;

    /**
     * Built once in the constructor, so every getCountStream caller gets the same instance.
     */
    private final h_2<Long> countStream;

    public MetricsRepository(ItemRepository2 store, SdkEventsApi dataSource,
                             ConfigStore configProvider, LongValueSource metrics) {
        this.store = store;
        this.dataSource = dataSource;
        this.configProvider = configProvider;
        // The metric source is observed only once this stream is subscribed, and under
        // backpressure only the latest value is kept.
        this.countStream = m2_2.G(h_2.j(
                        new MetricsBinding(metrics),
                        of.a_2.LATEST))
                .D();
    }

    private static void ignoreCancel() {
    }

    private static void bindMetric(LongValueSource metrics, i_2 emitter) {
        pf.c_2 subscription = metrics.observe("metric")
                .j(emitter::onComplete)
                .x(emitter::onNext, emitter::onError);
        ((zf.h_2) emitter).f(subscription);
    }

    private void load(of.c_2 emitter) {
        // Taken once per load, so every page of this run is prepared with the same timestamp.
        long createdAt = System.currentTimeMillis();
        pf.b_2 disposables = new pf.b_2();
        MetricsSubscriber subscriber = new MetricsSubscriber(this, disposables, emitter);

        h_2<List<TimedSensingEvent>> source =
                buildPageSource(disposables, createdAt);

        // Pages are pulled one at a time, because the subscriber requests the next page only after
        // an upload finishes.
        source
                .m(p_2.m,
                        p_2.m,
                        new JourneyActionRunner(7))
                .B(e_2.c)
                .z(subscriber);

        // Handing the composite to the emitter means disposing the flow also disposes the
        // subscriber and every pending upload.
        disposables.a(subscriber);
        ((yf.e_2) emitter).f(disposables);
    }

    private h_2<List<TimedSensingEvent>> buildPageSource(
            pf.b_2 disposables,
            long createdAt) {
        return h_2.t(subscriber ->
                loadPages(disposables, createdAt, (of.g_2) subscriber));
    }

    // Emits one page of stored records per request and completes once no page is left.
    private void loadPages(pf.b_2 disposables, long createdAt,
                           of.g_2 subscriber) {
        // Nothing is prepared or loaded unless pendingCount is above zero; preparePage gets 500
        // and the load timestamp, then fetchCount loads the page.
        dg.i_2 page = new ag.h_2(2, store.pendingCount(), count -> isPositive((Integer) count))
                .p(store.preparePage(500, createdAt))
                .h(new TaggedHandler(this, 1));
        // An empty page is dropped, so the subscriber sees completion instead of an empty list.
        of.l_2 nonEmptyPage = new ag.h_2(2, page, items -> hasItems((List) items));
        disposables.a(nonEmptyPage
                .o(of.b_2.n(subscriber::onComplete).z())
                .k(new TaggedHandler(subscriber, 0),
                        new TaggedHandler(subscriber, 1),
                        p_2.l));
    }

    /**
     * total is ignored; the page comes from the store alone.
     */
    private e0 fetchCount(Integer total) {
        return store.loadPage();
    }

    @Override
    public final a0_2<Integer> count() {
        return store.count();
    }

    @Override
    public final h_2<Long> getCountStream() {
        return countStream;
    }

    @Override
    public final of.b_2 createFlow() {
        // Wrapping this repository routes the flow's callback to load().
        MetricsBinding proxy = new MetricsBinding(this);
        return new f_2(proxy, 0);
    }

    /**
     * Unboxing throws NullPointerException on a null total.
     */
    private static boolean isPositive(Integer total) {
        return total > 0;
    }

    private static boolean hasItems(List page) {
        return !page.isEmpty();
    }

    /**
     * These static bridges let the helper classes reach private members.
     */
    public static void callIgnoreCancel() {
        ignoreCancel();
    }

    public static void callBindMetric(LongValueSource metrics, zf.h_2 emitter) {
        bindMetric(metrics, emitter);
    }

    public static e0 callFetchCount(MetricsRepository repository, Integer total) {
        return repository.fetchCount(total);
    }

    public static void callLoad(MetricsRepository repository, yf.e_2 emitter) {
        repository.load(emitter);
    }

    public static boolean callHasItems(List page) {
        return hasItems(page);
    }

    public static void callLoadPages(MetricsRepository repository, pf.b_2 disposables,
                                     long createdAt, of.g_2 subscriber) {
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
