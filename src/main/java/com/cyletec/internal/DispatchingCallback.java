package com.cyletec.internal;

import android.net.Uri;
import java.io.IOException;
import java.io.InputStream;

import androidx.security.crypto.EncryptedFile;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;

/* used only by the members noted out below: datatransport, Firebase messaging and Mapbox internals, and owners that exist nowhere
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import com.cyletec.data.repo.context.impl.WaypointCheckInCallback;
import com.cyletec.data.repo.sensing.impl.ConsumerDispatcher;
import com.cyletec.model.api.VibeApiCallback;
import com.cyletec.model.api.VibeApiSingleCallback;
import com.cyletec.vibe.MultiTypeCallback;
import com.cyletec.vibe.Timeline;
import com.cyletec.vibe.internal.VibeSdkImpl;
import com.google.firebase.encoders.EncodingException;
import com.mapbox.bindgen.Expected;
import com.mapbox.maps.QueryFeaturesCallback;
import com.mapbox.maps.SnapshotCompleteCallback;
import com.mapbox.maps.Snapshotter;
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPluginImpl;
import com.mapbox.maps.plugin.locationcomponent.PuckLocatedAtPointListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.time.Instant;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import coroutines.CoroutineLauncher;
import app.ticket.NullChecks;
import emitters.Emitter;
import encoding.EventEncoding;
import eventstore.Database;
import eventstore.Entry;
import eventstore.Handle;
import eventstore.ResultCallable;
import eventstore.Source;
import eventstore.Step;
import events.Item;
import files.FileRef;
import functions.OnCompleteListener;
import guard.Handler;
import http.Builder;
import http.Creator;
import http.Options;
import httputil.ByteHolder;
import listeners.Listener;
import logging.CursorUtil;
import logrequest.LogResponse;
import logs.AppLogger;
import logs.Logger2;
import app.push.MessagePayload;
import messaging.PushMessageService;
import messaging.SendTokenContinuation;
import reactive.Completable;
import reactive.Disposer;
import reactive.Factory;
import reactive.Subscribable;
import retrofit2.HttpException;
import scheduling.Holder;
import scheduling.Wrapper;
import scheduling.Writer;
import retry.ScopeHolder;
import retry.UserStateHolder;
import subscribers.SubscriberHolder;
import tasks.CompletedTask;
import tasks.ResultReader;
import tasks.Runner;
import timing.MetricsMonitor;
import transport.BackendResponse;
import app.net.ServiceEndpoint;
import transport.TransportConfig;
*/

/**
 * Callback that implements several callback interfaces; the case id given at construction selects
 * the behaviour for the captured object.
 */
public final class DispatchingCallback implements MaybeOnSubscribe, StreamOpener, CompletableSupplier, io.reactivex.rxjava3.functions.Predicate {
    /**
     * Only the methods that switch on this id use it. Every method casts captured to its own
     * expected type, so pairing an id with the wrong method or object throws ClassCastException.
     */
    public final int caseId;
    public final Object captured;

    @Override
    public final Completable create2() {
        return ServiceContainer3.lambdaInitialize((ServiceContainer3) this.captured);
    }

    // onEvent, apply, dispose, create, subscribe(Emitter), onComplete, call, readResult, onSuccess, run and
    // test: no caller builds this class for them; they are datatransport (CctTransportBackend, the event
    // store), Firebase messaging and Mapbox internals, or their owners exist nowhere.
    /*
    @Override
    public final void onEvent() {
        ((VibeSdkImpl) this.captured).handleEvent();
    }
    */

    public DispatchingCallback(Object captured, int caseId) {
        this.caseId = caseId;
        this.captured = captured;
    }

    /*
    @Override
    public final Object apply(Object obj) {
        // All failures, including checked IOException from the connection, leave through
        // sneakyThrow with their original type and are not wrapped.
        try {
            switch (this.caseId) {
                // Posts a gzip-compressed JSON body to the endpoint URL. The outcome becomes a
                // BackendResponse holding the status, a redirect URL or null, and a parsed value
                // or 0.
                case 12: {
                    TransportConfig transportConfig = (TransportConfig) this.captured;
                    ServiceEndpoint endpoint = (ServiceEndpoint) obj;
                    // getClass() throws NullPointerException here if captured is null, before any
                    // connection is opened.
                    transportConfig.getClass();
                    URL url = endpoint.url;
                    String tag = CursorUtil.tagFor("CctTransportBackend");
                    // Level 4 is Log.INFO, so the message is formatted only when INFO logging is
                    // enabled for the tag.
                    if (Log.isLoggable(tag, Log.INFO)) {
                        Log.i(tag, String.format("Making request to: %s", url));
                    }
                    HttpURLConnection httpURLConnection = (HttpURLConnection) endpoint.url.openConnection();
                    // The connect timeout is fixed at 30000 ms (30 s). Only the read timeout comes
                    // from the config.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(transportConfig.readTimeout);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed here. They are returned in the response with
                    // their target so the caller chooses what to do.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = endpoint.label;
                    // The API key header is sent only when the endpoint label is non-null.
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Resources close in reverse order, so the gzip stream closes first and writes
                    // its trailer before the connection stream closes. This happens before
                    // getResponseCode is read.
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                         OutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
                        transportConfig.encoder.encode(new BufferedWriter(new OutputStreamWriter(gzipOutputStream)), endpoint.converter);
                    } catch (ConnectException | UnknownHostException connectError) {
                        CursorUtil.error("CctTransportBackend", "Couldn't open connection, returning with 500", connectError);
                        return new BackendResponse(500, null, 0L);
                    } catch (EncodingException | IOException encodeError) {
                        CursorUtil.error("CctTransportBackend", "Couldn't encode request, returning with 400", encodeError);
                        return new BackendResponse(400, null, 0L);
                    }
                    int responseCode = httpURLConnection.getResponseCode();
                    String statusTag = CursorUtil.tagFor("CctTransportBackend");
                    if (Log.isLoggable(statusTag, Log.INFO)) {
                        Log.i(statusTag, String.format("Status Code: %d", responseCode));
                    }
                    CursorUtil.warn("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
                    CursorUtil.warn("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
                    // Only 301, 302 and 307 count as redirects. Any other status, including other
                    // 2xx codes, takes the next branch.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        String headerField = httpURLConnection.getHeaderField("Location");
                        return new BackendResponse(responseCode, new URL(headerField), 0L);
                    } else if (responseCode != 200) {
                        return new BackendResponse(responseCode, null, 0L);
                    } else {
                        try (InputStream inputStream = httpURLConnection.getInputStream();
                             InputStream bodyStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                            long value = LogResponse.parse(new BufferedReader(new InputStreamReader(bodyStream))).value;
                            return new BackendResponse(responseCode, null, value);
                        }
                    }
                }
                // Groups cursor rows into the captured map, keyed by the long in column 0, with
                // each row's columns 1 and 2 stored as an Entry. The result lives in the map, so
                // null is returned. The cursor is not closed here.
                default: {
                    Map<Long, Set<Entry>> map = (Map<Long, Set<Entry>>) this.captured;
                    Cursor cursor = (Cursor) obj;
                    EventEncoding encoding = Database.DEFAULT_ENCODING;
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        Set<Entry> set = map.get(id);
                        // A key's set is created on the first row carrying that id.
                        if (set == null) {
                            set = new HashSet<>();
                            map.put(id, set);
                        }
                        set.add(new Entry(cursor.getString(1), cursor.getString(2)));
                    }
                    return null;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void dispose(SubscriberHolder subscriberHolder) {
        JourneyRepositoryImpl2.create2((JourneyRepositoryImpl2) this.captured, subscriberHolder);
    }

    @Override
    public final Builder create(Options options) {
        Builder builder = (Builder) this.captured;
        byte[] bytes = ByteHolder.BYTES;
        NullChecks.checkNotNullParameter(builder, "$this_asFactory");
        NullChecks.checkNotNullParameter(options, "it");
        return builder;
    }

    @Override
    public final void subscribe(Emitter emitter) {
        HttpErrorMapper.Emitters.emitError((HttpException) this.captured, emitter);
    }
    */

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /*
    @Override
    public final void onComplete(CompletedTask completedTask) {
        // Id 23 handles the captured Intent, 25 cancels the captured future, 24 takes the last
        // branch, and every other id sends the push token.
        int id = this.caseId;
        if (id == 23) {
            com.google.firebase.messaging.z_2.a((Intent) this.captured);
        } else if (id == 25) {
            ((ScheduledFuture) this.captured).cancel(false);
        } else if (id != 24) {
            PushMessageService pushMessageService = (PushMessageService) this.captured;
            NullChecks.checkNotNullParameter(pushMessageService, "this$0");
            NullChecks.checkNotNullParameter(completedTask, "task");
            // A successful task with a null token sends nothing. A failed task is logged with its
            // exception message, or with null when it has no exception.
            if (completedTask.isSuccessful()) {
                String token = (String) completedTask.getResult();
                if (token != null) {
                    AppLogger.logger.info("Send new Firebase Token to backend");
                    CoroutineLauncher.launch(((ScopeHolder) (UserStateHolder) pushMessageService.settings.getValue()).getScope(), null, null, new SendTokenContinuation(pushMessageService, token, null), 3);
                    return;
                }
                return;
            }
            Logger2 logger = AppLogger.logger;
            Exception exception = completedTask.getException();
            Object[] args = new Object[1];
            Throwable failure = completedTask.getException();
            args[0] = failure != null ? failure.getMessage() : null;
            logger.error(exception, "Firebase: getInstanceId failed: %s", args);
        } else {
            com.google.firebase.messaging.b0_2 messagingTask = (com.google.firebase.messaging.b0_2) this.captured;
            int unusedFlag = com.google.firebase.messaging.a0_2.b;
            messagingTask.b.d(null);
        }
    }

    @Override
    public final Object call() {
        switch (this.caseId) {
            case 13: {
                Database database = (Database) (Handle) this.captured;
                // The cutoff is the current time minus the retention period. For example,
                // 1,000,000 ms minus a retention of 600,000 ms gives 400,000 ms. The query's
                // Integer result is unboxed and returned.
                long cutoff = ((MetricsMonitor) database.clock).getTime() - database.metrics.retentionMillis;
                return ((Integer) database.query(new ConsumerDispatcher(1, cutoff, database))).intValue();
            }

            case 14: {
                Database database = (Database) ((Wrapper) this.captured).database;
                database.getClass();
                database.query(new Step(database, 0));
                return null;
            }

            case 15: {
                Database database = (Database) (Source) this.captured;
                database.getClass();
                int defaultValue = MessagePayload.defaultValue;
                com.google.firebase.messaging.p_2 rowMapper = new com.google.firebase.messaging.p_2(4);
                HashMap map = new HashMap<>();
                // Reads every row of log_event_dropped through the row mapper into the map and
                // returns the query result as a MessagePayload.
                return (MessagePayload) database.query(new WaypointCheckInCallback(database, "SELECT log_source, reason, events_dropped_count FROM log_event_dropped", map, rowMapper));
            }

            default: {
                Holder holder = (Holder) this.captured;
                Database database = (Database) holder.database;
                database.getClass();
                // Every item the query returns is passed to the holder's writer, one at a time in
                // iteration order.
                for (Item item : (Iterable<Item>) database.query(new MultiTypeCallback(4))) {
                    ((Writer) holder.writer).write(item, 1, false);
                }
                return null;
            }
        }
    }

    */

    /**
     * Checks keys in a fixed order: registration_id, then unregistered, then error. An error of
     * "RST" becomes INSTANCE_ID_RESET. A null bundle, or one with none of these keys, becomes
     * SERVICE_NOT_AVAILABLE.
     */
    /*
    @Override
    public final Object readResult(CompletedTask completedTask) throws IOException {
        ((androidx.appcompat.widget.y_2) this.captured).getClass();
        Bundle bundle = (Bundle) completedTask.getResult(IOException.class);
        if (bundle != null) {
            String registrationId = bundle.getString("registration_id");
            if (registrationId != null) {
                return registrationId;
            }
            String unregistered = bundle.getString("unregistered");
            if (unregistered != null) {
                return unregistered;
            }
            String error = bundle.getString("error");
            if ("RST".equals(error)) {
                throw new IOException("INSTANCE_ID_RESET");
            } else if (error != null) {
                throw new IOException(error);
            } else {
                // The Throwable is created only to attach a stack trace to the warning. It is not
                // thrown.
                Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
        } else {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
    }

    */

    @Override
    public final void subscribe(MaybeEmitter emitter) throws IOException {
        // Id 2 subscribes with the token data, 3 listens through the service holder, and any other
        // id loads a bitmap from the captured Uri.
        switch (this.caseId) {
            case 2:
                AuthManager.emitTokenOrError((JwtTokenData) this.captured, emitter);
                return;

            /* kind 3: PubSubBridge exists nowhere; no caller selects it
            case 3:
                PubSubBridge.listen((ServiceHolder) this.captured, emitter);
                return;
            */

            default:
                BitmapLoader.fetchBitmap((Uri) this.captured, emitter);
                return;
        }
    }

    /*
    @Override
    public final void onSuccess(Object obj) {
        Timeline.deliverTimeline((VibeApiCallback) this.captured, (List) obj);
    }
    */

    @Override
    public final InputStream read() throws IOException {
        return EncryptedFileStorage.readStreamOf((EncryptedFile) this.captured);
    }

    /*
    @Override
    public final void run(Expected expected) {
        // Id 26 forwards to the snapshotter, and any other id forwards to the puck listener.
        switch (this.caseId) {
            case 26:
                Snapshotter.a((Snapshotter) this.captured, expected);
                return;

            default:
                LocationComponentPluginImpl.b((PuckLocatedAtPointListener) this.captured, expected);
                return;
        }
    }
    */

    @Override
    public final boolean test(Object obj) {
        // Id 0 tests usage events, 1 decides battery-monitor retries, and any other id checks
        // campaigns against the captured Instant.
        switch (this.caseId) {
            /* id 0 and the default: RemoteUsageEventDataSource and ProfileRepositoryImpl.invokeActiveCampaign exist nowhere; no caller selects them
            case 0:
                return RemoteUsageEventDataSource.isUnsynced((UsageEvent) this.captured, (TelemetryConfig) obj);
            */
            default:
            case 1:
                return ((BatteryMonitor) this.captured).isIgnorable((Throwable) obj);
            /*
            default:
                return ProfileRepositoryImpl.invokeActiveCampaign((Instant) this.captured, (CampaignDetails) obj);
            */
        }
    }
}
