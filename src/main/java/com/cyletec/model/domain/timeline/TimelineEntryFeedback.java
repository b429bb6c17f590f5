/*
 * Carries a feedback record for a timeline entry, made of an id, a correct flag, an optional
 * description and a creation timestamp, through Android parcels and JSON or Gson mapping.
 * writeToParcel and the parcel constructor share one field order, and equals and hashCode use the
 * same four fields.
 */
package com.cyletec.model.domain.timeline;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Contains feedback for a {@link TimelineEntry}.
 */
@SuppressWarnings( "WeakerAccess" )
@JsonIgnoreProperties( ignoreUnknown = true )
@JsonInclude( JsonInclude.Include.NON_DEFAULT )
public class TimelineEntryFeedback implements Parcelable
{
    /**
     * Parcelable creator.
     */
    public static final Creator<TimelineEntryFeedback> CREATOR = new Creator<TimelineEntryFeedback>()
    {
        @Override
        public TimelineEntryFeedback createFromParcel( Parcel src )
        {
            return new TimelineEntryFeedback( src );
        }


        @Override
        public TimelineEntryFeedback[] newArray( int size )
        {
            return new TimelineEntryFeedback[size];
        }
    };

    @JsonProperty( "id" )
    @SerializedName( "id" )
    private final String id;

    @JsonProperty( "correct" )
    @SerializedName( "correct" )
    private final boolean correct;

    @JsonProperty( "description" )
    @SerializedName( "description" )
    private final String description;

    @JsonProperty( "createdTimestamp" )
    @SerializedName( "createdTimestamp" )
    private final long createdTimestamp;


    @SuppressWarnings( "unused" )
    private TimelineEntryFeedback()
    {
        // Defaults keep id non-null, as equals requires, while description stays null, which the
        // other methods accept.
        this( "", false, null, 0L );
    }


    @SuppressWarnings( { "ConstantConditions" } )
    private TimelineEntryFeedback( Parcel src )
    {
        // Read order mirrors writeToParcel: id, correct byte, nullable description, timestamp; a
        // null id in the parcel throws NullPointerException here.
        this.id = Objects.requireNonNull( src.readString() );
        this.correct = src.readByte() != 0;
        // No null check, since description is optional and equals compares it with Objects.equals.
        this.description = src.readString();
        this.createdTimestamp = src.readLong();
    }


    /**
     * Create a new TimelineEntryFeedback with feedback on a timeline entry.
     *
     * @param id          the feedback id
     * @param correct     true if the feedback marked correctly, false if not
     * @param description a text description associated with this feedback
     * @param timestamp   the timestamp of creation of the feedback
     */
    public TimelineEntryFeedback( String id, boolean correct, String description, long timestamp )
    {
        // Values are stored as given; id needs to be non-null because equals calls id.equals and
        // the parcel constructor rejects a null id.
        this.id = id;
        this.correct = correct;
        this.description = description;
        this.createdTimestamp = timestamp;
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
        TimelineEntryFeedback that = ( TimelineEntryFeedback )o;
        // Primitives are compared first, then id with equals, which throws NullPointerException if
        // this id is null, then description with Objects.equals, so two null descriptions match.
        return this.correct == that.correct &&
            this.createdTimestamp == that.createdTimestamp &&
            this.id.equals( that.id ) &&
            Objects.equals( this.description, that.description );
    }


    public long getCreatedTimestamp()
    {
        return this.createdTimestamp;
    }


    public String getDescription()
    {
        return this.description;
    }


    public String getId()
    {
        return this.id;
    }


    @Override
    public int hashCode()
    {
        // Hashes the same four fields as equals, so equal feedback objects share a hash code; a
        // null description is accepted by Objects.hash.
        return Objects.hash( this.id, this.correct, this.description, this.createdTimestamp );
    }


    public boolean isCorrect()
    {
        return this.correct;
    }


    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeString( this.id );
        // The flag is written as one byte, 1 for true and 0 for false, and read back by the
        // nonzero test in the parcel constructor.
        dest.writeByte( this.correct ? ( byte )1 : ( byte )0 );
        dest.writeString( this.description );
        dest.writeLong( this.createdTimestamp );
    }
}
