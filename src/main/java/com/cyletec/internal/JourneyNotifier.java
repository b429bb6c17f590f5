/*
 * Keeps a stream of notification content that describes the user's journey state. The constructor
 * seeds a BehaviorSubject with the idle notification. It then subscribes to beacon-monitoring
 * status, which drives setTracking, and to the journey count. Journey snapshots, user states,
 * inside-state changes and the journey count all go through completableFromSupplier, which
 * recomputes getCurrentNotification from scratch and pushes the result into the subject.
 * Configuration emissions instead switch the recorders on or off. setTracking(true) subscribes
 * these triggers and starts the monitor; setTracking(false) disposes them and turns everything
 * off.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.cyletec.R;
import com.cyletec.context.monitoring.intent.JourneyNotificationFactory;
import com.cyletec.context.monitoring.place.PlaceMonitor;
import com.cyletec.context.repo.impl.WaypointRepository;
import com.cyletec.data.model.notification.NotificationContent;
import com.cyletec.internal.context.monitoring.journey.JourneyStateMonitor;
import com.cyletec.model.domain.ModeOfTransport;
import com.cyletec.model.domain.context.UserStateInfo;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeLeg;
import com.cyletec.model.domain.place.Place;
import com.cyletec.model.domain.timeline.Waypoint;
import com.cyletec.model.domain.timeline.WaypointType;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;

public final class JourneyNotifier {

    /**
     * Holds only the subscriptions made by setTracking(true); it is cleared, not disposed, when
     * tracking is turned off, so it can be reused.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds the latest notification; as a BehaviorSubject it replays that value first to each new
     * observer of notificationStream.
     */
    private final BehaviorSubject notificationSubject = BehaviorSubject.create();
    private final Switchable  trackingSwitch;
    private final DataStore      transitSource;
    private final WaypointStore intentRepository;
    private final VibeJourneyApi       timeRangeSource;
    private final JourneyBookmarkManager       journeyRecorder;
    private final JourneyStateMonitor         journeyMonitor;
    private final JourneyNotificationFactory intentRecorder;
    private final PlaceMonitor  placeRecorder;
    private final Resources resources;
    private final InstantSupplier  clock;
    /**
     * Built once from resources; it is both the initial value and the last fallback of
     * getCurrentNotification.
     */
    private final NotificationContent idleNotification;
    /**
     * Prefix of the action URIs: the vibe scheme plus the package name, to which /waypoint or
     * /journey paths are appended.
     */
    private final String      appUri;

    public JourneyNotifier(
            final VibeStatusProvider vibeStatusProvider,
            final Switchable  vibeSwitchProvider,
            final DataStore      transitSource,
            final WaypointRepository vibeIntentRepository,
            final VibeJourneyApi       intentTimeRangeSource,
            final JourneyBookmarkManager       journeyRecorder,
            final JourneyStateMonitor         journeyMonitor,
            final JourneyNotificationFactory intentRecorder,
            final PlaceMonitor  placeRecorder,
            final Context               context,
            final InstantSupplier  clock
    ) {
        this.trackingSwitch   = vibeSwitchProvider;
        this.transitSource       = transitSource;
        this.intentRepository = vibeIntentRepository;
        this.timeRangeSource        = intentTimeRangeSource;
        this.journeyRecorder       = journeyRecorder;
        this.journeyMonitor         = journeyMonitor;
        this.intentRecorder = intentRecorder;
        this.placeRecorder  = placeRecorder;

        this.resources = context.getResources();
        this.clock     = clock;

        this.idleNotification = new NotificationContent.Builder(
                resources.getString(R.string.cyletec_notification_idle_title),
                resources.getString(R.string.cyletec_notification_idle_text)
        ).build();

        // Seeding before any subscription means observers see the idle content until the first
        // recompute finishes.
        notificationSubject.onNext(idleNotification);
        appUri = "vibe://" + context.getPackageName();

        final Scheduler scheduler = Schedulers.io();
        // These two subscriptions go into a local composite, not into disposables, so
        // setTracking(false) does not cancel them.
        final CompositeDisposable subscriptions = new CompositeDisposable();
        // Each beacon-monitoring state calls setTracking, so the tracking subscriptions follow
        // that status; errors are dropped.
        subscriptions.add(vibeStatusProvider.isBeaconMonitoringActive()
                .subscribeOn(scheduler)
                .subscribe(this::setTracking, JourneyNotifier::onTrackingStateError)
        );
        // Each journey-count emission triggers a full recompute of the current notification.
        subscriptions.add(
                intentTimeRangeSource.observeJourneyCount().flatMapCompletable(this::completeForJourneyCount)
                        .subscribeOn(scheduler)
                        .subscribe(JourneyNotifier::onJourneyCountComplete, JourneyNotifier::onJourneyCountError)
        );

    }

    /**
     * Each of the four completeFor trigger methods ignores its argument: the value only signals a
     * change, and each returns a fresh deferred recompute.
     */
    CompletableSource completeForJourneySnapshot(final JourneySnapshot snapshot) {
        return completableFromSupplier();
    }

    CompletableSource completeForUserState(final UserStateInfo userState) {
        return completableFromSupplier();
    }

    CompletableSource completeForTransitState(final Boolean transitState) {
        return completableFromSupplier();
    }

    CompletableSource completeForJourneyCount(final Long count) {
        return completableFromSupplier();
    }

    /**
     * The push happens when the Completable is subscribed, not when this method is called.
     */
    private CompletableSource completeForNotification(final NotificationContent notification) {
        return Completable.fromAction(() -> emitNotification(notification));
    }

    /**
     * The flags are applied on subscription, not when this method is called.
     */
    CompletableSource completeForConfig(final MonitoringConfig3 configuration) {
        return Completable.fromAction(() -> recordSensing(configuration));
    }

    /**
     * Computes the current notification and then pushes it, so the subject only receives results
     * of the full priority chain.
     */
    private CompletableSource notifyAfterJourneys() {
        return getCurrentNotification().flatMapCompletable(this::completeForNotification);
    }

    /**
     * defer rebuilds the chain for each subscriber, so every trigger reads the repository and the
     * clock again instead of reusing an earlier result.
     */
    private Completable completableFromSupplier() {
        return Completable.defer(this::notifyAfterJourneys);
    }

    // Completions and failures of the background updates are ignored.

    static void onJourneyCountComplete() {
    }

    static void onConfigComplete() {
    }

    static void onRefreshComplete() {
    }

    private static void onTrackingStateError(final Throwable ignored) {
    }

    private static void onJourneyCountError(final Throwable ignored) {
    }

    private static void onConfigError(final Throwable ignored) {
    }

    private static void onRefreshError(final Throwable ignored) {
    }

    /**
     * distinctUntilChanged drops a recomputed notification that equals the previous one, so
     * repeated triggers do not repost identical content; hide keeps callers from reaching the
     * subject.
     */
    public final Observable<NotificationContent> notificationStream() {
        return notificationSubject.distinctUntilChanged().hide();
    }

    @SuppressLint("StringFormatInvalid")
    public final Maybe<NotificationContent> upcomingJourneyNotifications() {
        // The window runs from now to now + 86 400 000 ms.
        final long now = clock.toEpochMillis();
        // The same instant as a local date-time in the system default zone, later compared with
        // journey departure and arrival times.
        final LocalDateTime anchor =
                LocalDateTime.ofInstant(Instant.ofEpochMilli(now), ZoneId.systemDefault());

        // journeys within the next 24 hours
        return timeRangeSource.getJourneysBetween(now, 86400000L + now)
                .flatMapMaybe(currentAndUpcoming -> maybeUpcoming(anchor, currentAndUpcoming));
    }

    /**
     * fromCallable completes empty when createNotification returns null, so the chain falls
     * through to the idle notification.
     */
    public final Maybe<NotificationContent> getIntentNotification() {
        return Maybe.fromCallable(intentRecorder::createNotification);
    }

    public final Observable<UserStateInfo> getUserStates() {
        return journeyMonitor.getUserStates();
    }

    @SuppressLint("StringFormatInvalid")
    public final Maybe<NotificationContent> waypointNotifications(final Waypoint waypoint) {
        // Emits only for CHECK_IN waypoints; any other type completes empty, so the journey query
        // is tried next.
        return Maybe.create(emitter -> showWaypointNotification(waypoint, emitter));
    }

    /**
     * Only the first journey in the list is turned into a notification.
     */
    MaybeSource maybeUpcoming(final LocalDateTime now, final List<VibeJourney> currentAndUpcoming) {
        return Maybe.create(emitter -> showJourneyNotification(currentAndUpcoming, now, emitter));
    }

    /**
     * Waypoint notification first, then upcoming journeys, then the intent notification, else the idle one.
     */
    public final Single<NotificationContent> getCurrentNotification() {
        // Each switchIfEmpty source is subscribed only when everything before it completed empty,
        // so the 24-hour journey query runs only when there is no check-in. An error anywhere ends
        // the Single with that error; the idle fallback covers emptiness only.
        return Maybe.defer(intentRepository::getCurrentWaypoint).flatMap(this::waypointNotifications)
                .switchIfEmpty(upcomingJourneyNotifications())
                .switchIfEmpty(getIntentNotification())
                .switchIfEmpty(Single.just(idleNotification));
    }

    private void emitNotification(final NotificationContent notification) {
        notificationSubject.onNext(notification);
    }

    /**
     * Maps each of three configuration switches onto one recorder.
     */
    private void recordSensing(final MonitoringConfig3 configuration) {
        intentRecorder.setActive(configuration.isJourneyIntentLocationMonitorEnabled());
        placeRecorder.setMonitoring(configuration.isUserPlaceMonitoringEnabled());
        journeyRecorder.setActive(configuration.isAssistanceEnabled());
    }

    private void showWaypointNotification(final Waypoint checkIn, final MaybeEmitter maybeEmitter) {
        if(checkIn.getWaypointType() == WaypointType.CHECK_IN) {
            final Place poi = checkIn.getPoi();

            String title;
            String text;
            // Without a place the "unknown" strings are used; otherwise the place name fills both
            // format strings.
            if (poi == null) {
                title = resources.getString(R.string.cyletec_notification_on_journey_from_unknown_title);
                text = resources.getString(R.string.cyletec_notification_on_journey_from_unknown_text);
            } else {
                title = resources.getString(R.string.cyletec_notification_on_journey_from_title, poi.getName());
                text = resources.getString(R.string.cyletec_notification_on_journey_from_text, poi.getName());
            }
            // An empty formatted title falls back to the generic on-journey title; the text has no
            // such fallback.
            if("".equals(title)) {
                title = resources.getString(R.string.cyletec_notification_on_journey_title);
            }

            // WALKING is grouped with DRIVING here, so both get the driving icon and every other
            // mode gets the public transport icon.
            final boolean drive = ModeOfTransport.DRIVING == checkIn.getTransitMode() || ModeOfTransport.WALKING == checkIn.getTransitMode();
            // For example, id 42 gives the action URI prefix followed by /waypoint?id=42.
            final Uri action = Uri.parse(appUri + "/waypoint?id=" + checkIn.getId());
            final NotificationContent notification = new NotificationContent.Builder(title, text)
                    .setProgress(
                            drive ? R.drawable.cyletec_ic_driving : R.drawable.cyletec_ic_public_transport,
                            drive ? R.string.cyletec_driving_icon_description : R.string.cyletec_public_transport_icon_description
                    )
                    .setAction(resources.getString(R.string.cyletec_action_button_text_waypoint), action)
                    .build();
            maybeEmitter.onSuccess(notification);
            return;
        }
        maybeEmitter.onComplete();
    }

    private void showJourneyNotification(final List<VibeJourney> currentAndUpcoming,
            final LocalDateTime now, final MaybeEmitter maybeEmitter) {

        // An empty list completes empty, so getIntentNotification is tried next.
        if (currentAndUpcoming.isEmpty()) {
            maybeEmitter.onComplete();
            return;
        }

        final VibeJourney journey = currentAndUpcoming.get(0);
        final Place   from    = journey.getDeparturePoi();
        final Place   to      = journey.getArrivalPoi();
        // Both ends are inclusive: for departure 08:00 and arrival 08:30, an anchor of 07:50 gives
        // the upcoming texts and 08:15 or 08:30 gives the on-journey texts.
        final boolean current = now.compareTo(journey.getDepartureTime()) >= 0
                && now.compareTo(journey.getArrivalTime()   ) <= 0;

        String title;
        String text;
        if (current) {
            title = resources.getString(R.string.cyletec_notification_on_journey_title, from.getName(), to.getName());
            // An empty formatted title is replaced by the generic on-journey title, as in the
            // waypoint case.
            if("".equals(title)) {
                title = resources.getString(R.string.cyletec_notification_on_journey_title);
            }
            text = resources.getString(R.string.cyletec_notification_on_journey_text, from.getName(), to.getName());
        } else {
            title = resources.getString(R.string.cyletec_notification_upcoming_journeys_to_title, to.getName());
            text = resources.getString(R.string.cyletec_notification_upcoming_journeys_to_text, to.getName());
        }

        // Unlike the waypoint case, the icon here is chosen from the journey's legs.
        final boolean     publicTransport   = isPublicTransportJourney(journey);
        final Uri action  = Uri.parse(appUri + "/journey?id=" + journey.getId());
        final NotificationContent notification = new NotificationContent.Builder(title, text)
                .setProgress(
                        publicTransport ? R.drawable.cyletec_ic_public_transport : R.drawable.cyletec_ic_driving,
                        publicTransport ? R.string.cyletec_public_transport_icon_description : R.string.cyletec_driving_icon_description
                )
                .setAction(resources.getString(R.string.cyletec_action_button_text_journey_intent), action)
                .build();

        maybeEmitter.onSuccess(notification);
    }

    public final void setTracking(final boolean enable) {
        if (enable) {
            final Scheduler scheduler = Schedulers.io();
            // Snapshots and user states each trigger a recompute, and observeOn moves that work to
            // the io scheduler.
            disposables.add(intentRecorder.observeIntentState().observeOn(scheduler).flatMapCompletable(this::completeForJourneySnapshot).subscribe(JourneyNotifier::onRefreshComplete, JourneyNotifier::onRefreshError));
            disposables.add(journeyMonitor.getUserStates().observeOn(scheduler).flatMapCompletable(this::completeForUserState).subscribe(JourneyNotifier::onRefreshComplete, JourneyNotifier::onRefreshError));
            // Each configuration emission applies its flags to the recorders.
            disposables.add(transitSource
                    .observeCurrent()
                    .observeOn(scheduler)
                    .flatMapCompletable(this::completeForConfig)
                    .subscribeOn(scheduler)
                    .subscribe(JourneyNotifier::onConfigComplete, JourneyNotifier::onConfigError)
            );

            // The monitor is started after its user-state stream has been subscribed above.
            journeyMonitor.start();

            // Each inside-state emission triggers a recompute.
            disposables.add(intentRepository.observeInside()
                    .flatMapCompletable(this::completeForTransitState)
                    .subscribeOn(scheduler)
                    .subscribe(JourneyNotifier::onConfigComplete, JourneyNotifier::onConfigError)
            );

            // One immediate recompute, so the notification matches the current state without
            // waiting for a trigger.
            disposables.add(completableFromSupplier()
                    .subscribeOn(scheduler)
                    .subscribe(JourneyNotifier::onRefreshComplete, JourneyNotifier::onRefreshError)
            );
        } else {
            // Disposes every tracking subscription but leaves the composite usable. No
            // configuration stream remains to switch off the recorders, so they and the monitor
            // are turned off directly.
            disposables.clear();
            intentRecorder.setActive(false);
            journeyMonitor.stop();
            placeRecorder.setMonitoring(false);
            journeyRecorder.setActive(false);
        }

        // Runs in both branches. Two calls with true in a row add a second set of subscriptions
        // and start the monitor again.
        trackingSwitch.setEnabled(enable);
    }

    /**
     * The first leg that is not walked decides; journeys without such a leg count as public transport.
     */
    private static boolean isPublicTransportJourney(final VibeJourney journey) {
        // e.g. legs WALKING, DRIVING, TRAIN: the first non-walking leg is DRIVING, so false; an
        // all-driving journey gives false, WALKING, TRAIN gives true.
        return journey.getLegs().stream()
                .filter(JourneyNotifier::isNotWalking)
                .findFirst()
                .map(JourneyNotifier::isNotDriving)
                .orElse(Boolean.TRUE);
    }

    /**
     * Returns a boxed Boolean because it is used with Optional.map.
     */
    static Boolean isNotDriving(final VibeLeg leg) {
        return leg.getTransitMode() != ModeOfTransport.DRIVING;
    }

    private static boolean isNotWalking(final VibeLeg leg) {
        return leg.getTransitMode() != ModeOfTransport.WALKING;
    }

    /**
     * This method and the other static methods below forward to private steps, exposing them to
     * callers outside the class.
     */
    public static CompletableSource notifyAfterJourneysOf(final JourneyNotifier notifier) {
        return notifier.notifyAfterJourneys();
    }

    public static void emitNotificationOf(final JourneyNotifier notifier, final NotificationContent notification) {
        notifier.emitNotification(notification);
    }

    public static void recordSensingOf(final JourneyNotifier notifier, final MonitoringConfig3 configuration) {
        notifier.recordSensing(configuration);
    }

    public static CompletableSource handleNotification(final JourneyNotifier notifier, final NotificationContent notification) {
        return notifier.completeForNotification(notification);
    }

    /**
     * A leg is relevant when it is not walked, the same test that picks the deciding leg.
     */
    public static boolean isRelevantLeg(final VibeLeg leg) {
        return isNotWalking(leg);
    }

    /**
     * Each of the four log methods forwards to one of the empty error handlers, so the error is
     * dropped.
     */
    public static void logShowError(final Throwable error) {
        onTrackingStateError(error);
    }

    public static void logCancelError(final Throwable error) {
        onJourneyCountError(error);
    }

    public static void logUpdateError(final Throwable error) {
        onConfigError(error);
    }

    public static void logScheduleError(final Throwable error) {
        onRefreshError(error);
    }
}
