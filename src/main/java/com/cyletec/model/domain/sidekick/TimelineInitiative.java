package com.cyletec.model.domain.sidekick;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.internal.Identifiable;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.IntStream;

/**
 * Parcel and JSON form of a timeline initiative. Titles and descriptions are maps from language
 * code to text, looked up by the default locale with "en" as the fallback.
 */
@Deprecated(forRemoval = true)
@SuppressWarnings("unused")
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonIgnoreProperties(ignoreUnknown = true)
public class TimelineInitiative implements Identifiable, Parcelable {
    @JsonProperty("id")
    @SerializedName("id")
    private final String id;
    @JsonProperty("communityId")
    @SerializedName("communityId")
    private final String communityId;
    @JsonProperty("initiativeId")
    @SerializedName("initiativeId")
    private final String initiativeId;
    /**
     * Never null. The constructors only add entries to this map, so a null or missing input simply
     * leaves it empty.
     */
    @JsonProperty("title")
    @SerializedName("title")
    private final Map<String, String> titleMap = new HashMap<>();
    @JsonProperty("description")
    @SerializedName("description")
    private final Map<String, String> descriptionMap = new HashMap<>();
    @JsonProperty("goal")
    @SerializedName("goal")
    private final int goal;
    /**
     * The older name "initiativeStartDate" is still accepted on input by both Jackson and Gson.
     * Jackson always writes the new name.
     */
    @JsonProperty("initiativeStartTimestamp")
    @JsonAlias("initiativeStartDate")
    @SerializedName(value = "initiativeStartTimestamp", alternate = {"initiativeStartDate"})
    private final long initiativeStartTimestamp;
    @JsonProperty("initiativeEndTimestamp")
    @JsonAlias("initiativeEndDate")
    @SerializedName(value = "initiativeEndTimestamp", alternate = {"initiativeEndDate"})
    private final long initiativeEndTimestamp;
    @JsonProperty("sensingTimelineIds")
    @SerializedName("sensingTimelineIds")
    private final List<Integer> sensingTimelineIds = new ArrayList<>();
    /**
     * Boxed so that "no journey yet" (null) stays distinct from 0.
     */
    @JsonProperty("lastJourneyArrivalTimestamp")
    @JsonAlias("lastJourneyArrivalDate")
    @SerializedName(value = "lastJourneyArrivalTimestamp", alternate = {"lastJourneyArrivalDate"})
    private final Long lastJourneyArrivalTimestamp;
    @JsonProperty("hasEligibleBookmarks")
    @SerializedName("hasEligibleBookmarks")
    private final boolean eligibleBookmarks;
    @JsonProperty("daysWithEligibleJourneys")
    @SerializedName("daysWithEligibleJourneys")
    private final int daysWithEligibleJourneys;

    public static final Creator<TimelineInitiative> CREATOR = new Creator<>() {
        @Override
        public TimelineInitiative createFromParcel(final Parcel input) {
            return new TimelineInitiative(input);
        }

        @Override
        public TimelineInitiative[] newArray(final int size) {
            return new TimelineInitiative[size];
        }
    };

    /**
     * Private constructor for Jackson.
     */
    @SuppressWarnings("unused")
    private TimelineInitiative() {
        // Null collections leave the maps and the list empty. The zero and false placeholders hold
        // until Jackson sets the real values.
        this("", "", "", 0, 0L, 0L, null, null, null, null, false, 0);
    }

    /**
     * Constructor.
     *
     * @param id                     the id of the timeline initiative
     * @param communityId            the community id
     * @param initiativeId           the initiative id
     * @param goal                   the goal
     * @param initiativeStartDate    the start date
     * @param initiativeEndDate      the end date
     * @param titles                 the initiative title
     * @param descriptions           the initiative descriptions
     * @param sensingIds             the sensing timeline id list
     * @param lastJourneyArrivalDate the last arrival date
     * @param eligibleBookmarks      the eligibleBookmarks flag
     * @param eligibleJourneys       the daysWithEligibleJourneys
     */
    public TimelineInitiative(@NonNull final String id, @NonNull final String communityId,
                              @NonNull final String initiativeId, final int goal,
                              final long initiativeStartDate, final long initiativeEndDate,
                              @Nullable final Map<String, String> titles,
                              @Nullable final Map<String, String> descriptions,
                              @Nullable final List<Integer> sensingIds,
                              @Nullable final Long lastJourneyArrivalDate,
                              final boolean eligibleBookmarks,
                              final int eligibleJourneys
    ) {
        this.id = id;
        this.communityId = communityId;
        this.initiativeId = initiativeId;
        this.goal = goal;
        this.initiativeStartTimestamp = initiativeStartDate;
        this.initiativeEndTimestamp = initiativeEndDate;
        // Entries are copied, so later changes to the caller's map or list do not affect this
        // object.
        if (titles != null) {
            this.titleMap.putAll(titles);
        }
        if (descriptions != null) {
            this.descriptionMap.putAll(descriptions);
        }
        if (sensingIds != null) {
            this.sensingTimelineIds.addAll(sensingIds);
        }
        this.lastJourneyArrivalTimestamp = lastJourneyArrivalDate;
        this.eligibleBookmarks = eligibleBookmarks;
        this.daysWithEligibleJourneys = eligibleJourneys;
    }

    /**
     * Read order must match writeToParcel exactly: three strings, goal, start, end, title count
     * with its pairs, description count with its pairs, the id list, a presence byte with an
     * optional long, the bookmarks byte, and the days count.
     */
    private TimelineInitiative(final Parcel input) {
        this.id = Objects.requireNonNull(input.readString());
        this.communityId = Objects.requireNonNull(input.readString());
        this.initiativeId = Objects.requireNonNull(input.readString());
        this.goal = input.readInt();
        this.initiativeStartTimestamp = input.readLong();
        this.initiativeEndTimestamp = input.readLong();
        // The count is read first, then that many key/value pairs. A count of 0 reads nothing and
        // leaves the map empty.
        IntStream.range(0, input.readInt()).forEach(read -> this.addTitleEntry(input, read));
        IntStream.range(0, input.readInt()).forEach(read -> this.addDescriptionEntry(input, read));
        // Appends to the list, which is still empty at this point.
        input.readList(this.sensingTimelineIds, Integer.class.getClassLoader());
        // A presence byte of 0 means null. Any other value means a long follows. For example, null
        // writes one byte 0, and 42 writes byte 1 followed by the long 42.
        this.lastJourneyArrivalTimestamp = input.readByte() == 0 ? null : input.readLong();
        // Any non-zero byte reads as true. writeToParcel only ever writes 0 or 1.
        this.eligibleBookmarks = input.readByte() != 0;
        this.daysWithEligibleJourneys = input.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (other == null || (getClass() != other.getClass())) return false;

        final TimelineInitiative that = (TimelineInitiative) other;
        // Strings and collections are dereferenced directly. The constructors always set the
        // collections, and the parcel path rejects null strings.
        return this.goal == that.goal
                && this.initiativeStartTimestamp == that.initiativeStartTimestamp
                && this.initiativeEndTimestamp == that.initiativeEndTimestamp
                && this.eligibleBookmarks == that.eligibleBookmarks
                && this.daysWithEligibleJourneys == that.daysWithEligibleJourneys
                && this.id.equals(that.id)
                && this.communityId.equals(that.communityId)
                && this.initiativeId.equals(that.initiativeId)
                && this.titleMap.equals(that.titleMap)
                && this.descriptionMap.equals(that.descriptionMap)
                && this.sensingTimelineIds.equals(that.sensingTimelineIds)
                && Objects.equals(this.lastJourneyArrivalTimestamp, that.lastJourneyArrivalTimestamp);
    }

    /**
     * Returns the community id.
     *
     * @return the community id
     */
    @Nullable
    public String getCommunityId() {
        return this.communityId;
    }

    /**
     * Returns the number of days with eligible journeys.
     *
     * @return the number of days with eligible journeys
     */
    public int getDaysWithEligibleJourneys() {
        return this.daysWithEligibleJourneys;
    }

    /**
     * Returns the initiative description of the initiative.
     *
     * @return the description of the initiative
     */
    @Nullable
    public String getDescription() {
        // If the default language has an entry, its value is returned even when that value is
        // null. Otherwise the "en" entry is returned. Null is returned when neither key exists.
        final var defaultLanguage = Locale.getDefault().getLanguage();
        return this.descriptionMap.containsKey(defaultLanguage) ? this.descriptionMap.get(defaultLanguage) : this.descriptionMap.get("en");
    }

    /**
     * Returns the goal of the initiative.
     *
     * @return the goal of the initiative
     */
    public int getGoal() {
        return this.goal;
    }

    /**
     * Returns the id of the timeline initiative.
     *
     * @return the id of the timeline initiative
     */
    @Nullable
    @Override
    public String getId() {
        return this.id;
    }

    /**
     * The end of the initiative.
     *
     * @return the end of the initiative
     */
    public long getInitiativeEndTimestamp() {
        return this.initiativeEndTimestamp;
    }

    /**
     * Returns the identifier of the initiative.
     *
     * @return the identifier of the initiative
     */
    public String getInitiativeId() {
        return this.initiativeId;
    }

    /**
     * The start of the initiative.
     *
     * @return the start of the initiative
     */
    public long getInitiativeStartTimestamp() {
        return this.initiativeStartTimestamp;
    }

    /**
     * Returns the arrival timestamp of the last journey of the user. May return {@code null}.
     *
     * @return the arrival timestamp of the last journey of the user
     */
    @Nullable
    public Long getLastJourneyArrivalTimestamp() {
        return this.lastJourneyArrivalTimestamp;
    }

    /**
     * Returns whether the user has eligible bookmarks.
     *
     * @return {@code true} in case the user has eligible bookmarks, {@code false} if not
     */
    public boolean hasEligibleBookmarks() {
        return this.eligibleBookmarks;
    }

    /**
     * Returns the sensing timeline ids.
     *
     * @return the sensing timeline ids
     */
    @NonNull
    public List<Integer> getSensingTimelineIds() {
        // Read-only view of the internal list, so callers cannot add or remove ids.
        return Collections.unmodifiableList(this.sensingTimelineIds);
    }

    /**
     * Returns the title of the timeline initiative.
     *
     * @return the title
     */
    @Nullable
    public String getTitle() {
        final var defaultLanguage = Locale.getDefault().getLanguage();
        // Same lookup rule as getDescription: the default language first, then "en", otherwise
        // null.
        return this.titleMap.containsKey(defaultLanguage) ? this.titleMap.get(defaultLanguage) : this.titleMap.get("en");
    }

    @Override
    public int hashCode() {
        // Covers the same fields as equals, so equal objects always hash the same.
        return Objects.hash(
            this.id,
            this.communityId,
            this.initiativeId,
            this.goal,
            this.initiativeStartTimestamp,
            this.initiativeEndTimestamp,
            this.titleMap,
            this.descriptionMap,
            this.sensingTimelineIds,
            this.lastJourneyArrivalTimestamp,
            this.eligibleBookmarks,
            this.daysWithEligibleJourneys
        );
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.id);
        dest.writeString(this.communityId);
        dest.writeString(this.initiativeId);
        dest.writeInt(this.goal);
        dest.writeLong(this.initiativeStartTimestamp);
        dest.writeLong(this.initiativeEndTimestamp);
        // The size is written before the entries so the reader knows how many key/value pairs
        // follow.
        dest.writeInt(this.titleMap.size());
        // each entry is written as key followed by value
        this.titleMap.forEach((key, value) -> {
            dest.writeString(key);
            dest.writeString(value);
        });
        dest.writeInt(this.descriptionMap.size());
        this.descriptionMap.forEach((key, value) -> {
            dest.writeString(key);
            dest.writeString(value);
        });
        dest.writeList(this.sensingTimelineIds);
        // One presence byte, then the long only when a value exists. This pairs with the read in
        // the parcel constructor.
        if (this.lastJourneyArrivalTimestamp == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.lastJourneyArrivalTimestamp);
        }
        dest.writeByte((byte) (this.eligibleBookmarks ? 1 : 0));
        dest.writeInt(this.daysWithEligibleJourneys);
    }

    /**
     * ignored is the stream index and is not used. Each call consumes exactly one key string and
     * one value string.
     */
    void addTitleEntry(Parcel input, int ignored) {
        final String key = input.readString();
        final String value = input.readString();
        this.titleMap.put(key, value);
    }

    void addDescriptionEntry(Parcel input, int ignored) {
        final String key = input.readString();
        final String value = input.readString();
        this.descriptionMap.put(key, value);
    }
}
