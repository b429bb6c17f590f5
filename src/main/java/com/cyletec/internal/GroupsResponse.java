/*
 * Maps a JSON object whose "data" field holds a "groups" array of FeedResponse items, ignoring
 * unknown fields at both levels. getGroups returns a read-only view of that list. When "groups" is
 * absent, the list created at construction stays empty.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupsResponse extends SuccessResponse {

    @JsonProperty("data")
    private final GroupsData data;

    private GroupsResponse() {
        this(new GroupsData(null));
    }

    public GroupsResponse(GroupsData groupsData) {
        this.data = groupsData;
    }

    public final List<FeedResponse> getGroups() {
        return Collections.unmodifiableList(GroupsData.getGroupsOf(data));
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GroupsData {

        @JsonProperty("groups")
        private final List<FeedResponse> groups = new ArrayList<>();

        private GroupsData() {
            this(0);
        }

        public GroupsData(int i) {
        }

        public static List getGroupsOf(GroupsData groupsData) {
            return groupsData.groups;
        }

        public GroupsData(Object o) {
            this();
        }
    }

}
