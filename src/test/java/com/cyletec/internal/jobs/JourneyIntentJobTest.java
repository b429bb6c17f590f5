/*
 * Runs the SDK's journey features end to end under Robolectric. ServiceContainer and
 * ServiceContainer3 are built against a BackendServer started for each test. Bookmarking an intent
 * must produce one upload to the journey-intents route plus a local copy. The journey monitor, fed
 * location fixes at Frankfurt, must reach UPCOMING_JOURNEY, or ON_JOURNEY for an intent whose time
 * window is current in another zone. The upcoming-journey notification must pick its icon from the
 * legs' modes. Every blocking call subscribes on Schedulers.io(), so the work runs on an io thread
 * while the test thread waits.
 */
package com.cyletec.internal.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import com.cyletec.internal.ServiceContainer;
import com.cyletec.internal.ServiceContainer3;
import com.cyletec.internal.ServiceLocator;
import com.cyletec.R;
import com.cyletec.data.model.notification.NotificationContent;
import com.cyletec.model.domain.ModeOfTransport;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeLeg;
import java.time.Instant;
import com.cyletec.internal.VibeStateStore;
import com.cyletec.model.domain.bookmark.Origin;
import com.cyletec.model.domain.bookmark.VibeJourneyIntentBookmark;
import com.cyletec.model.domain.journey.VibeJourneyIntent;
import com.cyletec.model.domain.place.Poi;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.cyletec.context.monitoring.intent.journey.JourneyMonitor;
import com.cyletec.internal.JourneySnapshot;
import com.cyletec.internal.JourneyState2;
import com.cyletec.internal.IntentMonitorConfig;
import com.cyletec.internal.SessionStateRepository;
import java.nio.file.Path;
import android.location.Location;
import com.cyletec.internal.SensingMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import stubs.gms.ShadowLocationServices;
import java.util.List;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import com.cyletec.model.domain.journey.VibeRepeating;
import com.cyletec.model.domain.journey.VibeTimeWindowScheduling;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.BackendServer;

/**
 * The SDK's journey-intent job, through the parts the containers build, against the stand-in
 * backend: a journey intent bookmarked by the user is sent to the journey-intents route and kept
 * with its intent in the local store, and an accurate location puts the day's intents into the
 * journey state.
 */
@RunWith(RobolectricTestRunner.class)
public class JourneyIntentJobTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private BackendServer server;
    private ServiceContainer environment;
    private ServiceContainer3 services;
    private VibeStateStore state;

    /**
     * Order matters: the server comes first because the environment takes its base URL, and
     * services is built from the environment.
     */
    @Before
    public void setUp() throws Exception {
        // Serves the backend from the data directory given; later calls reach it through
        // baseUrl().
        server = BackendServer.start(0, Path.of("stubs/backend/data"));
        // WorkManager.initialize throws if WorkManager is already initialized, so it is called
        // only when it is not.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, new Configuration.Builder().build());
        // Grants fine, coarse and background location so the location sensor may be used.
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        state = new VibeStateStore();
        environment = new ServiceContainer(() -> app, server.baseUrl() + "/", "api-key", state);
        services = new ServiceContainer3(() -> app, state, null, environment, null);
        // Blocks until the metrics collector has its access token from the server, before any test
        // body runs.
        services.getMetricsCollector().getAccessToken().subscribeOn(Schedulers.io()).blockingGet();
    }

    @After
    public void tearDown() {
        // Stops the server after each test, since setUp starts a new one.
        server.stop();
    }

    @Test
    public void bookmarkedJourneyIntentIsSentAndStored() throws Exception {
        Poi from = new Poi.Builder().withId("8000105").withName("Frankfurt (Main) Hbf").withCoordinates(50.107145, 8.663789).build();
        Poi to = new Poi.Builder().withId("8000261").withName("München Hbf").withCoordinates(48.140232, 11.558335).build();
        VibeJourneyIntent intent = new VibeJourneyIntent.Builder().departingFrom(from).arrivingTo(to).build();

        // Origin.MANUAL marks the bookmark as made by the user.
        VibeJourneyIntentBookmark saved = environment.getBookmarkRepository().addIntentBookmark(intent, Origin.MANUAL)
                .subscribeOn(Schedulers.io()).blockingGet();

        // /uploads answers with a JSON object of upload counts keyed by route; exactly one upload
        // to journey-intents is expected. try-with-resources closes the response.
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/uploads").build()).execute()) {
            assertEquals(1, new JSONObject(response.body().string()).getInt("/sdk/bookmark/v1/journey-intents"));
        }
        // The local store must hold that one bookmark, with the same id and the München arrival.
        List<VibeJourneyIntentBookmark> stored = environment.getBookmarkRepository().getIntentBookmarks()
                .subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(1, stored.size());
        assertEquals(saved.getId(), stored.get(0).getId());
        assertEquals("8000261", stored.get(0).getIntent().getArrivalPoi().getId());
    }

    @Test
    public void anAccurateLocationPutsTheDaysIntentIntoTheJourneyState() throws Exception {
        Poi from = new Poi.Builder().withId("8000105").withName("Frankfurt (Main) Hbf").withCoordinates(50.107145, 8.663789).build();
        Poi to = new Poi.Builder().withId("8000261").withName("München Hbf").withCoordinates(48.140232, 11.558335).build();
        // An intent without a time window or repetition.
        environment.getUserRepository().saveIntent(new VibeJourneyIntent.Builder().departingFrom(from).arrivingTo(to).build())
                .subscribeOn(Schedulers.io()).blockingAwait();

        // The day's intents are merged with the past intents the facts route returns.
        JourneySnapshot snapshot = stateAfterAFixAtFrankfurt(state -> state != JourneyState2.UNKNOWN);
        // The state must be UPCOMING_JOURNEY, with the saved intent first in the snapshot.
        assertEquals(JourneyState2.UPCOMING_JOURNEY, snapshot.getState());
        assertEquals("8000261", snapshot.getJourneyIntents().get(0).getArrivalPoi().getId());
    }

    @Test
    public void anIntentScheduledInAnotherZoneIsActiveAtItsOwnTime() throws Exception {
        // The window is 20 minutes either side of now on the clock of a zone three hours off the device's.
        LocalDateTime now = LocalDateTime.now();
        // The shift keeps the other zone's window on one calendar day. Before 20:00 it is +3, e.g.
        // 19:50 here gives 22:50 there and a window of 22:30 to 23:10. From 20:00 it is -3, e.g.
        // 23:50 gives 20:50.
        int shift = now.getHour() < 20 ? 3 : -3;
        // The device's current offset plus the shift, e.g. +01:00 with a shift of 3 gives +04:00.
        ZoneId there = ZoneOffset.ofTotalSeconds(ZoneId.systemDefault().getRules().getOffset(now).getTotalSeconds() + shift * 3600);
        LocalDateTime thereNow = now.plusHours(shift);
        Poi from = new Poi.Builder().withId("8000105").withName("Frankfurt (Main) Hbf").withCoordinates(50.107145, 8.663789).build();
        Poi to = new Poi.Builder().withId("8000261").withName("München Hbf").withCoordinates(48.140232, 11.558335).build();
        // A window of 20 minutes either side of thereNow, on that zone's clock, repeated on every
        // weekday, with null start and end dates.
        environment.getUserRepository().saveIntent(new VibeJourneyIntent.Builder()
                .departingFrom(from, new VibeTimeWindowScheduling(thereNow.toLocalTime().minusMinutes(20), thereNow.toLocalTime().plusMinutes(20), there))
                .arrivingTo(to).withRepetition(new VibeRepeating((LocalDate) null, (LocalDate) null, DayOfWeek.values())).build())
                .subscribeOn(Schedulers.io()).blockingAwait();

        // On the device clock the window lies hours off, yet on the intent's own clock it is
        // current, so ON_JOURNEY is expected.
        assertEquals(JourneyState2.ON_JOURNEY, stateAfterAFixAtFrankfurt(state -> state == JourneyState2.ON_JOURNEY).getState());
    }

    @Test
    public void aDrivenJourneyIsShownWithTheDrivingIcon() throws Exception {
        // Two driving legs. getProgress is expected to carry the icon drawable and getMaxProgress
        // the string describing it.
        NotificationContent shown = journeyNotification(ModeOfTransport.DRIVING, ModeOfTransport.DRIVING);
        assertEquals(R.drawable.cyletec_ic_driving, shown.getProgress());
        assertEquals(R.string.cyletec_driving_icon_description, shown.getMaxProgress());
    }

    @Test
    public void aWalkToTheTrainIsShownWithThePublicTransportIcon() throws Exception {
        // The walk before the train does not decide the icon; the public transport one is shown.
        NotificationContent shown = journeyNotification(ModeOfTransport.WALKING, ModeOfTransport.TRAIN);
        assertEquals(R.drawable.cyletec_ic_public_transport, shown.getProgress());
        assertEquals(R.string.cyletec_public_transport_icon_description, shown.getMaxProgress());
    }

    /** The notification that the SDK's notifier, built as the SDK builds it, shows for a journey of these legs under way now. */
    private NotificationContent journeyNotification(ModeOfTransport... modes) {
        Poi from = new Poi.Builder().withId("8000105").withName("Frankfurt (Main) Hbf").withCoordinates(50.107145, 8.663789).build();
        Poi to = new Poi.Builder().withId("8000244").withName("Mannheim Hbf").withCoordinates(49.479354, 8.469804).build();
        // Each leg takes 20 minutes, back to back, from ten minutes ago. With two legs, leg0 runs
        // from -600 s to +600 s and leg1 from +600 s to +1800 s, so the journey is under way now.
        Instant start = Instant.now().minusSeconds(600);
        List<VibeLeg> legs = new java.util.ArrayList<>();
        for (int i = 0; i < modes.length; i++) {
            // Only the first leg departs from Frankfurt; every later leg departs from and arrives
            // at Mannheim.
            legs.add(new VibeLeg.Builder().withId("leg" + i).withDepartureFrom(i == 0 ? from : to).withArrivalTo(to).withModeOfTransport(modes[i])
                    .withDepartureAt(start.plusSeconds(1200L * i)).withArrivalAt(start.plusSeconds(1200L * i + 1200)).build());
        }
        environment.getUserRepository().saveJourney(new VibeJourney.Builder().withId("j1").withLegs(legs).build())
                .subscribeOn(Schedulers.io()).blockingAwait();
        // A new ServiceLocator on each call, sharing this test's state store and containers.
        return new ServiceLocator(app, state, environment, services).getMonitoringService().upcomingJourneyNotifications()
                .subscribeOn(Schedulers.io()).blockingGet();
    }

    /** Runs the journey monitor, built as the SDK's service locator builds it, on accurate fixes at Frankfurt until done. */
    private JourneySnapshot stateAfterAFixAtFrankfurt(java.util.function.Predicate<JourneyState2> done) throws Exception {
        // The journey state is polled through this repository, built over the intent metadata and
        // the environment's clock.
        SessionStateRepository states = new SessionStateRepository(environment.getDataSources().getIntentMetadata(),
                environment.getSensingSources().getClock());
        JourneyMonitor monitor = new JourneyMonitor(new IntentMonitorConfig(app.getResources()), states, environment.getUserRepository(),
                services.getRouteMonitor(), environment.getUserPlaceRepository(), services.getLocationTracker().getLocationSensor(),
                environment.getLocationRepository());
        // Locations are kept only inside the sensing region; the sensing manager puts the location sensor into a mode.
        environment.getSensingFeedRepository().waitFor(1L).subscribeOn(Schedulers.io()).blockingAwait();
        // Puts the location sensor into ACTIVE mode before the monitor subscribes.
        services.getLocationTracker().getLocationSensor().request(SensingMode.ACTIVE).subscribeOn(Schedulers.io()).blockingAwait();
        // The monitor must be subscribed before fixes are delivered; it is unsubscribed once
        // polling ends.
        monitor.startSubscriptions();
        // A 10 m accurate fix, a few metres from the Frankfurt station, stamped with the current
        // time.
        Location fix = new Location("fused");
        fix.setLatitude(50.1072);
        fix.setLongitude(8.6638);
        fix.setAccuracy(10f);
        fix.setTime(System.currentTimeMillis());
        // Polls for up to 10 seconds, every 100 ms. Each round delivers the fix again and idles
        // the main looper so queued main-thread callbacks run. After a timeout the last state is
        // returned as is, and the caller's assertion fails.
        for (long until = System.currentTimeMillis() + 10_000; !done.test(states.loadState().subscribeOn(Schedulers.io()).blockingGet().getState())
                && System.currentTimeMillis() < until; Thread.sleep(100)) {
            ShadowLocationServices.deliver(fix);
            ShadowLooper.idleMainLooper();
        }
        monitor.stopSubscriptions();
        return states.loadState().subscribeOn(Schedulers.io()).blockingGet();
    }
}
