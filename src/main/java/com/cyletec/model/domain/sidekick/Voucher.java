/*
 * Holds a voucher's ids, image and barcode URLs, status, expiry and per-language descriptions, and
 * moves it through Android parcels and JSON or Gson mapping. writeToParcel and the parcel
 * constructor must stay in lockstep: status ordinal, active-flag byte, four strings, a
 * count-prefixed run of description key/value pairs, then the expiry. readEntry reads one such
 * pair the same way, for callers that drive the count loop themselves.
 */
package com.cyletec.model.domain.sidekick;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.model.domain.profile.SubscriptionStatus;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.IntStream;

/**
 * Voucher representation.
 */
@SuppressWarnings("WeakerAccess")
@Deprecated(forRemoval = true)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class Voucher implements Parcelable
{
    /**
     * Voucher is still valid and can be redeemed.
     */
    public static final String STATUS_VALID = "VALID";

    /**
     * Voucher has already been redeemed.
     */
    public static final String STATUS_REDEEMED = "REDEEMED";

    /**
     * Voucher has expired and cannot be redeemed anymore.
     */
    public static final String STATUS_EXPIRED = "EXPIRED";

    /**
     * Parcelable creator.
     */
    public static final Creator<Voucher> CREATOR = new Creator<Voucher>()
    {
        @Override
        public Voucher createFromParcel(Parcel src)
        {
            return new Voucher(src);
        }


        @Override
        public Voucher[] newArray(int size)
        {
            return new Voucher[size];
        }
    };

    /**
     * Backed by a ConcurrentHashMap, which rejects null keys and values, so any put or putAll
     * carrying a null throws NullPointerException; getDescription looks keys up as language codes
     * from Locale.getDefault().getLanguage().
     */
    @JsonProperty( "description" )
    @SerializedName( "description" )
    private final Map<String, String> descriptionMap = new ConcurrentHashMap<>();

    private final SubscriptionStatus subscriptionStatus;

    private final boolean activeCard;

    @JsonProperty( "externalId" )
    @SerializedName( "externalId" )
    private final String externalId;

    @JsonProperty( "barcodeUrl" )
    @SerializedName( "barcodeUrl" )
    private final String barcodeUrl;

    @JsonProperty( "imageUrl" )
    @SerializedName( "imageUrl" )
    private final String imageUrl;

    @JsonProperty( "status" )
    @SerializedName( "status" )
    private final String status;

    private final long expiryTimestamp;

    @SuppressWarnings("unused")
    private Voucher()
    {
        // Supplies UNKNOWN status, empty strings and a null map, so the no-argument form has no
        // descriptions but keeps the four strings non-null for equals and parceling.
        this( SubscriptionStatus.UNKNOWN, false, "", "", "", "", null, 0 );
    }


    private Voucher( Parcel src )
    {
        // The status travels as its ordinal, so reordering or removing SubscriptionStatus
        // constants changes what older parcels decode to; an ordinal out of range throws
        // ArrayIndexOutOfBoundsException.
        this.subscriptionStatus = SubscriptionStatus.values()[src.readInt()];
        this.activeCard = src.readByte() != 0;
        // requireNonNull makes unparceling throw NullPointerException if a null string was
        // written, so these four strings must be non-null when writeToParcel runs.
        this.externalId = Objects.requireNonNull( src.readString() );
        this.barcodeUrl = Objects.requireNonNull( src.readString() );
        this.imageUrl = Objects.requireNonNull( src.readString() );
        this.status = Objects.requireNonNull( src.readString() );
        // The count is read once as the range bound before any pair, then each index reads a key
        // followed by its value; a count of 0 reads nothing.
        IntStream.range( 0, src.readInt() ).forEach( i ->
            this.descriptionMap.put( src.readString(), src.readString() ) );
        this.expiryTimestamp = src.readLong();
    }

    public Voucher( SubscriptionStatus subscriptionStatus,
             boolean activeCard,
             String externalId,
             String barcodeUrl,
             String imageUrl,
             String status,
             Map<String, String> descriptionMap,
             long expiryTimestamp )
    {
        this.subscriptionStatus = subscriptionStatus;
        this.activeCard = activeCard;
        this.externalId = externalId;
        this.barcodeUrl = barcodeUrl;
        this.imageUrl = imageUrl;
        this.status = status;
        // A null map is accepted and leaves the descriptions empty; entries are copied, so later
        // changes to the caller's map do not show here.
        if( descriptionMap != null )
        {
            this.descriptionMap.putAll( descriptionMap );
        }
        this.expiryTimestamp = expiryTimestamp;
    }


    @Override
    public int describeContents()
    {
        return 0;
    }


    @Override
    public boolean equals( Object o )
    {
        boolean result = false;
        if( this == o )
        {
            result = true;
        }
        else if( o != null && getClass() == o.getClass() )
        {
            Voucher that = (Voucher)o;
            // Strings are compared with equals on this side, so a Voucher built with a null
            // externalId, barcodeUrl, imageUrl or status throws NullPointerException here rather
            // than returning false.
            result = this.activeCard == that.activeCard
                && this.expiryTimestamp == that.expiryTimestamp
                && this.subscriptionStatus == that.subscriptionStatus
                && this.externalId.equals( that.externalId )
                && this.barcodeUrl.equals( that.barcodeUrl )
                && this.imageUrl.equals( that.imageUrl )
                && this.status.equals( that.status )
                && this.descriptionMap.equals( that.descriptionMap );
        }
        return result;
    }


    public String getBarcodeUrl()
    {
        return this.barcodeUrl;
    }


    public String getDescription()
    {
        // With a default locale of "de", a "de" entry is returned if present, otherwise the "en"
        // entry; with neither key the result is null.
        String language = Locale.getDefault().getLanguage();
        if( this.descriptionMap.containsKey( language ) )
        {
            return this.descriptionMap.get( language );
        }
        else
        {
            return this.descriptionMap.get( "en" );
        }
    }


    public long getExpiryTimestamp()
    {
        return this.expiryTimestamp;
    }


    public String getExternalId()
    {
        return this.externalId;
    }


    public String getImageUrl()
    {
        return this.imageUrl;
    }


    public String getStatus()
    {
        return this.status;
    }


    /**
     * The user's subscription status.
     *
     * @return the subscription status
     */
    public SubscriptionStatus getSubscriptionStatus()
    {
        return this.subscriptionStatus;
    }


    @Override
    public int hashCode()
    {
        return Objects.hash( this.subscriptionStatus,
                             this.activeCard,
                             this.externalId,
                             this.barcodeUrl,
                             this.imageUrl,
                             this.status,
                             this.descriptionMap,
                             this.expiryTimestamp );
    }


    /**
     * Returns true if this is an active card that can be redeemed, otherwise false.
     *
     * @return true if it should be redeemable
     */
    public boolean isActiveCard()
    {
        return this.activeCard;
    }


    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        // Each write must match the read order in the parcel constructor and readEntry; changing
        // one side alone misreads every later field.
        dest.writeInt( this.subscriptionStatus.ordinal() );
        dest.writeByte( (byte)( this.activeCard ? 1 : 0 ) );
        dest.writeString( this.externalId );
        dest.writeString( this.barcodeUrl );
        dest.writeString( this.imageUrl );
        dest.writeString( this.status );
        // Example: a map {"en" -> "A", "fr" -> "B"} writes 2, then each key followed by its value
        // in the map's iteration order, which need not be insertion order; readers rebuild a map,
        // so the order does not matter.
        dest.writeInt( this.descriptionMap.size() );
        this.descriptionMap.forEach( ( k, v ) ->
        {
            dest.writeString( k );
            dest.writeString( v );
        } );
        dest.writeLong( this.expiryTimestamp );
    }


    /** Reads one parcel entry of the count-prefixed list, as the parcel constructor does. */
    public static void readEntry(Voucher target, Parcel in, int index) {
        // The index is ignored; each call consumes exactly one key string then one value string,
        // so calling it count times after reading the count reproduces the constructor's loop.
        target.descriptionMap.put(in.readString(), in.readString());
    }
}
