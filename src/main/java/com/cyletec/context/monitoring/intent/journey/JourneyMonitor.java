/*
 * Turns location fixes and repository change signals into journey states written through the
 * session state repository. startSubscriptions wires three background streams (journey count
 * changes, user visits and accurate buffered fixes) plus one read of the last location. Both
 * location paths go through evaluateLocation, where a static semaphore lets only one check run at
 * a time. A check loads the last snapshot and goes on only if it is stale or forced. It then takes
 * the day's due intents, validates each against time and position, merges the survivors with past
 * intents, and resolves them into a new snapshot. scheduledTimeOn converts every schedule into
 * system-zone wall-clock time for these comparisons.
 */
package com.cyletec.context.monitoring.intent.journey;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;


import android.location.Location;


import com.cyletec.context.monitoring.intent.JourneyRunnable;
import com.cyletec.internal.JourneyIntentRepository;
import com.cyletec.internal.JourneySnapshot;
import com.cyletec.internal.JourneyState2;
import com.cyletec.internal.LocationUtils;
import com.cyletec.internal.IntentMonitorConfig;
import com.cyletec.internal.PlaceRoutingService;
import com.cyletec.internal.SessionStateRepository;
import com.cyletec.internal.UserPlaceRepository;
import com.cyletec.internal.ValidationStatus;
import com.cyletec.internal.VibeJourneyApi;
import com.cyletec.internal.sensing.location.LocationTracker;
import com.cyletec.model.domain.Confidence;
import com.cyletec.model.domain.journey.Scheduling;
import com.cyletec.model.domain.journey.SchedulingType;
import com.cyletec.model.domain.journey.VibeJourneyIntent;
import com.cyletec.model.domain.journey.VibeLocalTimeScheduling;
import com.cyletec.model.domain.journey.VibeRepeating;
import com.cyletec.model.domain.journey.VibeTimeWindowScheduling;
import com.cyletec.model.domain.journey.VibeTimestampScheduling;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.place.Place;
import com.cyletec.model.domain.place.Poi;
import com.cyletec.model.domain.place.UserPlace;


import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.stream.Collectors;
import java.util.stream.Stream;



public class JourneyMonitor {

    /**
     * Lead time before the earliest departure from which validateIntent starts testing
     * reachability; for example, an 08:00 departure is tested only after 07:00.
     */
    private static final Duration MARGIN = Duration.ofHours(1L);
    /**
     * The semaphore is static, so its single permit is shared by every JourneyMonitor in the
     * process. While one location check holds it, acquireLock makes any other location event
     * complete without checking rather than wait.
     */
    private static final Semaphore updateLock = new Semaphore(1);

    /**
     * Holds every subscription made by startSubscriptions and refreshLocation. clear() in
     * stopSubscriptions disposes them but leaves the container usable, so a later start can add to
     * it again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Guarded by this object's monitor; it makes startSubscriptions idempotent and gates
     * refreshLocation.
     */
    private boolean started;

    private final IntentMonitorConfig config;
    private final SessionStateRepository client;
    private final VibeJourneyApi intentRepository;
    private final JourneyIntentRepository historyRepository;
    private final UserPlaceRepository userPlaceRepository;
    private final LocationTracker locationProvider;
    private final PlaceRoutingService poiRepository;

    /**
     * Only stores the collaborators; nothing is subscribed until startSubscriptions is called.
     */
    public JourneyMonitor(IntentMonitorConfig config,
                          SessionStateRepository client,
                          VibeJourneyApi intentRepository,
                          JourneyIntentRepository historyRepository,
                          UserPlaceRepository userPlaceRepository,
                          LocationTracker locationProvider,
                          PlaceRoutingService poiRepository) {
        this.config = config;
        this.client = client;
        this.intentRepository = intentRepository;
        this.historyRepository = historyRepository;
        this.userPlaceRepository = userPlaceRepository;
        this.locationProvider = locationProvider;
        this.poiRepository = poiRepository;
    }

    /**
     * Each stream runs on the io scheduler and ends in empty callbacks. A failure therefore ends
     * that stream silently, and it stays ended until a stop and restart.
     */
    public final void startSubscriptions() {
        synchronized (this) {
            if (started) {
                return;
            }
            started = true;

            Observable<Long> journeyCount = intentRepository.observeJourneyCount();
            Function journeyCountHandler = count -> loadPoisAt((Long) count);
            Completable journeyUpdates = journeyCount.flatMapCompletable(journeyCountHandler);
            Scheduler scheduler = Schedulers.io();
            disposables.add(journeyUpdates.subscribeOn(scheduler)
                                        .subscribe(JourneyMonitor::noOpD, JourneyMonitor::ignoreErrorC));

            Observable<Long> userVisits = poiRepository.observeUserVisits();
            Function visitHandler = visits -> loadPoisLater((Long) visits);
            disposables.add(userVisits.flatMapCompletable(visitHandler).subscribeOn(scheduler)
                                                                .subscribe(JourneyMonitor::noOpE, JourneyMonitor::ignoreErrorD));

            Flowable<Location> bufferedLocations = locationProvider.bufferedLocations();
            // Only fixes with an accuracy strictly below getMinDistanceMeters reach
            // forceLocationUpdate, so the forced path never sees a fix without accuracy.
            Flowable<Location> accurateLocations = bufferedLocations.filter(location -> isAccurate(location));
            Function locationHandler = location -> forceLocationUpdate((Location) location);
            // Fixes are handled one after another with a prefetch of 2. A forced check that finds
            // the semaphore held by refreshLocation's check is dropped, not queued.
            Completable locationUpdates = accurateLocations.concatMapCompletable(locationHandler, 2);
            Function errorHandler = error -> emptyOnError((Throwable) error);
            // Upstream errors become completion, so the location stream ends quietly instead of
            // reaching its error callback.
            disposables.add(locationUpdates.onErrorResumeNext(errorHandler).subscribeOn(scheduler)
                                                                      .subscribe(JourneyMonitor::noOpB,
                                                                         JourneyMonitor::ignoreErrorF));
            // Runs while this monitor is still held; isStarted re-enters the same monitor and
            // already sees started as true.
            refreshLocation();
        }
    }

    /**
     * Disposal also cancels in-flight checks; a check holding the semaphore gives it back through
     * its doFinally when disposed.
     */
    public final void stopSubscriptions() {
        synchronized (this) {
            if (started) {
                disposables.clear();
                started = false;
            }
        }
    }

    public final boolean isStarted() {
        synchronized (this) {
            return started;
        }
    }

    /**
     * Reads one location and evaluates it without forcing, so it causes work only for an accurate
     * fix and a stale snapshot. It does nothing while not started.
     */
    public final void refreshLocation() {
        if (isStarted()) {
            Maybe<Location> lastLocation = locationProvider.locationFlow();
            Function locationHandler = location -> getIntentForLocation((Location) location);
            disposables.add(lastLocation.flatMapCompletable(locationHandler).subscribeOn(Schedulers.io())
                                                                      .subscribe(JourneyMonitor::noOpC,
                                                                         JourneyMonitor::ignoreErrorB));
        }
    }

    /**
     * The comparison is strict: an accuracy equal to getMinDistanceMeters is rejected here, while
     * evaluateLocation's non-forced test accepts it.
     */
    private boolean isAccurate(Location location) {
        return location.hasAccuracy() &&
               location.getAccuracy() < config.getMinDistanceMeters();
    }

    /**
     * The last stored snapshot goes through requestContext. When the snapshot is fresh the Maybe
     * is empty and nothing else runs; otherwise the intents for time's date are loaded and
     * resolved. With force true the staleness test always passes.
     */
    public final Completable checkIntentsAt(boolean force, GeoCoordinates coordinates,
                                       LocalDateTime time) {
        LocalDate date = time.toLocalDate();
        Maybe staleState = client.loadState()
                                  .flatMapMaybe(stateSnapshot -> requestContext(force, time, coordinates,
                                                                     stateSnapshot));
        Function intentLoader = validated2 -> loadIntentsForDate(date, time, coordinates, validated2);
        return staleState.flatMapCompletable(intentLoader);
    }

    /**
     * Ignores the emitted value; on subscription it runs a new JourneyRunnable for this monitor
     * with argument 3.
     */
    CompletableSource loadPoisLater(Long time) {
        return Completable.fromAction(new JourneyRunnable(this, 3));
    }

    /**
     * Ignores the emitted count; on subscription it runs a new JourneyRunnable for this monitor
     * with argument 2.
     */
    CompletableSource loadPoisAt(Long time) {
        return Completable.fromAction(new JourneyRunnable(this, 2));
    }

    // Emits when the last state is forced, outdated, has no position or is too far away; completes empty otherwise.
    private void emitIfStale(boolean force, JourneySnapshot stateSnapshot,
                             LocalDateTime time,
                             GeoCoordinates coordinates,
                             MaybeEmitter emitter) {
        // Example with getMinIntervalMillis 60000: a snapshot from 10:00:00 is stale at 10:01:30,
        // because 10:01:00 is before it. The null test comes before the distance test, so a
        // missing position never reaches distanceMeters.
        if (force ||
            stateSnapshot.getDeviceTime().plus(config.getMinIntervalMillis(), ChronoUnit.MILLIS).isBefore(time) ||
            stateSnapshot.getLocation() == null ||
            LocationUtils.distanceMeters(coordinates, stateSnapshot.getLocation()) > config.getMinDistanceMeters()) {
            emitter.onSuccess(Boolean.TRUE);
        } else {
            emitter.onComplete();
        }
    }

    /**
     * Wraps emitIfStale so the decision is made at subscription, against the snapshot just loaded.
     */
    MaybeSource requestContext(boolean force, LocalDateTime time,
                               GeoCoordinates coordinates,
                               JourneySnapshot stateSnapshot) {
        return Maybe.create(emitter -> emitIfStale(force, stateSnapshot, time, coordinates, emitter));
    }

    /**
     * Only intents due that day reach validateIntent, which saves and drops invalidated ones. The
     * remaining list is zipped with the history repository's past intents, so both sources must
     * succeed before resolveIntents runs. The last parameter receives the staleness flag.
     */
    CompletableSource loadIntentsForDate(LocalDate date, LocalDateTime time,
                                      GeoCoordinates coordinates,
                                      Object _ignoredObj) {
        Single<List<VibeJourneyIntent>> intents = intentRepository.getIntentsForDay(date);
        Observable<VibeJourneyIntent> intentFlow = intents.flattenAsObservable(list -> list);
        Observable<VibeJourneyIntent> dueIntents = intentFlow.filter(intent -> isIntentDueNow(time, intent));
        Function validator = intent -> validateIntent(coordinates, time, date, (VibeJourneyIntent) intent);
        Single mergedIntents = Single.zip(dueIntents.flatMapMaybe(validator).toList(),
                                    historyRepository.getPastIntents(),
                                    (list, list1) -> mergeSets((List) list, (List) list1));
        Function resolver = set -> resolveIntents(coordinates, time, (Set) set);
        return mergedIntents.flatMapCompletable(resolver);
    }

    /**
     * Duplicates collapse by VibeJourneyIntent's equals and hashCode, and the resulting set has no
     * defined order.
     */
    private static Set<VibeJourneyIntent> mergeSets(List<VibeJourneyIntent> stream,
                                                    List<VibeJourneyIntent> activeJourneysIds2) {
        stream.size();
        activeJourneysIds2.size();
        return Stream.concat(stream.stream(), activeJourneysIds2.stream()).collect(Collectors.toSet());
    }

    /**
     * Records a REFRESH_SEARCH snapshot that names just the one place-derived intent.
     */
    CompletableSource refreshSearch(LocalDateTime time, GeoCoordinates coordinates,
                                 VibeJourneyIntent journeyId) {
        return client.updateState(new JourneySnapshot(JourneyState2.REFRESH_SEARCH, time, coordinates, Collections.singletonList(journeyId)));
    }

    /**
     * Returns a Maybe that emits the intent only while its status stays NOT_VALIDATED. Any other
     * status is first saved through saveIntentForDay under date, and then the intent is dropped.
     * Schedules are evaluated on time's own date.
     */
    MaybeSource validateIntent(GeoCoordinates coordinates,
                               LocalDateTime time, LocalDate date,
                               VibeJourneyIntent intent) {
        LocalDate timeDate = time.toLocalDate();
        LocalDateTime departureStart =
                scheduledTimeOn(intent.getDepartureScheduling(), intent.getRepeating(), timeDate, TimeBound.EARLIEST);
        LocalDateTime departureEnd =
                scheduledTimeOn(intent.getDepartureScheduling(), intent.getRepeating(), timeDate, TimeBound.LATEST);

        ValidationStatus status;

        // A departure schedule that is missing or does not apply on this date leaves the intent
        // untouched.
        if (departureStart == null || departureEnd == null) {
            status = ValidationStatus.NOT_VALIDATED;
        } else {
            LocalDateTime arrivalLatest =
                    scheduledTimeOn(intent.getArrivalScheduling(), intent.getRepeating(), timeDate, TimeBound.LATEST);
            // When the latest arrival is known, it replaces the end of the departure window as the
            // cutoff.
            if (arrivalLatest != null) {
                departureEnd = arrivalLatest;
            } else {
                Scheduling departureScheduling1 = intent.getDepartureScheduling();
                if (departureScheduling1 != null) {
                    // Example: an 08:00 to 08:30 window with no arrival gets a cutoff of 09:00. A
                    // LOCAL_TIME departure keeps start and end equal.
                    if (departureScheduling1.getType() == SchedulingType.TIME_WINDOW) {
                        // without an arrival time the departure window is doubled
                        departureEnd = departureStart.plus(Duration.between(departureStart,
                                                                            departureEnd).multipliedBy(2));
                    }
                }
            }

            // Once time is past the cutoff, the intent is invalidated regardless of position.
            if (time.isAfter(departureEnd)) {
                status = ValidationStatus.INVALIDATED_TIME_WINDOW_ENDED;
            } else if (time.isAfter(departureStart.minus(MARGIN)) &&
                       validateTime(intent, time, coordinates, timeDate)) {
                // Reached only after the start minus MARGIN (for an 08:00 start, after 07:00), and
                // only when validateTime finds an excessive required speed or a passed arrival
                // deadline.
                status = ValidationStatus.INVALIDATED_UNREACHABLE;
            } else {
                Place departure = intent.getDeparturePoi();
                Place arrival = intent.getArrivalPoi();

                // The position tests need both places; without them the intent is kept.
                if (departure == null || arrival == null) {
                    status = ValidationStatus.NOT_VALIDATED;
                } else if (departureStart.isBefore(time)) {
                    double arrivalDistance = LocationUtils.distanceMeters(coordinates,
                                                                             arrival.getLocation());
                    double arrivalDistStr = LocationUtils.distanceMeters(arrival.getLocation(),
                                                                            departure.getLocation());
                    // within 250 m of the destination
                    if (arrivalDistance <= 250) {
                        status = ValidationStatus.INVALIDATED_ARRIVED_AT_DESTINATION;
                    } else {
                        // remaining distance as a percentage of the whole journey
                        double percent = (LocationUtils.distanceMeters(coordinates,
                                                                          arrival.getLocation()) / arrivalDistStr) * 100;
                        // Example: with a 10 km journey, 2.5 km left gives 25 and invalidates,
                        // while 4 km left gives 40 and keeps the intent. If departure and arrival
                        // coincide, the divisor is zero and the percentage is infinite, so only
                        // the 250 m test can invalidate.
                        if (percent <= 30) {
                            status = ValidationStatus.INVALIDATED_DISTANCE_FROM_DESTINATION;
                        } else {
                            status = ValidationStatus.NOT_VALIDATED;
                        }
                    }
                } else {
                    status = ValidationStatus.NOT_VALIDATED;
                }
            }
        }
        // NOT_VALIDATED needs no write. Every other status is persisted before the Maybe decides,
        // so a failed save fails this intent's validation and the whole check.
        Completable save = ValidationStatus.NOT_VALIDATED == status ? Completable.complete() :
                intentRepository.saveIntentForDay(intent, date);
        return save.andThen(Maybe.create(emitter -> emitValidatedIntent(status, intent, emitter)));
    }

    /**
     * True when the coordinates are farther than getHomeDistanceMeters from the place;
     * resolveIntents keeps the place only in that case.
     */
    private boolean isNearPlace(GeoCoordinates coordinates, UserPlace place) {
        return LocationUtils.distanceMeters(coordinates,
                                               place.getLocation()) > config.getHomeDistanceMeters();
    }

    // True when a scheduled place can no longer be reached in time.
    private boolean validateTime(VibeJourneyIntent intent, LocalDateTime time, GeoCoordinates coordinates, LocalDate date) {
        Place departure = intent.getDeparturePoi();

        if (departure != null) {
            LocalDateTime departureLatest = scheduledTimeOn(intent.getDepartureScheduling(),
                                                            intent.getRepeating(), date, TimeBound.LATEST);
            // The isAfter guard keeps the time span positive, so the division never hits zero. A
            // departure deadline that has already passed is not counted as unreachable here.
            if (departureLatest != null && departureLatest.isAfter(time)) {
                // required speed in m/s
                double speed = LocationUtils.distanceMeters(coordinates,
                                                               departure.getLocation()) / (Duration.between(time,
                                                                                                            departureLatest).toMillis() / 1000.0);
                // 55.55 m/s is about 200 km/h. For example, 10 km with 120 s left needs 83.3 m/s
                // and returns true.
                if (speed > 55.55) {
                    return true;
                }
            }
        }
        Place arrival = intent.getArrivalPoi();

        if (arrival != null) {
            LocalDateTime arrivalLatest = scheduledTimeOn(intent.getArrivalScheduling(),
                                                          intent.getRepeating(), date, TimeBound.LATEST);
            if (arrivalLatest != null) {
                // An arrival deadline at or before time counts as unreachable at once.
                if (!arrivalLatest.isAfter(time)) {
                    return true;
                }
                // required speed in m/s
                double speed = LocationUtils.distanceMeters(coordinates,
                                                               arrival.getLocation()) / (Duration.between(time,
                                                                                                          arrivalLatest).toMillis() / 1000.0);

                if (speed > 55.55) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * With no intents, the outcome depends on the current user place. If the position is beyond
     * the home distance from it, a RETURN_HOME snapshot is written. Otherwise a place-derived
     * intent triggers REFRESH_SEARCH, and UNKNOWN is written when none is found. Both of those
     * branches end empty, so returnHome runs only in the away case.
     */
    CompletableSource resolveIntents(GeoCoordinates coordinates, LocalDateTime time,
                                  Set<VibeJourneyIntent> intents) {
        if (intents.isEmpty()) {
            Maybe<UserPlace> currentPlace = userPlaceRepository.observeCurrentPlace();
            Maybe awayFromPlace = currentPlace.filter(place -> isNearPlace(coordinates, place));
            Maybe poiIntents = Maybe.defer(() -> findIntentsSourceAt(time))
                    .switchIfEmpty(client.updateState(new JourneySnapshot(JourneyState2.UNKNOWN, time, coordinates, null)).toMaybe());
            Function searchRefresher = intent -> refreshSearch(time, coordinates, (VibeJourneyIntent) intent);
            Maybe placeOrIntents = awayFromPlace.switchIfEmpty(poiIntents.flatMapCompletable(searchRefresher).toMaybe());
            Function homeReturner = place -> returnHome(time, coordinates, (UserPlace) place);
            return placeOrIntents.flatMapCompletable(homeReturner);
        }
        // For a non-empty set, intents whose window contains time form the active list, and
        // requestJourneyUpdate picks the state from it.
        Single<List<VibeJourneyIntent>> activeIntents = Observable.fromStream(intents.stream().filter(intent -> isIntentActiveAt(time, intent))).toList();
        Function journeyUpdater = linkedIntents -> requestJourneyUpdate(time, coordinates, intents,
                                                                      (List<VibeJourneyIntent>) linkedIntents);
        return activeIntents.flatMapCompletable(journeyUpdater);
    }

    private MaybeSource findIntentsSourceAt(LocalDateTime time) {
        return findIntentsAt(time);
    }

    /**
     * Looks up a departure place at time's epoch milliseconds in the system zone, and falls back
     * to an arrival place only when that lookup is empty. A found place becomes an
     * UNLIKELY-confidence intent; the result is empty when neither lookup emits.
     */
    private Maybe<VibeJourneyIntent> findIntentsAt(LocalDateTime time) {
        long l = time.atZone(ZoneId.systemDefault())
                     .toInstant()
                     .toEpochMilli();
        Maybe<Poi> poisAt = poiRepository.findDeparturePoi(l);
        Function toDeparture = poi -> buildDepartureIntent((Poi) poi);
        Maybe departures = poisAt.map(toDeparture);
        Maybe<Poi> poisLater = poiRepository.findArrivalPoi(l);
        Function toArrival = poi -> buildArrivalIntent((Poi) poi);
        return departures.switchIfEmpty(poisLater.map(toArrival));
    }

    /**
     * Example with an 08:00 to 08:30 departure window and no arrival: false at 07:50, and true at
     * 09:00 because there is no end. False when neither bound applies on the date.
     */
    private boolean isIntentActiveAt(LocalDateTime time, VibeJourneyIntent intent) {
        LocalDate date = time.toLocalDate();
        LocalDateTime startTime = scheduledTimeOn(intent.getDepartureScheduling(), intent.getRepeating(), date,
                                                  TimeBound.EARLIEST);
        if (startTime != null && time.isBefore(startTime)) {
            return false;
        }
        LocalDateTime endTime = scheduledTimeOn(intent.getArrivalScheduling(), intent.getRepeating(), date, TimeBound.LATEST);
        if (endTime != null && time.isAfter(endTime)) {
            return false;
        }
        return startTime != null || endTime != null;
    }

    /**
     * Decides which of the day's intents are checked at all. A departure given as a timestamp is
     * excluded straight away, as are paused intents and intents snoozed for time's date.
     */
    private boolean isIntentDueNow(LocalDateTime time, VibeJourneyIntent intent) {
        Scheduling arrival = intent.getArrivalScheduling();
        Scheduling departure = intent.getDepartureScheduling();

        if (departure instanceof VibeTimestampScheduling) {
            return false;
        }
        Map<String, String> attributes = intent.getAttributes();

        if (Boolean.parseBoolean(attributes.get("INTENT_PAUSED"))) {
            return false;
        }
        String dateSnoozed = attributes.get("INTENT_SNOOZED_FOR");
        if (dateSnoozed != null) {
            // LocalDate.parse expects ISO yyyy-MM-dd text and throws on anything else, which fails
            // the filter and so the whole check.
            LocalDate snoozedDate = LocalDate.parse(dateSnoozed);
            if (time.toLocalDate().equals(snoozedDate)) {
                return false;
            }
        }

        if (arrival != null || departure != null) {
            // An arrival timestamp keeps the intent due until that instant; otherwise a repeating
            // rule limits it to its active dates, and with neither the intent stays due.
            if (arrival instanceof VibeTimestampScheduling) {
                Instant instant = time.atZone(ZoneId.systemDefault()).toInstant();
                return instant.isBefore(Instant.ofEpochMilli(((VibeTimestampScheduling) arrival).getTimestamp()));
            }
            if (departure instanceof VibeTimestampScheduling) {
                VibeTimestampScheduling timestampScheduling = (VibeTimestampScheduling) departure;
                LocalDate at = Instant.ofEpochMilli(timestampScheduling.getTimestamp()).atZone(timestampScheduling.getZoneId()).toLocalDate();
                return time.toLocalDate().equals(at);
            }
            VibeRepeating repeating = intent.getRepeating();
            if (repeating != null) {
                return repeating.isActiveOnDate(time.toLocalDate());
            }
        }
        return true;
    }

    /**
     * Returns the schedule's start or end on date as system-zone wall-clock time. It returns null
     * when the schedule is missing, when its class does not match its type, or when it does not
     * apply on date. Non-timestamp schedules apply only through a repeating rule that is active on
     * date.
     */
    private static LocalDateTime scheduledTimeOn(Scheduling scheduling,
                                                 VibeRepeating repeating, LocalDate date, TimeBound bound) {
        if (scheduling == null) {
            return null;
        }
        if (scheduling.getType() == SchedulingType.TIMESTAMP || (repeating == null ? false
                                                                                   : repeating.isActiveOnDate(date))) {
            LocalTime time;
            ZoneId zoneId;

            switch (scheduling.getType()) {
                case TIME_WINDOW:
                    if (scheduling instanceof VibeTimeWindowScheduling) {
                        // LOCAL_TIME below ignores bound, so its earliest and latest times are the
                        // same.
                        time = TimeBound.EARLIEST == bound ?
                                ((VibeTimeWindowScheduling) scheduling).getLocalTimeWindowStart() :
                                ((VibeTimeWindowScheduling) scheduling).getLocalTimeWindowEnd();
                        zoneId = ((VibeTimeWindowScheduling) scheduling).getZoneId();
                    } else {
                        return null;
                    }
                    break;
                case LOCAL_TIME:
                    if (scheduling instanceof VibeLocalTimeScheduling) {
                        time = ((VibeLocalTimeScheduling) scheduling).getTimeOfDay();
                        zoneId = ((VibeLocalTimeScheduling) scheduling).getZoneId();
                    } else {
                        return null;
                    }
                    break;
                case TIMESTAMP:
                    if (scheduling instanceof VibeTimestampScheduling) {
                        VibeTimestampScheduling timestampScheduling =
                                (VibeTimestampScheduling) scheduling;
                        LocalDateTime dateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(timestampScheduling.getTimestamp()),
                                                                         timestampScheduling.getZoneId());
                        // The date test uses the timestamp's own zone, but the result is in the
                        // system zone, so near midnight the returned date can differ from date.
                        if (date.equals(dateTime.toLocalDate())) {
                            return LocalDateTime.ofInstant(Instant.ofEpochMilli(timestampScheduling.getTimestamp()),
                                                           ZoneId.systemDefault());
                        }
                    }
                    return null;
                default:
                    scheduling.getType();
                    return null;
            }
            // The result is wall-clock time in the system zone, converted from the scheduling's zone;
            // ZonedDateTime.of only moves times in a daylight-saving gap forward by the gap, so
            // 02:30 in a zone skipping 02:00 to 03:00 becomes 03:30.
            return ZonedDateTime.of(date, time, zoneId).withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
        }
        return null;
    }

    /**
     * With no active intents, UPCOMING_JOURNEY carries the whole set; otherwise ON_JOURNEY carries
     * only the active ones.
     */
    private CompletableSource requestJourneyUpdate(LocalDateTime time, GeoCoordinates coordinates,
                                        Set<VibeJourneyIntent> intents, List<VibeJourneyIntent> linkedIntents) {
        return client.updateState(linkedIntents.isEmpty() ?
                                          new JourneySnapshot(JourneyState2.UPCOMING_JOURNEY,
                                                              time,
                                                              coordinates,
                                                              intents) :
                                          new JourneySnapshot(JourneyState2.ON_JOURNEY,
                                                              time,
                                                              coordinates,
                                                              linkedIntents));
    }

    /**
     * Writes a RETURN_HOME snapshot that carries no intents.
     */
    CompletableSource returnHome(LocalDateTime time, GeoCoordinates coordinates, UserPlace place) {
        return client.updateState(new JourneySnapshot(JourneyState2.RETURN_HOME, time, coordinates,
                                                      null));
    }

    /**
     * Non-forced entry for a single read location; a null location completes at once.
     */
    Completable getIntentForLocation(Location location) {
        if (location == null) {
            return Completable.complete();
        }
        return evaluateLocation(location, false);
    }

    /**
     * Forced entry for buffered fixes: accuracy was already filtered, and the staleness test
     * always passes.
     */
    CompletableSource forceLocationUpdate(Location location) {
        return evaluateLocation(location, true);
    }

    /**
     * Non-forced fixes need an accuracy no greater than getMinDistanceMeters. After that the
     * semaphore decides: if another check holds it, the Maybe is empty and this fix is dropped;
     * otherwise checkIntentsForLocation runs and releases it.
     */
    private Completable evaluateLocation(Location location, boolean forceUpdate) {
        if (!forceUpdate && (!location.hasAccuracy() ||
                             location.getAccuracy() > config.getMinDistanceMeters())) {
            return Completable.complete();
        }
        Maybe<Boolean> lockRequest = Maybe.create(emitter -> acquireLock(emitter));
        Function locationCheck = _flag -> checkIntentsForLocation(location, forceUpdate, _flag);
        return lockRequest.flatMapCompletable(locationCheck);
    }

    private CompletableSource checkIntentsForLocation(Location location, boolean forceUpdate, Object _flag) {
        GeoCoordinates coordinates = new GeoCoordinates(location.getLatitude(),
                                                        location.getLongitude());
        // The fix's own timestamp, not the current clock, drives the staleness and schedule tests.
        LocalDateTime eventTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(location.getTime()),
                                                          ZoneId.systemDefault());
        Completable check = checkIntentsAt(forceUpdate, coordinates, eventTime);
        // Gives back the permit taken in acquireLock exactly once, when the check completes, fails
        // or is disposed; emptyResultOnError then only swallows the failure.
        Completable checkAndRelease = check.doFinally(updateLock::release);
        Function releaseOnError = error -> emptyResultOnError((Throwable) error);
        return checkAndRelease.onErrorResumeNext(releaseOnError);
    }

    /**
     * Turns any failure of a check into completion, so one failed check does not end the buffered
     * location stream.
     */
    private static CompletableSource emptyResultOnError(Throwable _ignored) {
        return Completable.complete();
    }

    private static VibeJourneyIntent buildArrivalIntent(Poi _forwarded) {
        return new VibeJourneyIntent.Builder()
                                .arrivingTo(_forwarded)
                                .withConfidence(Confidence.UNLIKELY)
                                .build();
    }

    private static CompletableSource emptyOnError(Throwable _ignored) {
        return Completable.complete();
    }

    private static VibeJourneyIntent buildDepartureIntent(Poi _forwarded) {
        return new VibeJourneyIntent.Builder()
                                .departingFrom(_forwarded)
                                .withConfidence(Confidence.UNLIKELY)
                                .build();
    }

    // Emits only when no other location update is running.
    private static void acquireLock(MaybeEmitter emitter) {
        // tryAcquire never blocks. The permit taken here is released by the doFinally in
        // checkIntentsForLocation.
        if (updateLock.tryAcquire()) {
            emitter.onSuccess(Boolean.TRUE);
        } else {
            emitter.onComplete();
        }
    }

    /**
     * Empty completion and error callbacks for the subscriptions in startSubscriptions and
     * refreshLocation.
     */
    private static void noOpE() {
    }

    private static void ignoreErrorC(Throwable _ignored) {
    }

    /**
     * Finishes the Maybe from validateIntent: only NOT_VALIDATED intents are passed on.
     */
    private static void emitValidatedIntent(ValidationStatus _trigger, VibeJourneyIntent _forwarded,
                                            MaybeEmitter _sink) {
        if (ValidationStatus.NOT_VALIDATED == _trigger) {
            _sink.onSuccess(_forwarded);
        } else {
            _sink.onComplete();
        }
    }

    private static void noOpD() {
    }

    private static void ignoreErrorF(Throwable _ignored) {
    }

    private static void ignoreErrorB(Throwable _ignored) {
    }

    private static void noOpC() {
    }

    private static void ignoreErrorD(Throwable _ignored) {
    }

    private static void noOpB() {
    }

    /**
     * Chooses the start or the end of a TIME_WINDOW schedule in scheduledTimeOn; other schedule
     * types ignore it.
     */
    public enum TimeBound {
        EARLIEST,
        LATEST
    }
}
