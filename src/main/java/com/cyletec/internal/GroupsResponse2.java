/*
 * JSON success response whose "data" object carries feed groups and nudge items in two lists;
 * unknown properties are ignored and the type is marked for removal.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@Deprecated(forRemoval = true)
public class GroupsResponse2 extends SuccessResponse {
    @JsonProperty("data")
    private final Content data;

    private GroupsResponse2() {
        // Starts with a Content whose lists are both empty; the nested class's private constructor
        // is reachable from the outer class.
        this(new Content());
    }

    public GroupsResponse2(final Content data) {
        this.data = data;
    }

    public final Content getData() {
        return data;
    }

    public static class Content {

        @JsonProperty("groups")
        private final List<FeedResponse2> groups;

        @JsonProperty("nudgeItems")
        private final List<FeedEntry> nudgeItems;

        private Content() {
            this(0);
        }

        public Content(final int ignored) {
            this.groups = new ArrayList<>();
            this.nudgeItems = new ArrayList<>();
        }

        /**
         * Both getters return read-only views; a missing "groups" or "nudgeItems" leaves the
         * matching list empty.
         */
        public final List<FeedResponse2> getGroups() {
            return Collections.unmodifiableList(groups);
        }

        public final List<FeedEntry> getNudgeItems() {
            return Collections.unmodifiableList(nudgeItems);
        }
    }
}
