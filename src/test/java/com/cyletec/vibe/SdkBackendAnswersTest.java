/*
 * Starts the SDK once per test against a local BackendServer, fetches an access token, then runs
 * five call sequences through the SDK's facades inside one test method. Each sequence wraps a
 * facade call with call(), which turns the success and error callbacks into a CompletableFuture
 * and pumps the main looper until it completes. All sequences share one SDK start and one server,
 * so the counts they assert depend on what earlier sequences created. tearDown hands the service,
 * the server and the process-wide state to SdkProcess.end.
 */
package com.cyletec.vibe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.impl.WorkManagerImpl;

import com.cyletec.di.SdkCore;
import com.cyletec.internal.LocationFix3;
import com.cyletec.internal.WaypointData;
import com.cyletec.model.api.VibeApiCallback;
import com.cyletec.model.api.VibeApiErrorCallback;
import com.cyletec.model.api.VibeApiSingleCallback;
import com.cyletec.model.api.VibeState;
import com.cyletec.model.domain.ModeOfTransport;
import com.cyletec.model.domain.feed.FeedGroup;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeTransportTrip;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.place.UserPlace;
import com.cyletec.model.domain.place.command.UserPlaceCreate;
import com.cyletec.model.domain.profile.TermsVersion;
import com.cyletec.model.domain.routing.DepartureBoard;
import com.cyletec.model.domain.routing.DeparturesRequest;
import com.cyletec.model.domain.routing.RouteRequestPoi;
import com.cyletec.model.domain.routing.RoutingRequest;
import com.cyletec.model.domain.routing.RoutingResponse;
import com.cyletec.model.domain.routing.TransportTripsRequest;
import com.cyletec.model.domain.timeline.TimelineEntry;
import com.cyletec.model.domain.timeline.TimelineRequest;
import com.cyletec.model.domain.timeline.Waypoint;
import com.cyletec.model.domain.timeline.WaypointType;
import com.cyletec.service.VibeService;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.time.Instant;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import stubs.backend.BackendServer;

/**
 * The SDK's calls to its backend, answered by the stand-in backend: the SDK started as the app's process starts it
 * (VibeSdkStartTest), the device registered as a visitor, then each call through the SDK's facades.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkBackendAnswersTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private BackendServer server;
    private ServiceController<VibeService> service;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0, Path.of("stubs/backend/data"));
        // The property is set before the service and the startup provider run, so both find the
        // server's address when they start.
        System.setProperty("zalbevik.backend", server.baseUrl());
        // Clears any WorkManager instance that an earlier test in this JVM may have left, so the
        // startup below initialises its own.
        WorkManagerImpl.setDelegate(null);
        Intent client = new Intent(app, VibeService.class).setAction("client");
        service = Robolectric.buildService(VibeService.class, client).create();
        // Any bind to VibeService is now answered with this binder, so the SDK started below
        // reaches this service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VibeService.class), service.get().onBind(client));
        Bundle meta = new Bundle();
        meta.putString("com.cyletec.sdk.api_key", "any-key");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        Robolectric.setupContentProvider(InitializationProvider.class);
        // Waits up to 30 s for the first state; settle does not fail on timeout, so a start that
        // never finishes shows up only in the calls that follow.
        settle(VibeSdk.getState().toCompletableFuture());
        // The token is fetched on the io scheduler and the test blocks until it arrives, so the
        // device is registered before any call below.
        SdkCore.getInstance().getModuleServices().getMetricsCollector().getAccessToken().subscribeOn(Schedulers.io()).blockingGet();
    }

    @After
    public void tearDown() throws Exception {
        // Passing true makes SdkProcess.end also call SdkCore.reset(), besides disconnecting and
        // destroying the service, clearing the static fields and stopping the server.
        SdkProcess.end(app, service, server, true);
    }

    /**
     * One start of the SDK for all its calls (routing, terms and privacy, timeline, feed, user places): where a class
     * started the SDK again for each, a later start's calls were at times refused with 503 "base url unknown".
     */
    @Test
    public void sdkCalls_getTheBackendsAnswers() throws Exception {
        // The order matters only through shared state: the timeline and user-place sequences each
        // expect exactly one item, which holds because no other sequence creates one.
        routing_departuresTheirTripAndRoutesComeFromTheTimetable();
        profile_termsAndPrivacyPointAtPagesTheBackendServes();
        timeline_readsBackTheWaypointsTheSdkSent();
        feed_groupsTheNewsItems();
        profile_userPlacesAreReadBackAsStored();
    }

    private void routing_departuresTheirTripAndRoutesComeFromTheTimetable() throws Exception {
        Routing routing = VibeSdk.getInstance().getRouting();
        // Limiting the board to 3 results must give exactly 3 departures, and the first one's poi
        // name must match the timetable's spelling exactly.
        DepartureBoard board = call((ok, error) -> routing.fetchDepartureBoard(
                new DeparturesRequest.Builder().fromId("8000105").limitResults(3).build(), ok, error));
        assertEquals(3, board.getDepartures().size());
        assertEquals("Frankfurt(Main)Hbf", board.getDepartures().get(0).getPoi().getName());

        VibeTransportTrip trip = call((ok, error) -> routing.fetchTransportTrip(
                new TransportTripsRequest.Builder(board.getDepartures().get(0).getId()).build(), ok, error));
        assertEquals(2, trip.getStopList().size());

        RoutingRequest request = new RoutingRequest.Builder(new RouteRequestPoi.Builder().withId("8000105").build(),
                new RouteRequestPoi.Builder().withId("8000244").build()).build();
        RoutingResponse routes = call((ok, error) -> routing.findRoutes(request, ok, error));
        VibeJourney first = routes.getOutboundJourneys().get(0);
        assertEquals("Mannheim Hbf", first.getArrivalPoi().getName());
        assertTrue(first.getPlannedArrivalTime().isAfter(first.getPlannedDepartureTime()));
    }

    private void profile_termsAndPrivacyPointAtPagesTheBackendServes() throws Exception {
        Profile profile = VibeSdk.getInstance().getProfile();
        TermsVersion latest = call(profile::fetchLatestTermsVersion);
        Uri terms = call((ok, error) -> profile.fetchTermsUri(latest, ok, error));
        Uri privacy = call(profile::fetchPrivacyPolicyUri);
        for (Uri page : new Uri[] {terms, privacy}) {
            // Each page is fetched with a plain OkHttpClient outside the SDK; the URL serves as
            // the assertion message, and the try block closes the response.
            try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(page.toString()).build()).execute()) {
                assertEquals(page.toString(), 200, response.code());
            }
        }
        // No brace may remain in the terms URI, so any placeholder in the address the backend gave
        // must have been filled in.
        assertFalse(terms.toString().contains("{"));
    }

    private void timeline_readsBackTheWaypointsTheSdkSent() throws Exception {
        Instant now = Instant.now();
        WaypointData checkIn = new WaypointData("", WaypointType.CHECK_IN, 0L, now, now,
                new LocationFix3(now, new GeoCoordinates(50.1072, 8.6638), 10f, false), null, null, null, ModeOfTransport.TRAIN, null, null);
        // The waypoint is created through the repository directly on the io scheduler, and the
        // test blocks for the waypoint returned with its id.
        Waypoint sent = SdkCore.getInstance().getMainComponents().getWaypointRepository().createWaypoint(checkIn)
                .subscribeOn(Schedulers.io()).blockingGet();

        Timeline timeline = VibeSdk.getInstance().getTimeline();
        List<TimelineEntry<Waypoint>> entries = call((ok, error) -> timeline.getWaypointUserActivities(new TimelineRequest.Builder().build(), ok, error));
        assertEquals(1, entries.size());
        assertEquals(WaypointType.CHECK_IN, entries.get(0).getUserActivity().getWaypointType());
        // Reading the single entry back by its id must give the id createWaypoint returned, which
        // ties the timeline to the waypoint sent.
        TimelineEntry<Waypoint> entry = call((ok, error) -> timeline.getWaypointUserActivity(entries.get(0).getId(), ok, error));
        assertEquals(sent.getId(), entry.getUserActivity().getId());
    }

    private void feed_groupsTheNewsItems() throws Exception {
        // getAllFeedGroups takes one VibeApiCallback rather than a success and an error callback,
        // so this adapter forwards each outcome to the pair that call() supplies.
        List<FeedGroup> groups = call((ok, error) -> VibeSdk.getInstance().getFeed().getAllFeedGroups(new VibeApiCallback<>() {
            @Override public void onSuccess(List<FeedGroup> reply) { ok.onSuccess(reply); }
            @Override public void onError(Throwable throwable) { error.onError(throwable); }
        }));
        assertEquals(1, groups.size());
        assertEquals(3, groups.get(0).getItems().size());
    }

    private void profile_userPlacesAreReadBackAsStored() throws Exception {
        Profile profile = VibeSdk.getInstance().getProfile();
        // The name's non-ASCII letter must come back unchanged below, which tests the encoding in
        // both directions.
        UserPlace created = call((ok, error) -> profile.createUserPlace(
                new UserPlaceCreate.Builder(50.1072, 8.6638).withName("Büro").build(), ok, error));
        List<UserPlace> places = call(profile::fetchUserPlaces);
        assertEquals(1, places.size());
        assertEquals(created.getId(), places.get(0).getId());
        assertEquals("Büro", places.get(0).getName());
    }

    /** Runs a facade call and waits for its answer, the main looper running meanwhile. */
    private static <T> T call(BiConsumer<VibeApiSingleCallback<T>, VibeApiErrorCallback> call) throws Exception {
        CompletableFuture<T> answer = new CompletableFuture<>();
        // A success completes the future with the answer and an error completes it exceptionally,
        // so get() below throws an ExecutionException wrapping the SDK's error.
        call.accept(answer::complete, answer::completeExceptionally);
        settle(answer);
        return answer.get();
    }

    private static void settle(CompletableFuture<?> future) throws InterruptedException {
        // Until the future is done or 30 s pass, each round runs every task posted to the main
        // looper and then sleeps 20 ms so background threads can progress; a timeout just returns.
        for (long end = System.currentTimeMillis() + 30_000; !future.isDone() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

}
