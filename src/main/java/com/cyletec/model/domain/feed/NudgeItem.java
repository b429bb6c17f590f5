/*
 * Carries one scored nudge for JSON binding and Android parcels: an id, a score, a last-update
 * time, a type string, a list of template names, the nudge and notification content, and extra
 * journey data. A constructor sets every field once. The template list is the only collection, and
 * callers get it as a read-only view. The parcel constructor reads fields in the same order that
 * writeToParcel writes them, so adding or moving a field means changing both methods together.
 */
package com.cyletec.model.domain.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.ParcelUtils;
import com.cyletec.model.domain.feed.content.FeedItemNotificationContent;
import com.cyletec.model.domain.feed.content.FeedItemNudgeContent;
import com.cyletec.model.domain.feed.content.NudgeType;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@SuppressWarnings("PMD.UnnecessaryConstructor") // Even if the constructors are present in code coverage, they cannot be omitted because they are required for parcelable
@Deprecated(forRemoval = true)
public class NudgeItem implements Parcelable {

    /**
     * Android rebuilds instances through this public static field, which hands the parcel to the
     * private parcel constructor.
     */
    public static final Creator<NudgeItem> CREATOR = new Creator<>() {
        @Override
        public NudgeItem createFromParcel(final Parcel in) {
            return new NudgeItem(in);
        }

        @Override
        public NudgeItem[] newArray(final int size) {
            return new NudgeItem[size];
        }
    };

    @JsonProperty("contentTemplates")
    private final List<String> contentTemplates;
    @JsonProperty("data")
    private final NudgeData data;
    @JsonProperty("id")
    private final String id;
    @JsonProperty("lastUpdated")
    private final long lastUpdated;
    @JsonProperty("notificationContent")
    private final FeedItemNotificationContent notificationContent;
    @JsonProperty("nudgeContent")
    private final FeedItemNudgeContent nudgeContent;
    @JsonProperty("score")
    private final double score;
    @JsonProperty("vibeType")
    private final String vibeType;
    {
        // Runs before every constructor body, so readStringList and addAll always have a non-null
        // list to fill.
        contentTemplates = new ArrayList<>();
    }

    private NudgeItem() {
        // No-argument path for Jackson. It sets an empty id and type, zero score and time, and a
        // null template list, which leaves the list empty. It also sets a FeedItemNudgeContent
        // built from "" and NudgeType.UNKNOWN, and no notification content or data.
        this("", 0.0, 0, "", null, new FeedItemNudgeContent("", NudgeType.UNKNOWN), null,
                null);
    }

    private NudgeItem(final Parcel in) {
        // id and vibeType must be present in the parcel; a null string here makes requireNonNull
        // throw NullPointerException.
        this.id = Objects.requireNonNull(in.readString());
        this.score = in.readDouble();
        this.lastUpdated = in.readLong();
        this.vibeType = Objects.requireNonNull(in.readString());
        // Appends into the list the initializer created rather than replacing it, which is why the
        // field can stay final.
        in.readStringList(this.contentTemplates);
        // nudgeContent is read as required, while notificationContent and data go through the
        // reader that allows null.
        this.nudgeContent = ParcelUtils.readParcelableNonNull(in, FeedItemNudgeContent.CREATOR);
        this.notificationContent = ParcelUtils.readParcelableWithCreator(in, FeedItemNotificationContent.CREATOR);
        this.data = ParcelUtils.readParcelableWithCreator(in, NudgeData.CREATOR);
    }

    @SuppressFBWarnings(justification = "FeedItemNudgeContent currently mutable, but setter deprecated", value = "EI_EXPOSE_REP2")
    public NudgeItem(
            final String id,
            final double score,
            final long lastUpdated,
            final String vibeType,
            final List<String> contentTemplates,
            final FeedItemNudgeContent nudgeContent,
            final FeedItemNotificationContent notificationContent,
            final NudgeData data
    ) {
        this.id = id;
        this.score = score;
        this.lastUpdated = lastUpdated;
        this.vibeType = vibeType;
        // A null list leaves the templates empty; otherwise the strings are added to this item's
        // own list.
        if (contentTemplates != null) {
            this.contentTemplates.addAll(contentTemplates);
        }
        // The nudge content object is stored as given, so later changes made to it through the
        // caller's reference show up in this item.
        this.nudgeContent = nudgeContent;
        this.notificationContent = notificationContent;
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("PMD.CompareObjectsWithEquals")
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final NudgeItem nudgeItem = (NudgeItem) o;
        // Double.compare treats two NaN scores as equal and 0.0 and -0.0 as different, unlike ==.
        // id, vibeType and nudgeContent are called directly, so they must be non-null on this
        // instance, while notificationContent and data may be null on either side.
        return Double.compare(nudgeItem.score, this.score) == 0
               && this.lastUpdated == nudgeItem.lastUpdated
               && this.id.equals(nudgeItem.id)
               && this.vibeType.equals(nudgeItem.vibeType)
               && this.contentTemplates.equals(nudgeItem.contentTemplates)
               && this.nudgeContent.equals(nudgeItem.nudgeContent)
               && Objects.equals(this.notificationContent, nudgeItem.notificationContent)
               && Objects.equals(this.data, nudgeItem.data);
    }

    public List<String> getContentTemplates() {
        // The view reflects the internal list, and any attempt to change it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableList(this.contentTemplates);
    }

    public NudgeData getData() {
        return this.data;
    }

    public String getId() {
        return this.id;
    }

    public long getLastUpdated() {
        return this.lastUpdated;
    }

    public FeedItemNotificationContent getNotificationContent() {
        return this.notificationContent;
    }

    @SuppressFBWarnings(justification = "FeedItemNudgeContent currently mutable, but setter deprecated", value = "EI_EXPOSE_REP")
    public FeedItemNudgeContent getNudgeContent() {
        // Returns the stored object itself, so callers share the same nudge content instance with
        // this item.
        return this.nudgeContent;
    }

    public double getScore() {
        return this.score;
    }

    public String getVibeType() {
        return this.vibeType;
    }

    @Override
    public int hashCode() {
        // Covers the same eight fields as equals, so equal items hash alike. Objects.hash accepts
        // the nullable fields and boxes the double and long.
        return Objects.hash(this.id, this.score, this.lastUpdated, this.vibeType, this.contentTemplates, this.nudgeContent, this.notificationContent,
                this.data);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The order here, from id through data, is the contract with the parcel constructor.
        dest.writeString(this.id);
        dest.writeDouble(this.score);
        dest.writeLong(this.lastUpdated);
        dest.writeString(this.vibeType);
        dest.writeStringList(this.contentTemplates);
        this.nudgeContent.writeToParcel(dest, flags);
        ParcelUtils.writeNullableParcelable(dest, flags, this.notificationContent);
        ParcelUtils.writeNullableParcelable(dest, flags, this.data);
    }
}
