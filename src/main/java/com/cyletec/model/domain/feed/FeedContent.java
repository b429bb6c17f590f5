/*
 * Carries the feed's groups and nudge items, read from the JSON keys "groups" and "items" or from
 * a Parcel. Both constructors build private ArrayLists, so later changes to a caller's lists do
 * not reach this object, and the getters hand out unmodifiable views of them. The Parcel layout is
 * the group list followed by the nudge list, each written with writeTypedList.
 */
package com.cyletec.model.domain.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated(forRemoval = true)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class FeedContent implements Parcelable {

    public static final Parcelable.Creator<FeedContent> CREATOR = new Parcelable.Creator<>() {

        @Override
        public FeedContent createFromParcel(Parcel in) {
            return new FeedContent(in);
        }

        @Override
        public FeedContent[] newArray(int size) {
            return new FeedContent[size];
        }
    };

    @JsonProperty("groups")
    private final List<FeedGroup> feedGroups;

    @JsonProperty("items")
    private final List<NudgeItem> nudgeItems;

    public FeedContent(Parcel in) {
        this.feedGroups = new ArrayList<>();
        // Reading order must match writeToParcel: groups first, then nudge items, each through its
        // own CREATOR.
        in.readTypedList(feedGroups, FeedGroup.CREATOR);

        this.nudgeItems = new ArrayList<>();
        in.readTypedList(this.nudgeItems, NudgeItem.CREATOR);
    }

    // Default constructor required for JSON (de)serialization
    private FeedContent() {
        this(null, null);
    }

    public FeedContent(List<FeedGroup> feedGroups, List<NudgeItem> nudgeItems) {
        // A null argument yields an empty list instead of null, which is how the no-argument
        // constructor ends up with two empty lists.
        this.feedGroups = new ArrayList<>();
        if (feedGroups != null) {
            this.feedGroups.addAll(feedGroups);
        }

        this.nudgeItems = new ArrayList<>();
        if (nudgeItems != null) {
            this.nudgeItems.addAll(nudgeItems);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<FeedGroup> getFeedGroups() {
        // The view reflects this object's list but rejects add or remove calls.
        return Collections.unmodifiableList(feedGroups);
    }

    public List<NudgeItem> getNudgeItems() {
        return Collections.unmodifiableList(nudgeItems);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(feedGroups);
        dest.writeTypedList(nudgeItems);
    }

}
