/*
 * Models one feed entry: identity, score, timing (lastUpdated, focusStart, expiry), a vibe type,
 * template names, a ContentTemplate body, clickable ItemActions and two optional reference
 * strings. It is built from JSON or from a Parcel whose field order is fixed by writeToParcel and
 * mirrored by the private Parcel constructor. FeedGroup.getFocusedItemAt reads focusStart through
 * getFocusStartTimestamp to pick the item in focus. Lists are copied into private ArrayLists and
 * returned as unmodifiable views, while content is stored and returned as the same reference.
 * equals and hashCode cover all eleven fields.
 */
package com.cyletec.model.domain.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.ParcelUtils;
import com.cyletec.model.domain.feed.content.ContentTemplate;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Contains the feed elements for display in the feed screen.
 */
@Deprecated(forRemoval = true)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class FeedItem implements Parcelable {

    public static final Parcelable.Creator<FeedItem> CREATOR = new Creator<>() {

        @Override
        public FeedItem createFromParcel(Parcel in) {
            return new FeedItem(in, 0);
        }

        @Override
        public FeedItem[] newArray(int size) {
            return new FeedItem[size];
        }
    };

    @JsonProperty("id")
    private final String id;

    @JsonProperty("score")
    private final double score;

    @JsonProperty("lastUpdated")
    private final long lastUpdated;

    /**
     * The time at which this item's focus begins; FeedGroup.getFocusedItemAt treats 0 or below as
     * no focus.
     */
    @JsonProperty("focusStart")
    private final long focusStart;

    @JsonProperty("expiry")
    private final long expiry;

    @JsonProperty("vibeType")
    private final String vibeType;

    @JsonProperty("contentTemplates")
    private final List<String> contentTemplates;

    @JsonProperty("content")
    private final ContentTemplate content;

    @JsonProperty("itemActions")
    private final List<ItemAction> itemActions;

    /**
     * focusReference and mobilityNudgeReference are the only String fields allowed to stay null
     * after a Parcel read, and equals compares them with Objects.equals.
     */
    @JsonProperty("focusReference")
    private final String focusReference;

    @JsonProperty("mobilityNudgeReference")
    private final String mobilityNudgeReference;

    /**
     * Reads in writeToParcel order: id, score, lastUpdated, focusStart, expiry, vibeType,
     * templates, content, actions, focusReference, mobilityNudgeReference. Reordering either side
     * shifts every later field.
     */
    private FeedItem(Parcel in) {
        String id = in.readString();
        // id, vibeType and content are checked for null because equals calls methods on them
        // directly.
        Objects.requireNonNull(id);
        this.id = id;
        this.score = in.readDouble();
        this.lastUpdated = in.readLong();
        this.focusStart = in.readLong();
        this.expiry = in.readLong();
        String vibeType = in.readString();
        Objects.requireNonNull(vibeType);
        this.vibeType = vibeType;
        this.contentTemplates = new ArrayList<>();
        in.readStringList(this.contentTemplates);
        // content is written with writeParcelable and read back through ParcelUtils by class; a
        // null result stops construction.
        ContentTemplate content = ParcelUtils.readParcelable(in, ContentTemplate.class);
        Objects.requireNonNull(content);
        this.content = content;
        this.itemActions = new ArrayList<>();
        in.readTypedList(itemActions, ItemAction.CREATOR);
        this.focusReference = in.readString();
        this.mobilityNudgeReference = in.readString();
    }

    public FeedItem(Parcel in, int i) {
        this(in);
    }

    // Default constructor required for JSON (de)serialization
    private FeedItem() {
        // Supplies empty strings and ContentTemplate.MISSING, so the three fields that equals
        // dereferences are non-null; the null lists become empty lists.
        this("", 0D, 0, 0, 0,
                "", null, ContentTemplate.MISSING,
                null, null, null);
    }

    /**
     * Both lists are copied, but content is kept as the caller's reference, which the warning
     * suppression records.
     */
    @SuppressFBWarnings(justification = "FeedItemNudgeContent ref from ContentTemplate currently mutable, but setter deprecated",
            value = "EI_EXPOSE_REP2")
    public FeedItem(String id,
                    double score,
                    long lastUpdated,
                    long focusStart,
                    long expiry,
                    String vibeType,
                    List<String> contentTemplates,
                    ContentTemplate content,
                    List<ItemAction> itemActions,
                    String focusReference,
                    String mobilityNudgeReference) {
        this.id = id;
        this.score = score;
        this.lastUpdated = lastUpdated;
        this.focusStart = focusStart;
        this.expiry = expiry;
        this.vibeType = vibeType;
        this.contentTemplates = new ArrayList<>();
        // A null list becomes empty, so the getters never wrap null.
        if (contentTemplates != null) {
            this.contentTemplates.addAll(contentTemplates);
        }
        this.content = content;
        this.itemActions = new ArrayList<>();
        if (itemActions != null) {
            this.itemActions.addAll(itemActions);
        }
        this.focusReference = focusReference;
        this.mobilityNudgeReference = mobilityNudgeReference;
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
        FeedItem feedItem = (FeedItem) obj;
        // Primitive fields are compared first, with score going through Double.compare; the
        // nullable references use Objects.equals.
        return Double.compare(feedItem.score, score) == 0
                && lastUpdated == feedItem.lastUpdated
                && focusStart == feedItem.focusStart
                && expiry == feedItem.expiry
                && id.equals(feedItem.id)
                && vibeType.equals(feedItem.vibeType)
                && contentTemplates.equals(feedItem.contentTemplates)
                && content.equals(feedItem.content)
                && itemActions.equals(feedItem.itemActions)
                && Objects.equals(focusReference, feedItem.focusReference)
                && Objects.equals(mobilityNudgeReference, feedItem.mobilityNudgeReference);
    }

    /**
     * Returns the stored ContentTemplate itself, not a copy, so any change made through it is seen
     * by this item.
     */
    @SuppressFBWarnings(justification = "FeedItemNudgeContent ref from ContentTemplate currently mutable, but setter deprecated",
            value = "EI_EXPOSE_REP")
    public ContentTemplate getContent() {
        return content;
    }

    public List<String> getContentTemplates() {
        return Collections.unmodifiableList(contentTemplates);
    }

    public long getExpiryTimestamp() {
        return expiry;
    }

    public String getFocusReference() {
        return focusReference;
    }

    public long getFocusStartTimestamp() {
        return focusStart;
    }

    public String getId() {
        return id;
    }

    public List<ItemAction> getItemActions() {
        return Collections.unmodifiableList(itemActions);
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public String getMobilityNudgeReference() {
        return mobilityNudgeReference;
    }

    public double getScore() {
        return score;
    }

    public String getVibeType() {
        return vibeType;
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares, which keeps the two consistent.
        return Objects.hash(id, score, lastUpdated, focusStart, expiry, vibeType,
                contentTemplates, content, itemActions, focusReference, mobilityNudgeReference);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeDouble(score);
        dest.writeLong(lastUpdated);
        dest.writeLong(focusStart);
        dest.writeLong(expiry);
        dest.writeString(vibeType);
        dest.writeStringList(contentTemplates);
        // content is the only nested object written with writeParcelable, which records its class
        // so the reader can find its creator.
        dest.writeParcelable(content, flags);
        dest.writeTypedList(itemActions);
        dest.writeString(focusReference);
        dest.writeString(mobilityNudgeReference);
    }

}
