/*
 * Jackson-mapped value pairing a node id with an index, read from "afterIndex" or its alias
 * "onlyTriggerAfterNodeIndex". Equality and hashing use only the node id, so two triggers with the
 * same id but different indices are equal. On write, values equal to those of a default instance
 * are left out.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_DEFAULT)
public class AfterNodeTrigger {

    @JsonProperty("id")
    private final String nodeId;

    @JsonAlias("onlyTriggerAfterNodeIndex")
    @JsonProperty("afterIndex")
    private final int afterIndex;

    /**
     * No-argument path used by Jackson; it ends in an id of "" and an index of -1.
     */
    private AfterNodeTrigger() {
        this(0);
    }

    public AfterNodeTrigger(int unused) {
        this("", -1);
    }

    public AfterNodeTrigger(String nodeId, int afterIndex) {
        this.nodeId = nodeId;
        this.afterIndex = afterIndex;
    }

    public final String getNodeId() {
        return nodeId;
    }

    public final int getAfterIndex() {
        return afterIndex;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        var that = (AfterNodeTrigger) o;
        return this.nodeId.equals(that.nodeId);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.nodeId);
    }
}
