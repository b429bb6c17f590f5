/*
 * Keeps a single journey graph in a reactive store and answers lookups on it. submitJourney reuses
 * the stored graph when its id matches the journey and otherwise builds a new node list from the
 * journey's legs and saves it. Each leg yields three nodes, departure, leg body and arrival, whose
 * ids come from buildNodeId, and legs after the first may get a position value from earlier nodes
 * when leg trackers match their locations. getJourney and observeNode look up a node, store the
 * graph with that node as the current trigger, then emit the stored graph.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import com.cyletec.model.domain.ModeOfTransport;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeLeg;
import com.cyletec.model.domain.place.Poi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

public class JourneyGraphRepositoryImpl implements VibeJourneyRepository {

    private final ReactiveStore<Route2> graphRepository;

    public JourneyGraphRepositoryImpl(final ReactiveStore<Route2> graphRepository) {
        this.graphRepository = graphRepository;
    }

    @Override
    public final Single<Route2> submitJourney(final VibeJourney journey,
                                               final Map<String, LegTracker> allLegTrackers) {
        // An empty store and a graph for another journey both end up empty, so switchIfEmpty
        // builds and saves a fresh graph.
        final Maybe<Route2> storedGraph = graphRepository.observeFirst();
        return storedGraph.flatMap(graph -> matchJourneyId(journey, graph))
                .switchIfEmpty(mapJourneyNodes(journey, allLegTrackers)
                        .flatMap(graph -> saveGraph((Route2) graph)));
    }

    @Override
    public final Single<Route2> getJourney(final String journeyId) {
        // The supplied error source is used when no graph is stored, and an unknown node id fails
        // with the IllegalArgumentException from nodeIdMissing.
        return graphRepository.query(JourneyGraphRepositoryImpl::noGraphError)
                .flatMap(graph -> findNodeById(journeyId, graph));
    }

    public final Single<Route2> observeNode(final AfterNodeTrigger node) {
        // The first step stores a copy of the graph with the node as its trigger only if the graph
        // contains that node; the graph is then read back, and an empty store at that point
        // becomes an IllegalStateException.
        return graphRepository.queryMappedLazy(JourneyGraphRepositoryImpl::noGraphSingle,
                        graph -> matchNodeRoute(node, (Route2) graph))
                .andThen(graphRepository.observeFirst()
                        .switchIfEmpty(Single.error(new IllegalStateException("Unexpected error, graph missing - but was just edited"))));
    }

    private static Single nodeIdMissing() {
        return Single.error(new IllegalArgumentException("NodeId is not present in graph"));
    }

    @Override
    public final String serialize(final UserStateSnapshot snapshot) {
        // Null and IDLE snapshots have no node id; otherwise the id comes from the snapshot's leg
        // and POI.
        return snapshot == null
                || snapshot == UserStateSnapshot.IDLE
                ? null
                : buildNodeId(snapshot.requireLeg(), snapshot.getPoi());
    }

    private static Single mapJourneyNodes(final VibeJourney journey,
                                           final Map allLegTrackers) {
        // fromCallable defers the node computation until subscription and turns an exception
        // thrown while building nodes into an error signal.
        return Single.fromCallable(() -> journeyNodes(journey, allLegTrackers))
                .flatMap(nodes -> buildGraph(journey, nodes));
    }

    public static List<AfterNodeTrigger> journeyNodes(final VibeJourney journey,
                                                      final Map<String, LegTracker> allLegTrackers) {
        final List<VibeLeg> legs = journey.getLegs();
        // A journey with no legs gives an empty node list, so the graph built for it has no nodes.
        if (legs.isEmpty()) {
            return Collections.emptyList();
        }
        final List<AfterNodeTrigger> nodes = new ArrayList<>();
        final VibeLeg firstLeg = legs.get(0);
        // The first leg's three nodes are appended in order with -1, since no earlier leg exists
        // to match them.
        nodes.add(new AfterNodeTrigger(buildNodeId(firstLeg, firstLeg.getDeparturePoi()),
                -1));
        nodes.add(new AfterNodeTrigger(buildNodeId(firstLeg, null),
                -1));
        nodes.add(new AfterNodeTrigger(buildNodeId(firstLeg, firstLeg.getArrivalPoi()),
                -1));

        // One-element arrays let the per-leg lambdas carry these values across iterations.
        // difIndex starts at 1, the index of the first leg's middle node; transportIndex holds
        // that index only when the first leg is not walking, and null otherwise.
        final int[] difIndex = {1};
        final Integer[] transportIndex = {firstLeg.getTransitMode() != ModeOfTransport.WALKING
                ? difIndex[0]
                : null};

        // Legs are processed strictly in order because each call reads the nodes and indices left
        // by the calls before it.
        IntStream.range(1, legs.size())
                .forEach(i -> collectLegNodes(legs, allLegTrackers, transportIndex, difIndex, nodes, i));

        return nodes;
    }

    static void collectLegNodes(final List<VibeLeg> legs,
                                        final Map<String, LegTracker> allLegTrackers,
                                        final Integer[] transportIndex,
                                        final int[] difIndex,
                                        final List<AfterNodeTrigger> nodes,
                                        final int curLegIndex) {
        final VibeLeg curLeg = legs.get(curLegIndex);
        // Defaults with -1 are prepared before the lookup so the finally block can append them on
        // every path, including the early return.
        final AfterNodeTrigger[] dep = {new AfterNodeTrigger(buildNodeId(curLeg, curLeg.getDeparturePoi()),
                -1)};
        final AfterNodeTrigger[] mid = {new AfterNodeTrigger(buildNodeId(curLeg, null),
                -1)};
        final AfterNodeTrigger[] arr = {new AfterNodeTrigger(buildNodeId(curLeg, curLeg.getArrivalPoi()),
                -1)};

        try {
            final LegTracker curLegTracker = allLegTrackers.get(curLeg.getId());
            if (curLegTracker == null) {
                // without a tracker the leg's nodes are appended in order
                return;
            }

            final boolean[] depDone = {false};
            final boolean[] arrDone = {false};
            final boolean[] midDone = {false};

            // Each earlier leg that has a tracker is tested, locations are matched with a
            // tolerance of 0f, and the done flags keep only the first match for each of the three
            // nodes.
            IntStream.range(0, curLegIndex)
                    .forEach(i -> {
                        final VibeLeg otherLeg = legs.get(i);
                        final LegTracker otherLegTracker = allLegTrackers.get(otherLeg.getId());
                        if (otherLegTracker == null) {
                            return;
                        }
                        if (!depDone[0] && otherLegTracker.matchLocation(
                                curLeg.getDeparturePoi().getLocation(), 0f) != null) {
                            // The value prefers the middle node index of the latest non-walking
                            // leg and otherwise uses the previous leg's middle node index; for
                            // example, with a walking first leg and nodes [dep, mid, arr], a
                            // matching second-leg departure gets 1.
                            final int insertAt = transportIndex[0] == null
                                    ? difIndex[0]
                                    : transportIndex[0];
                            dep[0] = new AfterNodeTrigger(buildNodeId(curLeg, curLeg.getDeparturePoi()),
                                    insertAt);
                            depDone[0] = true;
                        }
                        // The arrival value is the list size before this leg's nodes are added, so
                        // for the second leg it is 3.
                        if (!arrDone[0] && otherLegTracker.matchLocation(
                                curLeg.getArrivalPoi().getLocation(), 0f) != null) {
                            //for arrival we always append
                            arr[0] = new AfterNodeTrigger(buildNodeId(curLeg, curLeg.getArrivalPoi()),
                                    nodes.size());
                            arrDone[0] = true;
                        }
                        if (!midDone[0]) {
                            // check the other leg's departure and arrival against this leg's tracker
                            if (curLegTracker.matchLocation(otherLeg.getDeparturePoi().getLocation(), 0f) != null
                                    || curLegTracker.matchLocation(
                                    otherLeg.getArrivalPoi().getLocation(), 0f) != null) {
                                final int insertAt = transportIndex[0] == null
                                        ? difIndex[0]
                                        : transportIndex[0];
                                mid[0] = new AfterNodeTrigger(buildNodeId(curLeg, null),
                                        insertAt);
                                midDone[0] = true;
                            }
                        }
                    });
        } finally {
            // The three nodes are always appended in the order departure, middle, arrival, whether
            // or not any match was found.
            nodes.add(dep[0]);
            nodes.add(mid[0]);
            nodes.add(arr[0]);
            // The middle node's index becomes the fallback for the next leg, and for a non-walking
            // leg also the transport index; for example, after the second leg six nodes exist and
            // this middle node is at index 4 when no earlier node equals it.
            difIndex[0] = nodes.indexOf(mid[0]);
            if (curLeg.getTransitMode() != ModeOfTransport.WALKING) {
                transportIndex[0] = difIndex[0];
            }
        }
    }

    static SingleSource buildGraph(final VibeJourney journey, final List nodes) {
        // A newly built graph has no current trigger; observeNode sets one later.
        return Single.just(
                new Route2(journey.getId(), nodes, null));
    }

    private SingleSource findNodeById(final String nodeId, final Route2 graph) {
        return graph.getNodes()
                .stream()
                .filter(n -> nodeIdEquals(nodeId, n))
                .findFirst()
                .map(this::observeNode)
                .orElseGet(JourneyGraphRepositoryImpl::nodeIdMissing);
    }

    /**
     * The graph is emitted only after the save completes, and a save error skips the emission.
     */
    private SingleSource saveGraph(final Route2 graph) {
        return graphRepository.save(Single.just(graph))
                .andThen(Single.just(graph));
    }

    static MaybeSource matchJourneyId(final VibeJourney journey,
                                         final Route2 data) {
        // The journey id must be non-null since equals is called on it, and a mismatch yields
        // empty so the caller builds a new graph.
        if (journey.getId().equals(data.getId())) {
            return Maybe.just(data);
        }
        return Maybe.empty();
    }

    private static MaybeSource matchNodeRoute(final AfterNodeTrigger nodeTrigger, final Route2 graph) {
        // A node absent from the graph yields empty instead of a graph with that trigger set.
        if (graph.hasNodeWithId(nodeTrigger.getNodeId())) {
            return Maybe.just(new Route2(graph.getId(), graph.getNodes(), nodeTrigger));
        }
        return Maybe.empty();
    }

    private static boolean nodeIdEquals(final String node, final AfterNodeTrigger nodeTrigger) {
        return node.equals(nodeTrigger.getNodeId());
    }

    private static SingleSource noGraphError() {
        return Single.error(new IllegalStateException("No graph available"));
    }

    private static SingleSource noGraphSingle() {
        return Single.error(new IllegalStateException("No graph available"));
    }

    /**
     * Example: leg id "L1" and a POI with source id "P9" give "L1_P9"; without a POI the id is
     * just "L1", the id of that leg's middle node.
     */
    public static String buildNodeId(final VibeLeg leg, final Poi place) {
        if (place == null) {
            return leg.getId();
        }
        return leg.getId() + "_" + place.getSourceId();
    }

    /**
     * Both initial helpers return the same "No graph available" error that the store lookups use
     * when no graph exists.
     */
    public static SingleSource initialValue() {
        return noGraphError();
    }

    public static SingleSource initialState() {
        return noGraphSingle();
    }
}
