/*
 * Turns the journey state kept by a SessionStateRepository into notification content, and switches
 * journey monitoring on and off. setActive(true) starts the JourneyMonitor, relays each state
 * snapshot into a PublishSubject that observeIntentState exposes, refreshes location once and
 * queues an intent sync, all on the io scheduler. setActive(false) waits for the sync worker,
 * stops the monitor, clears the stored state and then drops the held subscriptions.
 * createNotification reads the monitor's started flag under the same lock that setActive uses. It
 * then waits for the stored snapshot and picks texts, icon and action from the snapshot's state
 * and its first journey intent.
 */
package com.cyletec.context.monitoring.intent;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import android.content.res.Resources;
import android.net.Uri;

import com.cyletec.R;
import com.cyletec.context.monitoring.intent.journey.JourneyMonitor;
import com.cyletec.data.model.notification.NotificationContent;
import com.cyletec.internal.ActionSource;
import com.cyletec.internal.JourneySnapshot;
import com.cyletec.internal.SessionStateRepository;
import com.cyletec.internal.WorkScheduler;
import com.cyletec.model.domain.ModeOfTransport;
import com.cyletec.model.domain.journey.VibeJourneyIntent;
import com.cyletec.model.domain.journey.VibeLegIntent;
import com.cyletec.model.domain.place.Place;

import java.util.List;


/**
 * Implementation of a {@link ActionSource} to create and update journey related notification.
 * <p>
 * This implementations listens to JourneyState and creates a new Notification based on that.
 * </p>
 */
public final class JourneyNotificationFactory implements ActionSource
{

    public JourneyNotificationFactory(SessionStateRepository intentSource, JourneyMonitor intentMonitor, WorkScheduler workScheduler,
                                      Resources resources, String vibePrefix)
    {
        this.intentSource = intentSource;
        this.journeyIntents = intentMonitor;
        this.workScheduler = workScheduler;
        this.resources = resources;
        this.vibePrefix = "vibe://" + vibePrefix;
    }

    /**
     * Builds the notification content for the current journey state
     *
     * @return the notification content, or null if the monitoring is not started or there is nothing to show
     */
    public final NotificationContent createNotification()
    {
        // Only the flag read holds the monitor lock; the blocking state load below runs outside
        // it.
        boolean started;
        synchronized (journeyIntents)
        {
            started = journeyIntents.isStarted();
        }
        if (!started)
        {
            return null;
        }
        // blockingGet waits on the calling thread until the repository delivers the snapshot.
        JourneySnapshot snapshot = intentSource.loadState().blockingGet();
        switch (snapshot.getState())
        {
            // Any state without its own case below, including UNKNOWN, gets the fixed idle title
            // and text.
            default:
            case UNKNOWN:
                // requires the intent list in this state as well
                snapshot.getJourneyIntents().size();
                return new NotificationContent.Builder(
                        resources.getString(R.string.cyletec_notification_idle_title),
                        resources.getString(R.string.cyletec_notification_idle_text)
                ).build();

            // Only the first intent in the list is shown. The arrival place is preferred for the
            // texts and the departure place is the fallback. With neither place there is no
            // notification.
            case UPCOMING_JOURNEY: {
                List<VibeJourneyIntent> intents = snapshot.getJourneyIntents();
                if (intents == null || intents.isEmpty())
                {
                    return null;
                }
                VibeJourneyIntent intent = intents.get(0);
                String title;
                String text;
                Place from = intent.getDeparturePoi();
                Place to = intent.getArrivalPoi();
                if (to == null)
                {
                    if (from == null)
                    {
                        return null;
                    }
                    title = resources.getString(R.string.cyletec_notification_upcoming_journeys_from_title, from.getName());
                    text = resources.getString(R.string.cyletec_notification_upcoming_journeys_from_text, from.getName());
                }
                else
                {
                    title = resources.getString(R.string.cyletec_notification_upcoming_journeys_to_title, to.getName());
                    text = resources.getString(R.string.cyletec_notification_upcoming_journeys_to_text, to.getName());
                }

                // The icon and its description follow isPublicTransportIntent, so a journey whose
                // first non-walking leg is driving gets the driving icon and any other gets the
                // public transport icon.
                boolean hasPublicTransportLeg = isPublicTransportIntent(intent);
                int iconRef = hasPublicTransportLeg ? R.drawable.cyletec_ic_public_transport : R.drawable.cyletec_ic_driving;
                int descriptionRef = hasPublicTransportLeg ?
                        R.string.cyletec_public_transport_icon_description : R.string.cyletec_driving_icon_description;

                Uri actionUri = Uri.parse(vibePrefix + "/journey_intent?id=" + intent.getId());
                return new NotificationContent.Builder(title, text)
                        .setProgress(iconRef, descriptionRef)
                        .setAction(resources.getString(R.string.cyletec_action_button_text_journey_intent), actionUri)
                        .build();
            }

            // Same first-intent rule as above, but every combination of known and unknown places
            // gives a notification. Each title that resolves to an empty string falls back to the
            // generic on-journey title.
            case ON_JOURNEY: {
                List<VibeJourneyIntent> intents = snapshot.getJourneyIntents();
                if (intents == null || intents.isEmpty())
                {
                    return null;
                }
                VibeJourneyIntent intent = intents.get(0);
                String title;
                String text;
                Place from = intent.getDeparturePoi();
                Place to = intent.getArrivalPoi();
                if (to == null)
                {
                    if (from == null)
                    {
                        title = resources.getString(R.string.cyletec_notification_on_journey_from_unknown_title);
                        if ("".equals(title))
                        {
                            title = resources.getString(R.string.cyletec_notification_on_journey_title);
                        }
                        text = resources.getString(R.string.cyletec_notification_on_journey_from_unknown_text);
                    }
                    else
                    {
                        title = resources.getString(R.string.cyletec_notification_on_journey_from_title, from.getName());
                        if ("".equals(title))
                        {
                            title = resources.getString(R.string.cyletec_notification_on_journey_title);
                        }
                        text = resources.getString(R.string.cyletec_notification_on_journey_from_text, from.getName());
                    }
                }
                else
                {
                    if (from == null)
                    {
                        title = resources.getString(R.string.cyletec_notification_on_journey_to_title, to.getName());
                        if ("".equals(title))
                        {
                            title = resources.getString(R.string.cyletec_notification_on_journey_title);
                        }
                        text = resources.getString(R.string.cyletec_notification_on_journey_to_text, to.getName());
                    }
                    else
                    {
                        // With both places known, the generic title resource is formatted with the
                        // departure name first and the arrival name second; its fallback call
                        // below passes no names.
                        title = resources.getString(R.string.cyletec_notification_on_journey_title, from.getName(), to.getName());
                        if ("".equals(title))
                        {
                            title = resources.getString(R.string.cyletec_notification_on_journey_title);
                        }
                        text = resources.getString(R.string.cyletec_notification_on_journey_text, from.getName(), to.getName());
                    }
                }

                // Icon, description and action link are built the same way as for an upcoming
                // journey.
                boolean hasPublicTransportLeg = isPublicTransportIntent(intent);
                int iconRef = hasPublicTransportLeg ? R.drawable.cyletec_ic_public_transport : R.drawable.cyletec_ic_driving;
                int descriptionRef = hasPublicTransportLeg ?
                        R.string.cyletec_public_transport_icon_description : R.string.cyletec_driving_icon_description;

                Uri actionUri = Uri.parse(vibePrefix + "/journey_intent?id=" + intent.getId());
                return new NotificationContent.Builder(title, text)
                        .setProgress(iconRef, descriptionRef)
                        .setAction(resources.getString(R.string.cyletec_action_button_text_journey_intent), actionUri)
                        .build();
            }
            // A search refresh names the arrival place if known, else the departure place, and
            // returns null with neither. It carries no progress icon and no action.
            case REFRESH_SEARCH: {
                List<VibeJourneyIntent> intents = snapshot.getJourneyIntents();
                if (intents == null || intents.isEmpty())
                {
                    return null;
                }
                VibeJourneyIntent intent = intents.get(0);
                String title;
                String text;
                Place to = intent.getArrivalPoi();
                if (to == null)
                {
                    Place from = intent.getDeparturePoi();
                    if (from == null)
                    {
                        return null;
                    }
                    title = resources.getString(R.string.cyletec_notification_search_departures_title, from.getName());
                    text = resources.getString(R.string.cyletec_notification_search_departures_text, from.getName());
                }
                else
                {
                    title = resources.getString(R.string.cyletec_notification_search_journey_title, to.getName());
                    text = resources.getString(R.string.cyletec_notification_search_journey_text, to.getName());
                }
                return new NotificationContent.Builder(title, text).build();
            }
            // Returning home needs no intent list, so its fixed texts are built even when the list
            // is empty.
            case RETURN_HOME: {
                String title = resources.getString(R.string.cyletec_notification_home_journey_title);
                String text = resources.getString(R.string.cyletec_notification_home_journey_text);
                return new NotificationContent.Builder(title, text).build();
            }
        }
    }

    /**
     * Starts or stops the monitoring of journey intents
     */
    public final void setActive(boolean active)
    {
        // Locks the same monitor that createNotification locks for its started check, so a start
        // or stop request does not interleave with that check.
        synchronized (journeyIntents)
        {
            if (active)
            {
                journeyIntents.startSubscriptions();
                // Each new snapshot is pushed into the subject through IntentEventConsumer kind 0,
                // which is what observeIntentState subscribers receive. The subscription is kept
                // in disposables so that deactivation can end it.
                Disposable stateObserver = intentSource.observeState()
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new IntentEventConsumer(subject, 0));
                disposables.add(stateObserver);

                // Runs getAction once now, which refreshes the monitor's location, then queues the
                // journey intent sync worker.
                disposables.add(getAction().subscribeOn(Schedulers.io()).subscribe());
                disposables.add(workScheduler.enqueueJourneyIntentSync().subscribeOn(Schedulers.io()).subscribe());
            }
            else
            {
                // Order matters here. The monitor is stopped only after the worker's completable
                // completes, and the stored state is cleared after that. When the chain
                // terminates, LocationCleanupRunnable kind 0 clears disposables, which ends the
                // state relay and this chain's own subscription. If a step errors, the later steps
                // are skipped but the cleanup still runs.
                disposables.add(workScheduler
                        .observeWorker("com.cyletec.jobs.JourneyIntentFactSyncWorker")
                        .andThen(Completable.fromAction(new JourneyRunnable(journeyIntents, 0)))
                        .andThen(intentSource.clearState())
                        .subscribeOn(Schedulers.io())
                        .doAfterTerminate(new LocationCleanupRunnable(disposables, 0))
                        .subscribe());
            }
        }
    }

    @Override
    public final Completable getAction()
    {
        // Each subscription refreshes the monitor's location once, and nothing runs until someone
        // subscribes.
        return Completable.fromAction(new JourneyRunnable(journeyIntents, 1));
    }

    public final Observable<JourneySnapshot> observeIntentState()
    {
        // hide lets callers only observe. A PublishSubject replays nothing, so subscribers see
        // only snapshots relayed after they subscribe.
        return subject.hide();
    }

    /**
     * Holds the subscriptions made by setActive. It is cleared rather than disposed, so a later
     * activation can add to it again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final PublishSubject subject = PublishSubject.create();
    private final SessionStateRepository intentSource;
    private final JourneyMonitor journeyIntents;
    private final WorkScheduler workScheduler;
    private final Resources resources;
    private final String vibePrefix;

    /**
     * The first leg that is not walking decides: the result is true unless that leg is driving.
     * Legs WALKING then DRIVING give false; all-walking legs or no legs give true.
     */
    private static boolean isPublicTransportIntent(VibeJourneyIntent intent)
    {
        return intent.getLegs().stream()
                .filter(JourneyNotificationFactory::isNotWalkingLeg)
                .findFirst()
                .map(JourneyNotificationFactory::isNotDrivingLeg)
                .orElse(Boolean.TRUE);
    }

    /**
     * Returns a boxed Boolean so it fits Optional.map in isPublicTransportIntent.
     */
    public static Boolean isNotDrivingLeg(VibeLegIntent intent)
    {
        return isNotDriving(intent);
    }

    private static Boolean isNotDriving(VibeLegIntent v)
    {
        return v.getTransitMode() != ModeOfTransport.DRIVING;
    }

    /**
     * Filter that skips walking legs when looking for the leg that decides the icon.
     */
    public static boolean isNotWalkingLeg(VibeLegIntent intent)
    {
        return isNotWalking(intent);
    }

    private static boolean isNotWalking(VibeLegIntent v)
    {
        return v.getTransitMode() != ModeOfTransport.WALKING;
    }
}
