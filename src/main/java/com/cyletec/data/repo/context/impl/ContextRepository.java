/*
 * Keeps the locally stored journey transition events in step with the user's state on a journey.
 * startJourney reads the most recent stored events and builds a context Maybe from them, the
 * journey and the user state; a journey it emits is passed to loadForJourney, which checks the
 * latest stored event against that journey's id before continuing. cancelJourney turns the latest
 * stored event into a JourneyEvent and hands it to the active-journey service. The private steps
 * are reached through public static access methods, which the function classes
 * JourneyContextMapper and LegContextMapper call. The InstantSupplier supplies the current time
 * for both store queries and new records.
 */
package com.cyletec.data.repo.context.impl;

import io.reactivex.rxjava3.core.MaybeEmitter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;


import com.cyletec.context.monitoring.intent.journey.DispatchSupplier;
import com.cyletec.context.monitoring.intent.journey.JourneyActionRunner;
import com.cyletec.context.monitoring.intent.journey.JourneyDispatcher;
import com.cyletec.context.repo.impl.ContextCallSupplier;
import com.cyletec.internal.ActiveJourneyService;
import com.cyletec.internal.DelegatingCallbacks;
import com.cyletec.internal.InstantSupplier;
import com.cyletec.internal.JourneyEvent;
import com.cyletec.internal.JourneyEventType;
import com.cyletec.internal.JourneyStateService;
import com.cyletec.internal.StopEventType;
import com.cyletec.internal.Timestamps;
import com.cyletec.internal.TransitionEvent;
import com.cyletec.internal.VisitStore;
import com.cyletec.model.domain.Confidence;
import com.cyletec.model.domain.context.UserState;
import com.cyletec.model.domain.context.UserStateInfo;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeLeg;

import java.util.List;


/**
 * A repository which contains the context of the user in a journey.
 */
public class ContextRepository implements JourneyStateService {

    /**
     * Used only by saveRecord, which passes each outgoing JourneyEvent to fetchActiveJourney
     * before the deferred dispatch step runs.
     */
    private final ActiveJourneyService contextSource;

    /**
     * Holds TransitionEvent records: read through findRecent and findLatest, written by save, and
     * cleared through clearJourney and removeJourney.
     */
    private final VisitStore contextStore;

    /**
     * Gives the current epoch milliseconds, used as the time bound for store queries and as the
     * time stamped on new transition events and journey events.
     */
    private final InstantSupplier sessionProvider;

    /**
     * Constructor.
     *
     * @param contextSource Service which receives the active journey events
     * @param contextStore Local store which holds the recorded transition events
     * @param sessionProvider Service which provides time related information
     */
    public ContextRepository(
            ActiveJourneyService contextSource,
            VisitStore contextStore,
            InstantSupplier sessionProvider) {
        this.contextSource = contextSource;
        this.contextStore = contextStore;
        this.sessionProvider = sessionProvider;
    }

    /**
     * Both mappers get the same arguments, and the constructor's argument order picks the mode.
     * (journey, userState) gives mode 0, which turns the recent events list into the context
     * Maybe. (userState, journey) gives mode 1, which takes the emitted journey and runs
     * loadForJourney. Swapping the arguments swaps the steps. If the context Maybe completes
     * empty, nothing more runs and the Completable completes.
     */
    @Override
    public final Completable startJourney(VibeJourney journey, UserStateInfo userState) {
        Maybe events = contextStore.findRecent(1, sessionProvider.toEpochMillis(), true)
            .flatMapMaybe(new JourneyContextMapper(this, journey, userState));
        JourneyContextMapper loader = new JourneyContextMapper(this, userState, journey);
        return events.flatMapCompletable(loader);
    }

    /**
     * Queries with the flag set to false, where startJourney passes true. If the lookup yields
     * nothing, the switchIfEmpty branch runs a JourneyActionRunner action and completes empty, so
     * no record is built or sent. Otherwise the event is mapped to a JourneyEvent (mode 0) and
     * then sent (mode 1).
     */
    @Override
    public final Completable cancelJourney() {
        Maybe latest = contextStore.findRecent(1, sessionProvider.toEpochMillis(), false)
            .flatMapMaybe(new JourneyDispatcher(18))
            .switchIfEmpty(Completable.fromAction(new JourneyActionRunner(6)).toMaybe());
        LegContextMapper toRecord = new LegContextMapper(this, 0);
        Maybe records = latest.map(toRecord);
        LegContextMapper saveRecord = new LegContextMapper(this, 1);
        return records.flatMapCompletable(saveRecord);
    }

    /**
     * Emits the list's first element, or completes empty on an empty list; firstRecord below does
     * exactly the same.
     */
    private static MaybeSource firstOrEmpty(List context) {
        return Maybe.fromOptional(context.stream().findFirst());
    }

    private static MaybeSource firstRecord(List context) {
        return Maybe.fromOptional(context.stream().findFirst());
    }

    /**
     * Derives a new transition event from the user state and saves it, stamped with the current
     * time. Confidence uses strict thresholds: 0.9 gives CERTAIN, 0.75 gives LIKELY, 0.3 gives
     * LIKELY, and 0.25 gives UNLIKELY.
     */
    private CompletableSource buildRecord(UserStateInfo user, VibeJourney journey) {
        final boolean isFirstLegInJourney;
        final boolean isLastLegInJourney;
        final StopEventType pinVisitArrivalOrDeparture;
        if (user.getLegId() != null) {
            final VibeLeg leg = journey.getLegWithId(user.getLegId());
            // First and last leg are found by reference comparison with the ends of the leg list,
            // not by equals. In a one-leg journey both flags are true.
            isFirstLegInJourney = leg != null && leg == journey.getLegs().get(0);
            isLastLegInJourney = leg != null && leg == journey.getLegs().get(journey.getLegs().size() - 1);
            // A stop kind is set only when the user is AT_POI with a known poi on a known leg. It
            // is DEPARTURE when the poi is the very object returned as the leg's departure poi,
            // and ARRIVAL otherwise.
            if (user.getState() == UserState.AT_POI && user.getPoi() != null && leg != null) {
                pinVisitArrivalOrDeparture = user.getPoi() == leg.getDeparturePoi()
                    ? StopEventType.DEPARTURE
                    : StopEventType.ARRIVAL;
            } else {
                pinVisitArrivalOrDeparture = null;
            }
        } else {
            isFirstLegInJourney = false;
            isLastLegInJourney = false;
            pinVisitArrivalOrDeparture = null;
        }
        JourneyEventType type = null;
        switch (user.getState()) {
            case ON_JOURNEY_LEG:
                type = JourneyEventType.USER_STARTED_JOURNEY_LEG;
                break;
            case AT_POI:
                type = JourneyEventType.USER_ARRIVED_AT_STOP;
                break;
            default:
                type = JourneyEventType.UNKNOWN;
        }
        Confidence confidence = user.getConfidenceScore() > .75
            ? Confidence.CERTAIN
            : user.getConfidenceScore() > .25 ? Confidence.LIKELY : Confidence.UNLIKELY;
        return contextStore.save(new TransitionEvent(journey.getId(), user.getLegId(),
            pinVisitArrivalOrDeparture, type, isFirstLegInJourney, isLastLegInJourney,
            sessionProvider.toEpochMillis(), confidence, false));
    }

    /**
     * Reads the latest stored event up to now and passes it, together with stateId, to the
     * DelegatingCallbacks step. If the lookup yields nothing, that step is skipped and the
     * Completable completes.
     */
    private Completable loadState(String stateId) {
        Maybe latest = contextStore.findLatest(1, sessionProvider.toEpochMillis())
            .flatMapMaybe(new JourneyDispatcher(19));
        DelegatingCallbacks reuseOrLoad = new DelegatingCallbacks(8, this, stateId);
        return latest.flatMapCompletable(reuseOrLoad);
    }

    /**
     * Completes at once when the stored event's id already equals newStateId; otherwise clears the
     * stored journey data kept under newStateId.
     */
    private CompletableSource reuseOrLoad(String newStateId, TransitionEvent currentState) {
        if (currentState.getId().equals(newStateId)) {
            return Completable.complete();
        }
        return contextStore.clearJourney(newStateId);
    }

    /**
     * Completable.defer builds the follow-up source only when subscribed, so it starts after
     * loadState for the current journey id has completed. If loadState fails, the follow-up never
     * runs.
     */
    private CompletableSource loadForJourney(UserStateInfo userState, VibeJourney journey, VibeJourney currentJourney) {
        return loadState(currentJourney.getId())
            .andThen(Completable.defer(new ContextCallSupplier(this, userState, journey, 5)));
    }

    /**
     * Maybe.create runs the emitter anew on each subscription, so the outcome is decided per
     * subscriber from the captured list.
     */
    private MaybeSource emitContext(VibeJourney journey, UserStateInfo userState, List<TransitionEvent> result) {
        JourneyStateEmitter emitter = new JourneyStateEmitter(this, result, journey, userState);
        return Maybe.create(emitter);
    }

    private static void noop() {
    }

    // Completes without a value when the latest stored event already reflects the user state,
    // otherwise emits the journey
    private void notifyObserver(List<TransitionEvent> result, VibeJourney journey, UserStateInfo userState, MaybeEmitter emitter) {
        // Only the first (most recent) event is checked. An empty list falls through and emits the
        // journey.
        if (result.size() > 0) {
            final TransitionEvent current = result.get(0);
            final VibeLeg userStateLeg = userState.getLegId() != null
                ? journey.getLegWithId(userState.getLegId())
                : null;
            // An event without a label counts as matching any leg, including a user state with no
            // leg id.
            final boolean sameLegIds = current.getLabel() != null
                ? current.getLabel().equals(userState.getLegId())
                : true;
            final boolean isPinVisitMarker;
            if (current.getId().equals(journey.getId()) && sameLegIds) {
                final JourneyEventType state;
                switch (userState.getState()) {
                    case ON_JOURNEY_LEG:
                        state = JourneyEventType.USER_STARTED_JOURNEY_LEG;
                        break;
                    case AT_POI:
                        state = JourneyEventType.USER_ARRIVED_AT_STOP;
                        break;
                    default:
                        state = JourneyEventType.UNKNOWN;
                        break;
                }
                // The event matches only if its category equals the type derived from the state
                // and its kind equals the expected stop kind. Example: the user is AT_POI at the
                // leg's departure poi, so the expected values are USER_ARRIVED_AT_STOP and
                // DEPARTURE. When the poi or the leg is missing, the kind must be null.
                isPinVisitMarker = current.getCategory() == state &&
                    current.getKind() == (
                        (userState.getPoi() != null && userStateLeg != null)
                        ? (
                            userState.getPoi() == userStateLeg.getDeparturePoi()
                                ? StopEventType.DEPARTURE
                                : StopEventType.ARRIVAL
                        )
                        : null
                    );
            } else {
                isPinVisitMarker = false;
            }
            // A pinned ARRIVAL event of the same journey also completes empty, whatever the leg or
            // state.
            final boolean isLeaveMarker = isPinVisitMarker || (journey.getId().equals(current.getId())
                && current.isPinned() && current.getKind() == StopEventType.ARRIVAL);
            if (isLeaveMarker) {
                emitter.onComplete();
                return;
            }
        }
        emitter.onSuccess(journey);
    }

    /**
     * Copies the event's fields and pairs the stored event time with the conversion time in
     * Timestamps.
     */
    private JourneyEvent toRecord(TransitionEvent transition) {
        return new JourneyEvent(transition.getId(), transition.getLabel(),
            transition.getKind(), transition.isActive(), transition.isPinned(),
            transition.getCategory(), transition.getConfidence(),
            new Timestamps(transition.getTimestamp(), sessionProvider.toEpochMillis()));
    }

    /**
     * The dispatch supplier is deferred, so it runs only after fetchActiveJourney completes. An
     * error there skips it.
     */
    private CompletableSource saveRecord(JourneyEvent record) {
        return contextSource.fetchActiveJourney(record)
            .andThen(Completable.defer(new DispatchSupplier(4, this, record)));
    }

    /**
     * Removes the stored events kept under the event's journey id.
     */
    private CompletableSource loadRecord(JourneyEvent leg) {
        return contextStore.removeJourney(leg.getJourneyId());
    }

    /**
     * Each access method forwards unchanged to the private member of the same name, so the
     * function classes in this package can call it.
     */
    public static MaybeSource accessFirstOrEmpty(List context) {
        return firstOrEmpty(context);
    }

    public static JourneyEvent accessToRecord(ContextRepository repository, TransitionEvent transition) {
        return repository.toRecord(transition);
    }

    public static CompletableSource accessSaveRecord(ContextRepository repository, JourneyEvent record) {
        return repository.saveRecord(record);
    }

    public static CompletableSource accessReuseOrLoad(ContextRepository repository, String newStateId, TransitionEvent currentState) {
        return repository.reuseOrLoad(newStateId, currentState);
    }

    public static CompletableSource accessBuildRecord(ContextRepository repository, UserStateInfo user, VibeJourney journey) {
        return repository.buildRecord(user, journey);
    }

    public static MaybeSource accessFirstRecord(List context) {
        return firstRecord(context);
    }

    public static MaybeSource accessEmitContext(ContextRepository repository, VibeJourney journey, UserStateInfo userState, List result) {
        return repository.emitContext(journey, userState, result);
    }

    public static CompletableSource accessLoadRecord(ContextRepository repository, JourneyEvent leg) {
        return repository.loadRecord(leg);
    }

    public static void accessNoop() {
        noop();
    }

    public static void accessNotifyObserver(ContextRepository repository, List result, VibeJourney journey, UserStateInfo userState, MaybeEmitter emitter) {
        repository.notifyObserver(result, journey, userState, emitter);
    }

    public static CompletableSource accessLoadForJourney(ContextRepository repository, UserStateInfo userState, VibeJourney journey, VibeJourney currentJourney) {
        return repository.loadForJourney(userState, journey, currentJourney);
    }
}
