/*
 * Starts the SDK for each test through the manifest's startup provider against a local
 * BackendServer, then drives its public facades as an app would and checks the answers against the
 * server's state. Helpers turn callback calls into values: into() and call() collect either the
 * answer or the error in one CompletableFuture, settle() pumps the main looper until it completes
 * and fails after 30 s, and register() logs in anonymously first where a call needs a registered
 * device. post() queries the server directly, bypassing the SDK, to see what it stored.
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
import android.os.Bundle;
import android.os.Looper;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.impl.WorkManagerImpl;

import com.cyletec.model.api.VibeApiCallback;
import com.cyletec.model.domain.bookmark.VibeJourneyIntentBookmark;
import com.cyletec.model.domain.campaign.Community;
import com.cyletec.model.domain.journey.VibeJourneyIntent;
import com.cyletec.model.domain.place.Poi;
import com.cyletec.model.domain.campaign.SubscriptionStatus;
import com.cyletec.model.api.VibeState;
import com.cyletec.model.domain.disruptions.DisruptionsNotificationState;
import com.cyletec.model.domain.disruptions.GlobalDisruptionsNotificationState;
import com.cyletec.model.domain.profile.VibeUserProfile;
import com.cyletec.service.VibeService;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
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
 * The SDK's public calls as the app would make them, with the SDK started as the app's process starts it
 * (VibeSdkStartTest) against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VibeSdkCallsTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private BackendServer server;
    /**
     * The reconnect test reassigns this field, so tearDown destroys whichever service was bound
     * last.
     */
    private ServiceController<VibeService> service;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0, Path.of("stubs/backend/data"));
        System.setProperty("zalbevik.backend", server.baseUrl());
        WorkManagerImpl.setDelegate(null);
        Bundle meta = new Bundle();
        meta.putString("com.cyletec.sdk.api_key", "any-key");
        // The meta data, holding only the API key, is in place before the service below is
        // created.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        Intent client = new Intent(app, VibeService.class).setAction("client");
        service = Robolectric.buildService(VibeService.class, client).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VibeService.class), service.get().onBind(client));
        Robolectric.setupContentProvider(InitializationProvider.class);
        settle(VibeSdk.getState().toCompletableFuture());
    }


    @After
    public void tearDown() throws Exception {
        // Passing false leaves SdkCore as it is; the service, the static fields, the state subject
        // and the server are still torn down.
        SdkProcess.end(app, service, server, false);
    }


    private static <T> T settle(CompletableFuture<T> future) throws Exception {
        for (long end = System.currentTimeMillis() + 30_000; !future.isDone() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A future still open after 30 s fails the test here with "timed out" before get() could
        // block.
        assertTrue("timed out", future.isDone());
        return future.get();
    }

    /**
     * Both outcomes complete the future normally, so an error arrives as a Throwable value that
     * callers test with instanceof or print in an assertion message.
     */
    private static <T> VibeApiCallback<T> into(CompletableFuture<Object> future) {
        return new VibeApiCallback<T>() {
            @Override public void onSuccess(T reply) { future.complete(reply); }
            @Override public void onError(Throwable error) { future.complete(error); }
        };
    }

    private static Object call(java.util.function.Consumer<CompletableFuture<Object>> call) throws Exception {
        CompletableFuture<Object> result = new CompletableFuture<>();
        call.accept(result);
        return settle(result);
    }

    private Auth auth() {
        return VibeSdk.getInstance().getAuth();
    }

    private String register() throws Exception {
        // Both callbacks complete the future, so a failed login yields a Throwable, which the
        // assertion message prints.
        Object vid = call(f -> auth().anonymousLogin(f::complete, f::complete));
        assertTrue(String.valueOf(vid), vid instanceof String);
        return (String) vid;
    }

    private JSONObject post(String path, String body) throws Exception {
        // The body is sent as text/plain, and the answer is parsed as a JSON object whatever its
        // status code.
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(body, MediaType.get("text/plain"))).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** The service's process restarts: the client hears of the loss, then the platform binds the new service. */
    @Test
    public void reconnect_answersTheStateAgain() throws Exception {
        ComponentName name = new ComponentName(app, VibeService.class);
        Intent client = new Intent(app, VibeService.class).setAction("client");
        // Copying the list means the connections told of the loss are the same ones given the new
        // binder, however the shadow's list changes meanwhile.
        List<ServiceConnection> connections = List.copyOf(shadowOf(app).getBoundServiceConnections());
        connections.forEach(connection -> connection.onServiceDisconnected(name));
        service.destroy();
        // A new service built from the same client intent takes the restarted process's place, and
        // its binder goes straight to the old connections, as on a rebind.
        service = Robolectric.buildService(VibeService.class, client).create();
        connections.forEach(connection -> connection.onServiceConnected(name, service.get().onBind(client)));
        settle(VibeSdk.getState().toCompletableFuture());

        // Once the state is known again, it is asked of the service through the new binding.
        assertEquals(Set.of(), settle(VibeSdk.getState().toCompletableFuture()).getErrors());
    }

    @Test
    public void logout_leavesTheDeviceUnregistered() throws Exception {
        register();

        // logout's success callback takes no argument, so it completes with "done"; an error would
        // complete with the Throwable and fail the comparison.
        assertEquals("done", call(f -> auth().logout(() -> f.complete("done"), f::complete)));

        assertEquals(false, call(f -> auth().checkIsRegistered(f::complete)));
        // Once the device is unregistered, fetchVid must answer through its error callback.
        assertTrue(call(f -> auth().fetchVid(f::complete, f::complete)) instanceof Throwable);
    }

    /** A login for a limited time ends, at logout, with the account's deactivation. */
    @Test
    public void logoutAfterATimedLogin_deactivatesTheAccount() throws Exception {
        String vid = "4c1f5b1e-0000-4000-8000-000000000001";
        // The duration of 3_600_000 ms is one hour, and the login answers with the vid it was
        // given.
        assertEquals(vid, call(f -> auth().login(vid, 3_600_000L, into(f))));
        // The raw vid is posted as the body, and data.userExists tells whether the backend holds
        // an account for it.
        assertTrue(post("/sdk/auth/v2/oauth/check", vid).getJSONObject("data").getBoolean("userExists"));

        call(f -> auth().logout(() -> f.complete("done"), f::complete));

        // Only the logout ran in between, so it alone turned the flag false.
        assertFalse(post("/sdk/auth/v2/oauth/check", vid).getJSONObject("data").getBoolean("userExists"));
    }

    @Test
    public void updatePushToken_sendsTheTokenWithTheDevice() throws Exception {
        register();

        // updatePushToken takes no callback, so nothing here marks when the token is sent.
        VibeSdk.getInstance().getPushNotification().updatePushToken("fcm-token-1");
        // the SDK's next request sends the changed device settings first
        call(f -> VibeSdk.getInstance().getGeocoding().reverseGeocode(50.1072, 8.6638, f::complete, f::complete));

        // uploads is a private field read by reflection: a map from request path to the bodies
        // received there, whose last element is taken as the newest device upload.
        Field field = BackendServer.class.getDeclaredField("uploads");
        field.setAccessible(true);
        List<Object> devices = ((Map<String, List<Object>>) field.get(server)).get("/sdk/device/v1/device");
        Map<String, Object> sent = (Map<String, Object>) devices.get(devices.size() - 1);
        assertEquals("fcm-token-1", sent.get("pushToken"));
        assertEquals("android", sent.get("platform"));
    }

    @Test
    public void subscribe_joinsACommunityNotYetJoined() throws Exception {
        register();
        Campaigns campaigns = VibeSdk.getInstance().getCampaigns();
        // The first community listed must start unsubscribed; the unchecked cast would throw if
        // the fetch had answered an error instead.
        Community community = ((List<Community>) call(f -> campaigns.fetchCommunities(f::complete, f::complete))).get(0);
        assertEquals(SubscriptionStatus.NOT_SUBSCRIBED, community.getStatus());

        assertEquals("done", call(f -> campaigns.subscribe(community.getId(), () -> f.complete("done"), f::complete)));

        // The second fetch is also read at index 0, so this relies on the community keeping its
        // place in the list.
        assertEquals(SubscriptionStatus.SUBSCRIBED,
                ((List<Community>) call(f -> campaigns.fetchCommunities(f::complete, f::complete))).get(0).getStatus());
    }

    @Test
    public void replaceVibeJourneyIntents_sendsAndStoresTheIntents() throws Exception {
        register();
        Poi from = new Poi.Builder().withId("8000105").withName("Frankfurt (Main) Hbf").withCoordinates(50.107145, 8.663789).build();
        Poi to = new Poi.Builder().withId("8000261").withName("München Hbf").withCoordinates(48.140232, 11.558335).build();
        Poi back = new Poi.Builder().withId("8000244").withName("Mannheim Hbf").withCoordinates(49.4794, 8.4698).build();
        Bookmarks bookmarks = VibeSdk.getInstance().getBookmarks();

        // Two intents, the outward trip and the onward one, replace whatever was stored, and each
        // comes back wrapped in a bookmark.
        List<VibeJourneyIntentBookmark> replaced = (List<VibeJourneyIntentBookmark>) call(f -> bookmarks.replaceVibeJourneyIntents(List.of(
                new VibeJourneyIntent.Builder().departingFrom(from).arrivingTo(to).build(), new VibeJourneyIntent.Builder().departingFrom(to).arrivingTo(back).build()), into(f)));

        assertEquals(String.valueOf(replaced), 2, replaced.size());
        try (okhttp3.Response uploads = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/uploads").build()).execute()) {
            // optInt answers 0 where the path has no entry, so 2 requires the server to have
            // counted two uploads there.
            assertEquals(2, new JSONObject(uploads.body().string()).optInt("/sdk/bookmark/v1/journey-intents"));
        }
        // a replace with an intent already stored keeps its bookmark
        VibeJourneyIntent kept = replaced.stream().filter(b -> b.getIntent().getArrivalPoi().getId().equals("8000244")).findFirst().get().getIntent();
        call(f -> bookmarks.replaceVibeJourneyIntents(List.of(kept), into(f)));
        List<VibeJourneyIntentBookmark> stored = (List<VibeJourneyIntentBookmark>) call(f -> bookmarks.getAllVibeJourneyIntentBookmarks(into(f)));
        // Only the kept intent remains: the replace dropped the one it did not list.
        assertEquals(List.of(kept), stored.stream().map(VibeJourneyIntentBookmark::getIntent).toList());
    }

    @Test
    public void setDisruptionNotifications_answersTheMutedState() throws Exception {
        register();

        Disruptions disruptions = VibeSdk.getInstance().getDisruptions();
        // A fresh registration starts unmuted; the comparison relies on
        // DisruptionsNotificationState's equals.
        assertEquals(new DisruptionsNotificationState(GlobalDisruptionsNotificationState.NOT_MUTED), call(f -> disruptions.getDisruptionNotificationState(into(f))));

        Object state = call(f -> disruptions.setDisruptionNotifications(true, into(f)));

        assertEquals(new DisruptionsNotificationState(GlobalDisruptionsNotificationState.MUTED), state);
        // The state the setter answered must match what a later read gives.
        assertEquals(state, call(f -> disruptions.getDisruptionNotificationState(into(f))));
    }

    @Test
    public void fetchUserProfile_givesTheProfileSent() throws Exception {
        register();
        Profile profile = VibeSdk.getInstance().getProfile();
        // The update's answer is not checked; a failure would show up in the read below.
        call(f -> profile.updateUserProfileInfo(new VibeUserProfile.Builder().withName("Erika", "Mustermann").build(), f::complete, f::complete));

        Object read = call(f -> profile.fetchUserProfile(f::complete, f::complete));

        // The answer itself is the assertion message, so it is printed when the last name differs.
        assertEquals(String.valueOf(read), "Mustermann", ((VibeUserProfile) read).getLastName());
    }
}
