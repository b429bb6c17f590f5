package com.cyletec.model.domain.timeline;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.EnumCollectionDeserializer;
import com.cyletec.internal.EnumCollectionSerializer;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * A timeline request may be constructed by using the {@link Builder}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class TimelineRequest implements Parcelable {

    /**
     * build() uses this when no limit was given, so a request built without limitResults asks for
     * 100 events.
     */
    public static final int DEFAULT_LIMIT = 100;

    @JsonAlias("start")
    @JsonProperty("sinceTimestamp")
    private final long timeRangeStart;

    @JsonAlias("end")
    @JsonProperty("beforeTimestamp")
    private final long timeRangeEnd;

    @JsonProperty("limit")
    private final int limit;

    /**
     * Activity types used as filter. Written and read with dedicated collection
     * (de)serializers; "types" is accepted as an alternative name when reading.
     */
    @JsonAlias("types")
    @JsonProperty("userActivityTypes")
    @JsonSerialize(using = EnumCollectionSerializer.class)
    @JsonDeserialize(using = EnumCollectionDeserializer.class)
    private final Set<UserActivityType> userActivityTypes = new HashSet<>();

    @JsonProperty("includeIncorrect")
    private final boolean includeIncorrect;

    @SuppressWarnings("unused")
    private TimelineRequest() {
        // The getters read zero timestamps and a zero limit as unset, and a null type collection
        // leaves the filter empty.
        this(0, 0, 0, false, null);
    }

    @JsonCreator
    private TimelineRequest(@JsonProperty("sinceTimestamp") long timeRangeStart,
            @JsonProperty("beforeTimestamp") long timeRangeEnd,
            @JsonProperty("limit") int limit,
            @JsonProperty("includeIncorrect") boolean includeIncorrect,
            @JsonProperty("userActivityTypes") Collection<UserActivityType> userActivityTypes) {
        this.timeRangeStart = timeRangeStart;
        this.timeRangeEnd = timeRangeEnd;
        this.limit = limit;
        this.includeIncorrect = includeIncorrect;
        // A null collection, such as a missing JSON property, leaves the filter empty instead of
        // failing.
        if (userActivityTypes != null) {
            this.userActivityTypes.addAll(userActivityTypes);
        }
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one side without
     * the other corrupts every later field.
     */
    private TimelineRequest(Parcel in) {
        timeRangeStart = in.readLong();
        timeRangeEnd = in.readLong();
        limit = in.readInt();
        includeIncorrect = in.readByte() != 0;
        // The stored count decides how many ordinals are read. Each ordinal indexes
        // UserActivityType.values(), so reordering the enum changes what an existing parcel
        // decodes to.
        IntStream.range(0, in.readInt())
                .forEach(i -> addUserActivityType(in, i));
    }

    public static final Creator<TimelineRequest> CREATOR = new Creator<TimelineRequest>() {
        @Override
        public TimelineRequest createFromParcel(Parcel in) {
            return new TimelineRequest(in);
        }

        @Override
        public TimelineRequest[] newArray(int size) {
            return new TimelineRequest[size];
        }
    };

    /**
     * Start of the timeline time window, or {@code null} when not set.
     */
    public Long getTimeRangeStart() {
        // Zero or negative counts as unset, matching the 0 that build() stores when after() was
        // never called.
        return (timeRangeStart > 0) ? timeRangeStart : null;
    }

    /**
     * End of the timeline time window, or {@code null} when not set.
     */
    public Long getTimeRangeEnd() {
        return (timeRangeEnd > 0) ? timeRangeEnd : null;
    }

    /**
     * Set of activity types that results are filtered by. Those types can be found in
     * {@link UserActivityType}.
     */
    public Set<UserActivityType> getUserActivityTypes() {
        // Read-only view, so callers cannot change the request's filter through it.
        return Collections.unmodifiableSet(userActivityTypes);
    }

    /**
     * Maximum number of returned events, or {@code null} when not set.
     */
    public Integer getLimit() {
        return (limit > 0) ? limit : null;
    }

    /**
     * Whether incorrect user activities are included in the results.
     */
    public boolean willIncludeIncorrect() {
        return includeIncorrect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the wire format that the Parcel constructor reads back.
        dest.writeLong(timeRangeStart);
        dest.writeLong(timeRangeEnd);
        dest.writeInt(limit);
        dest.writeByte((byte) (includeIncorrect ? 1 : 0));
        dest.writeInt(userActivityTypes.size());
        userActivityTypes.forEach(userActivityType -> writeActivityTypeOrdinal(dest, userActivityType));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TimelineRequest that = (TimelineRequest) o;
        return timeRangeStart == that.timeRangeStart
                && timeRangeEnd == that.timeRangeEnd
                && limit == that.limit
                && includeIncorrect == that.includeIncorrect
                && userActivityTypes.equals(that.userActivityTypes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(
                timeRangeStart,
                timeRangeEnd,
                limit,
                includeIncorrect,
                userActivityTypes
        );
    }

    public void addUserActivityType(Parcel in, int ignored) {
        // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException.
        userActivityTypes.add(UserActivityType.values()[in.readInt()]);
    }

    public static void writeActivityTypeOrdinal(Parcel dest, UserActivityType userActivityType) {
        dest.writeInt(userActivityType.ordinal());
    }

    /**
     * Builder for easy request construction.
     */
    public static class Builder {

        private Long timeRangeStart;

        private Long timeRangeEnd;

        private UserActivityType[] userActivityTypes;

        private Integer limit;

        boolean incorrect;

        /**
         * Defines start timeline time windows in milliseconds.
         */
        public Builder after(long timeRangeStart) {
            this.timeRangeStart = timeRangeStart;
            return this;
        }

        /**
         * Defines end timeline time windows in milliseconds.
         */
        public Builder before(long timeRangeEnd) {
            this.timeRangeEnd = timeRangeEnd;
            return this;
        }

        /**
         * Defines activity types that will  be used as filter when constructing {@link TimelineRequest}.
         */
        public Builder filterUserActivities(UserActivityType... userActivityTypes) {
            // Copied so that later edits to the caller's array do not change the builder.
            this.userActivityTypes = userActivityTypes.clone();
            return this;
        }

        /**
         * Defines if incorrect user activities should be included.
         */
        public Builder includeIncorrect(boolean includeIncorrect) {
            this.incorrect = includeIncorrect;
            return this;
        }

        /**
         * How much items the returned timeline response should include. Defaults to
         * {@link TimelineRequest#DEFAULT_LIMIT}.
         */
        public Builder limitResults(int limit) {
            this.limit = limit;
            return this;
        }

        /**
         * Builds new request object.
         *
         * @throws IllegalArgumentException if timeRangeStart is bigger than timeRangeEnd or the limit is not positive
         */
        public TimelineRequest build() {
            // The limit is checked before the default is applied, so an explicit 0 is rejected
            // while an absent limit becomes DEFAULT_LIMIT.
            if (limit != null && limit <= 0) {
                throw new IllegalArgumentException("Defined limit must be larger than zero");
            }

            if (limit == null) {
                limit = DEFAULT_LIMIT;
            }

            // The timestamps are compared before the 0 defaults are applied, so a lone start or
            // end is never checked. Equal timestamps are accepted.
            if ((timeRangeStart != null && timeRangeEnd != null) && timeRangeStart > timeRangeEnd) {
                throw new IllegalArgumentException("When both start and end timestamps are defined then start must come before end");
            }

            if (timeRangeStart == null) {
                timeRangeStart = 0L;
            }

            if (timeRangeEnd == null) {
                timeRangeEnd = 0L;
            }


            Set<UserActivityType> userActivityTypesFiltered = null;

            if (userActivityTypes != null) {
                // UNKNOWN entries are dropped and duplicates collapse. If only UNKNOWN was given,
                // the filter ends up empty.
                userActivityTypesFiltered = Arrays.stream(userActivityTypes)
                        .filter(Builder::isNotUnknownActivityType)
                        .collect(Collectors.toSet());
            }

            return new TimelineRequest(timeRangeStart, timeRangeEnd, limit, incorrect, userActivityTypesFiltered);
        }

        public static boolean isNotUnknownActivityType(UserActivityType type) {
            return UserActivityType.UNKNOWN != type;
        }

    }

}
