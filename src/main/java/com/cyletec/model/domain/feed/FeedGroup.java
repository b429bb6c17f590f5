/*
 * Describes one feed group: an id, a score, a last-update time, its ordered feed items and an
 * optional VibeJourney. It is filled from JSON or rebuilt from a Parcel, and getFocusedItemAt
 * scans the items to find which one is in focus at a given time. The item list is copied on
 * construction and exposed only as an unmodifiable view. The Parcel layout is id, score,
 * lastUpdated, items, then journeyContent, and the private Parcel constructor must read in that
 * same order.
 */
package com.cyletec.model.domain.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.ParcelUtils;
import com.cyletec.model.domain.journey.VibeJourney;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

@Deprecated(forRemoval = true)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class FeedGroup implements Parcelable {

    public static final Parcelable.Creator<FeedGroup> CREATOR = new Creator<>() {

        @Override
        public FeedGroup createFromParcel(Parcel in) {
            return new FeedGroup(in, 0);
        }

        @Override
        public FeedGroup[] newArray(int size) {
            return new FeedGroup[size];
        }
    };

    @JsonProperty("id")
    private final String id;

    @JsonProperty("score")
    private final double score;

    @JsonProperty("lastUpdated")
    private final long lastUpdated;

    @JsonProperty("items")
    private final List<FeedItem> items;

    @JsonProperty("journeyContent")
    private final VibeJourney journeyContent;

    private FeedGroup(Parcel in) {
        String id = in.readString();
        // A parcel holding a null id fails here with NullPointerException, before any group is
        // built whose equals would call id.equals.
        Objects.requireNonNull(id);
        this.id = id;
        this.score = in.readDouble();
        this.lastUpdated = in.readLong();

        this.items = new ArrayList<>();
        in.readTypedList(items, FeedItem.CREATOR);

        // journeyContent may be null; it is written with writeParcelable and read back through
        // ParcelUtils by class.
        this.journeyContent = ParcelUtils.readParcelable(in, VibeJourney.class);
    }

    public FeedGroup(Parcel in, int i) {
        this(in);
    }

    // Default constructor required for JSON (de)serialization
    private FeedGroup() {
        // Uses an empty id rather than null so equals can call id.equals, and passes null items,
        // which become an empty list.
        this("", 0D, 0, null, null);
    }

    public FeedGroup(String id,
                     double score,
                     long lastUpdated,
                     List<FeedItem> feedItems,
                     VibeJourney journeyContent) {
        this.id = id;
        this.score = score;
        this.lastUpdated = lastUpdated;
        this.items = new ArrayList<>();
        if (feedItems != null) {
            this.items.addAll(feedItems);
        }
        this.journeyContent = journeyContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FeedGroup feedGroup = (FeedGroup) obj;
        // Score is compared with Double.compare, so two NaN scores count as equal and 0.0 differs
        // from -0.0.
        return Double.compare(feedGroup.score, score) == 0
                && lastUpdated == feedGroup.lastUpdated
                && id.equals(feedGroup.id)
                && items.equals(feedGroup.items)
                && Objects.equals(journeyContent, feedGroup.journeyContent);
    }

    /**
     * Returns the id of the latest item whose focus has started at the given time,
     * or an empty String if there is none.
     *
     * @param actualMap The time to check against
     * @return the item id.
     */
    public String getFocusedItemAt(long actualMap) {
        // Starting the iterator at size walks the list from its last element backwards, so the
        // latest item is the one latest in list order, not the one with the greatest timestamp.
        ListIterator<FeedItem> it = items.listIterator(items.size());
        FeedItem actualItem = null;

        while (it.hasPrevious()) {
            FeedItem item = it.previous();
            // A focus start of 0 or less means no focus and is skipped. For example, with focus
            // starts [100, 0, 300] and time 250, 300 is too late, 0 is skipped, and the first
            // item's id is returned; at time 50 none qualify and the result is "".
            if (item.getFocusStartTimestamp() > 0
                    && item.getFocusStartTimestamp() <= actualMap) {
                actualItem = item;
                break;
            }
        }

        return actualItem == null ? "" : actualItem.getId();
    }

    public String getId() {
        return id;
    }

    public List<FeedItem> getItems() {
        return Collections.unmodifiableList(items);
    }

    public VibeJourney getJourneyContent() {
        return journeyContent;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public double getScore() {
        return score;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, score, lastUpdated, items, journeyContent);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeDouble(score);
        dest.writeLong(lastUpdated);

        dest.writeTypedList(items);
        dest.writeParcelable(journeyContent, flags);
    }
}
