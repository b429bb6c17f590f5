package com.cyletec.model.domain.timeline;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.ParcelUtils;
import com.cyletec.model.domain.UserActivity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.time.ZoneId;
import java.util.Objects;
import java.util.TimeZone;

/**
 * A timeline item where a {@link UserActivity} is associated with a time span and timezones.
 *
 * @param <T> type of the underlying {@link UserActivity}
 */
@SuppressWarnings( "WeakerAccess" )
@JsonIgnoreProperties( ignoreUnknown = true )
@JsonInclude( JsonInclude.Include.NON_DEFAULT )
public class TimelineEntry<T extends UserActivity> implements Parcelable
{
    /**
     * Parcelable creator.
     */
    public static final Creator<TimelineEntry<? extends UserActivity>> CREATOR = new Creator<TimelineEntry<? extends UserActivity>>()
    {
        @Override
        public TimelineEntry<?> createFromParcel( Parcel src )
        {
            return new TimelineEntry<>( src );
        }


        @Override
        public TimelineEntry<?>[] newArray( int size )
        {
            return new TimelineEntry[size];
        }
    };

    @JsonProperty( "id" )
    @SerializedName( "id" )
    private final String id;

    @JsonProperty( "startTime" )
    @SerializedName( "startTime" )
    private final long startTime;

    @JsonProperty( "startTimezone" )
    @SerializedName( "startTimezone" )
    private final String startTimeZoneId;

    @JsonProperty( "endTime" )
    @SerializedName( "endTime" )
    private final long endTime;

    @JsonProperty( "endTimezone" )
    @SerializedName( "endTimezone" )
    private final String endTimeZoneId;

    @JsonProperty( "userActivity" )
    @SerializedName( "userActivity" )
    private final T userActivity;

    @JsonProperty( "feedback" )
    @SerializedName( "feedback" )
    private final TimelineEntryFeedback feedback;

    @SuppressWarnings( { "ConstantConditions", "unchecked" } )
    private TimelineEntry( Parcel src )
    {
        // The read order must mirror writeToParcel: id, start time, start zone, end time, end
        // zone, activity, feedback. Id and activity must be non-null; the zone ids may be null.
        this.id = Objects.requireNonNull( src.readString() );
        this.startTime = src.readLong();
        this.startTimeZoneId = src.readString();
        this.endTime = src.readLong();
        this.endTimeZoneId = src.readString();
        // The cast is unchecked, so T is never verified. A different activity subtype fails only
        // where a caller uses it as T.
        this.userActivity = ( T )Objects.requireNonNull( ParcelUtils.readParcelable( src, UserActivity.class ) );
        // Feedback may be null; it pairs with writeNullableParcelable in writeToParcel.
        this.feedback = ParcelUtils.readParcelableWithCreator( src, TimelineEntryFeedback.CREATOR );
    }


    /**
     * Create a new TimelineEntry representing a UserActivity.
     *
     * @param id        the id for the timeline entry
     * @param startTime the start time of the action
     * @param endTime   the end time of the action
     * @param activity  the user activity that took place during this time period
     * @param feedback  any feedback associated with this activity
     */
    public TimelineEntry( String id,
                          long startTime,
                          long endTime,
                          T activity,
                          TimelineEntryFeedback feedback )
    {
        // Null zone ids are stored as null. The ZoneId getters then resolve to the system default
        // at call time, and the deprecated TimeZone getters return null.
        this( id, startTime, ( String )null, endTime, ( String )null, activity, feedback );
    }


    /**
     * Create a new TimelineEntry representing a UserActivity.
     *
     * @param id          the id for the timeline entry
     * @param startTime   the start time of the action
     * @param startZoneId the timezone in which the action started
     * @param endTime     the end time of the action
     * @param endZoneId   the timezone in which the action ended
     * @param activity    the user activity that took place during this time period
     * @param feedback    any feedback associated with this activity
     */
    @Deprecated
    public TimelineEntry( String id,
                          long startTime,
                          TimeZone startZoneId,
                          long endTime,
                          TimeZone endZoneId,
                          T activity,
                          TimelineEntryFeedback feedback )
    {
        // Unlike the constructor above, a null zone is replaced by the system default now. The
        // stored id stays fixed even if the default later changes.
        this( id,
              startTime,
              startZoneId == null ? ZoneId.systemDefault() : ZoneId.of( startZoneId.getID() ),
              endTime,
              endZoneId == null ? ZoneId.systemDefault() : ZoneId.of( endZoneId.getID() ),
              activity,
              feedback );
    }


    /**
     * Create a new TimelineEntry representing a UserActivity.
     *
     * @param id          the id for the timeline entry
     * @param startTime   the start time of the action
     * @param startZoneId the timezone in which the action started
     * @param endTime     the end time of the action
     * @param endZoneId   the timezone in which the action ended
     * @param activity    the user activity that took place during this time period
     * @param feedback    any feedback associated with this activity
     */
    public TimelineEntry( String id,
                          long startTime,
                          ZoneId startZoneId,
                          long endTime,
                          ZoneId endZoneId,
                          T activity,
                          TimelineEntryFeedback feedback )
    {
        // Both zones must be non-null; a null throws NullPointerException.
        this( id,
              startTime,
              startZoneId.getId(),
              endTime,
              endZoneId.getId(),
              activity,
              feedback );
    }


    /**
     * Id, startTime, endTime and userActivity are required in JSON. Zone strings are stored
     * unchecked, so an invalid id only fails when a getter calls ZoneId.of.
     */
    @JsonCreator
    private TimelineEntry( @JsonProperty( value = "id", required = true )
                           String id,
                           @JsonProperty( value = "startTime", required = true )
                           long startTime,
                           @JsonProperty( value = "startTimezone" )
                           String startTimeZoneId,
                           @JsonProperty( value = "endTime", required = true )
                           long endTime,
                           @JsonProperty( value = "endTimezone" )
                           String endTimeZoneId,
                           @JsonProperty( value = "userActivity", required = true )
                           T userActivity,
                           @JsonProperty( "feedback" )
                           TimelineEntryFeedback feedback )
    {
        this.id = id;
        this.startTime = startTime;
        this.startTimeZoneId = startTimeZoneId;
        this.endTime = endTime;
        this.endTimeZoneId = endTimeZoneId;
        this.userActivity = userActivity;
        this.feedback = feedback;
    }


    @Override
    public int describeContents()
    {
        return 0;
    }


    @Override
    public boolean equals( Object o )
    {
        if( this == o )
        {
            return true;
        }
        if( o == null || getClass() != o.getClass() )
        {
            return false;
        }
        TimelineEntry<?> that = ( TimelineEntry<?> )o;
        return this.id.equals( that.id ) &&
            this.startTime == that.startTime &&
            Objects.equals( this.getStartTimeZoneId(), that.getStartTimeZoneId() ) &&
            this.endTime == that.endTime &&
            Objects.equals( this.getEndTimeZoneId(), that.getEndTimeZoneId() ) &&
            this.userActivity.equals( that.userActivity ) &&
            Objects.equals( this.feedback, that.feedback );
    }


    public long getEndTime()
    {
        return this.endTime;
    }


    @Deprecated
    public TimeZone getEndTimeZone()
    {
        // Returns null for a missing zone, unlike getEndTimeZoneId, which substitutes the system
        // default.
        if( this.endTimeZoneId == null )
        {
            return null;
        }
        return TimeZone.getTimeZone( this.endTimeZoneId );
    }


    public ZoneId getEndTimeZoneId()
    {
        // The result can change if the system default changes. A malformed stored id makes
        // ZoneId.of throw DateTimeException.
        if( this.endTimeZoneId == null )
        {
            return ZoneId.systemDefault();
        }
        return ZoneId.of( this.endTimeZoneId );
    }


    public TimelineEntryFeedback getFeedback()
    {
        return this.feedback;
    }


    public String getId()
    {
        return this.id;
    }


    public long getStartTime()
    {
        return this.startTime;
    }


    @Deprecated
    public TimeZone getStartTimeZone()
    {
        if( this.startTimeZoneId == null )
        {
            return null;
        }
        return TimeZone.getTimeZone( this.startTimeZoneId );
    }


    public ZoneId getStartTimeZoneId()
    {
        if( this.startTimeZoneId == null )
        {
            return ZoneId.systemDefault();
        }
        return ZoneId.of( this.startTimeZoneId );
    }


    public T getUserActivity()
    {
        return this.userActivity;
    }


    public UserActivityType getUserActivityType()
    {
        return this.userActivity.getType();
    }


    @Override
    public int hashCode()
    {
        return Objects.hash( this.id,
                             this.startTime,
                             getStartTimeZoneId(),
                             this.endTime,
                             getEndTimeZoneId(),
                             this.userActivity,
                             this.feedback );
    }


    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeString( this.id );
        dest.writeLong( this.startTime );
        // writeString accepts null, which the Parcel constructor reads back as null.
        dest.writeString( this.startTimeZoneId );
        dest.writeLong( this.endTime );
        dest.writeString( this.endTimeZoneId );
        // writeParcelable records the concrete class, so readParcelable can recreate the activity
        // subtype.
        dest.writeParcelable( this.userActivity, flags );
        ParcelUtils.writeNullableParcelable( dest, flags, this.feedback );
    }

}
