/*
 * JSON model of an ordered route of AfterNodeTrigger nodes, together with the prefix already
 * visited. The constructor fixes that prefix once, up to and including a given trigger.
 * hasNodeWithId looks a node up by id and asks canVisit whether it may come next given that
 * prefix. Fields equal to their defaults are left out when it is written.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class Route2 {
    @JsonProperty("id")
    private final String id;
    @JsonProperty("nodes")
    private final List<AfterNodeTrigger> nodes;
    @JsonProperty("visitedNodes")
    private final List<AfterNodeTrigger> visitedNodes;

    private Route2() {
        this("", null, null);
    }

    public Route2(final int ignored) {
        this("", null, null);
    }

    private Boolean canVisit(final AfterNodeTrigger afterNodeTrigger) {
        // after is the most recently visited node, or null when nothing has been visited.
        final AfterNodeTrigger after = this.visitedNodes.isEmpty() ? null : this.visitedNodes.get(this.visitedNodes.size() - 1);
        if (afterNodeTrigger.equals(after)) {
            return true;
        }
        if (this.visitedNodes.contains(afterNodeTrigger)) {
            return false;
        }
        // visitedNodes is always a leading slice of nodes, so its last index is also the last
        // visited node's position in nodes; a trigger before it, or absent from nodes (index -1),
        // is rejected.
        final int lastIndex = this.visitedNodes.size() - 1;
        if (lastIndex != -1 && this.nodes.indexOf(afterNodeTrigger) < lastIndex) {
            return false;
        }
        final int afterIndex = afterNodeTrigger.getAfterIndex();
        if (afterIndex < 0) {
            return true;
        }
        // The last visited node must sit at or beyond the trigger's afterIndex: with nodes
        // [A,B,C,D] and B last visited, C passes with afterIndex 1 (1 >= 1) but fails with 2; with
        // nothing visited and no null node, indexOf(null) is -1, so any non-negative afterIndex
        // fails.
        return this.nodes.indexOf(after) >= afterIndex;
    }

    public static boolean hasId(final String s, final AfterNodeTrigger afterNodeTrigger) {
        return Route2.idMatches(s, afterNodeTrigger);
    }

    public final String getId() {
        return this.id;
    }

    public final List<AfterNodeTrigger> getNodes() {
        return Collections.unmodifiableList(this.nodes);
    }

    public Route2(final String id, final List<AfterNodeTrigger> nodes, final AfterNodeTrigger afterNodeTrigger) {

        this.nodes = new ArrayList<>();
        this.visitedNodes = new ArrayList<>();
        this.id = id;
        if (nodes != null) {
            this.nodes.addAll(nodes);
            if (nodes.size() > 0) {
                // Only the first occurrence counts, and a trigger not in the list leaves
                // visitedNodes empty; for example, nodes [A,B,C] with B give visited [A,B].
                final int lastIndex = nodes.indexOf(afterNodeTrigger);
                if (lastIndex >= 0) {
                    this.visitedNodes.addAll(nodes.subList(0, lastIndex + 1));
                }
            }
        }
    }

    public final boolean hasNodeWithId(final String targetId) {
        if (targetId == null) {
            return false;
        }
        // Only the first node whose id matches is checked, and the result is false when none
        // matches.
        return this.nodes.stream()
                .filter(node -> Route2.idMatches(targetId, node))
                .findFirst()
                .map(node -> Route2.canVisitNode(node, this))
                .orElse(false);
    }

    private static boolean idMatches(final String targetId, final AfterNodeTrigger node) {
        // equals is called on targetId, so a node with a null id gives false rather than an
        // exception.
        return targetId.equals(node.getNodeId());
    }

    public static Boolean canVisitNode(final AfterNodeTrigger node, final Route2 route) {
        return route.canVisit(node);
    }
}
