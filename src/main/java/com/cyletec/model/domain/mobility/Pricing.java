package com.cyletec.model.domain.mobility;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.ParcelUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * This class defines the price information for a {@link MobilityService}.
 * <p>
 * It supports the price definition from simple to complex pricing, examples:
 * </p>
 * <ul>
 * <li>Fix price per unit. For example: 1.20 per travelled km</li>
 * <li>Fix price per unit, and a fix price for starting. Ex: travelled km is 1.50 each, and starting costs 1.00</li>
 * <li>Any combination of the above, with optional maximum duration and maximum price</li>
 * </ul>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class Pricing implements Parcelable {

    /**
     * The fixed price to start the service, including the defined startIncluded* duration and distance.
     */
    @JsonProperty("startPrice")
    @SerializedName("startPrice")
    private final Double startPrice;

    /**
     * An amount of duration that is included in the service start price.
     */
    @JsonProperty("startIncludedDuration")
    @SerializedName("startIncludedDuration")
    private final Double startIncludedDuration;

    /**
     * The unit of {@link #startIncludedDuration}.
     */
    @JsonProperty("startIncludedDurationUnit")
    @SerializedName("startIncludedDurationUnit")
    private final TimeUnit startIncludedDurationUnit;

    /**
     * An amount of distance that is included in the service start price.
     */
    @JsonProperty("startIncludedDistance")
    @SerializedName("startIncludedDistance")
    private final Double startIncludedDistance;

    /**
     * The unit of {@link #startIncludedDistance}.
     */
    @JsonProperty("startIncludedDistanceUnit")
    @SerializedName("startIncludedDistanceUnit")
    private final DistanceUnit startIncludedDistanceUnit;

    /**
     * The price per duration unit defined in the service.
     */
    @JsonProperty("pricePerDuration")
    @SerializedName("pricePerDuration")
    private final Double pricePerDuration;
    /**
     * The price per duration unit
     */
    @JsonProperty("pricePerDurationUnit")
    @SerializedName("pricePerDurationUnit")
    private final TimeUnit pricePerDurationUnit;
    /**
     * The price per unit of distance.
     */
    @JsonProperty("pricePerDistance")
    @SerializedName("pricePerDistance")
    private final Double pricePerDistance;
    /**
     * The unit for pricePerDistance, or null when not given.
     */
    @JsonProperty("pricePerDistanceUnit")
    @SerializedName("pricePerDistanceUnit")
    private final DistanceUnit pricePerDistanceUnit;

    /**
     * A maximum value for duration calculation. If null, no maximum is defined
     */
    @JsonProperty("maxDuration")
    @SerializedName("maxDuration")
    private final Double maxDuration;
    /**
     * The unit for maxDuration, or null when not given.
     */
    @JsonProperty("maxDurationUnit")
    @SerializedName("maxDurationUnit")
    private final TimeUnit maxDurationUnit;
    /**
     * A maximum price for this pricing, if defined or none if not present
     */
    @JsonProperty("maxPrice")
    @SerializedName("maxPrice")
    private final Double maxPrice;
    /**
     * The estimated price for the task using this service if available. Because price is an estimate, it may differ from the final price.
     */
    @JsonProperty("estimatedPrice")
    @SerializedName("estimatedPrice")
    private final Double estimatedPrice;

    /**
     * The price currency.
     */
    @JsonProperty("currency")
    @SerializedName("currency")
    private final String currency;

    /**
     * No-argument constructor for deserializers. Every field starts null, so under class-level
     * NON_DEFAULT Jackson leaves null properties out of JSON.
     */
    private Pricing() {
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * Parcel entry point. The private Parcel constructor reads in writeToParcel order.
     */
    public static final Parcelable.Creator<Pricing> CREATOR = new Parcelable.Creator<>() {
        @Override
        public Pricing createFromParcel(Parcel in) {
            return new Pricing(in);
        }

        @Override
        public Pricing[] newArray(int size) {
            return new Pricing[size];
        }
    };

    /**
     * Creates a new pricing information for task using a {@link MobilityService}
     *
     * @param startPrice The fixed price to start the service, including startIncludedDistance and startIncludedDuration if defined.
     * @param startIncludedDuration an amount of duration that is included in the service start price.
     * @param startIncludedDurationUnit The start included duration unit
     * @param startIncludedDistance the service start price includes traveling given distance
     * @param startIncludedDistanceUnit The start included distance unit
     * @param pricePerDuration the price per duration unit defined in the service.
     * @param pricePerDurationUnit the price per duration unit
     * @param pricePerDistance the price per unit of distance.
     * @param pricePerDistanceUnit the price per distance unit
     * @param maxDuration an optional maximum value for duration calculation
     * @param maxDurationUnit the max duration unit
     * @param maxPrice an optional maximum price for this pricing
     * @param estimatedPrice the estimated price, or null if not available
     * @param currency the price currency
     */
    public Pricing(
            Double startPrice, Double startIncludedDuration, TimeUnit startIncludedDurationUnit,
            Double startIncludedDistance, DistanceUnit startIncludedDistanceUnit,
            Double pricePerDuration, TimeUnit pricePerDurationUnit, Double pricePerDistance,
            DistanceUnit pricePerDistanceUnit, Double maxDuration, TimeUnit maxDurationUnit, Double maxPrice,
            Double estimatedPrice, String currency) {
        // Values are stored as given with no checks; for example, an amount may come with a null
        // unit. No price is computed from these fields here.
        this.startPrice = startPrice;
        this.startIncludedDuration = startIncludedDuration;
        this.startIncludedDurationUnit = startIncludedDurationUnit;
        this.startIncludedDistance = startIncludedDistance;
        this.startIncludedDistanceUnit = startIncludedDistanceUnit;
        this.pricePerDuration = pricePerDuration;
        this.pricePerDurationUnit = pricePerDurationUnit;
        this.pricePerDistance = pricePerDistance;
        this.pricePerDistanceUnit = pricePerDistanceUnit;
        this.maxDuration = maxDuration;
        this.maxDurationUnit = maxDurationUnit;
        this.maxPrice = maxPrice;
        this.estimatedPrice = estimatedPrice;
        this.currency = currency;
    }

    /**
     * Reads all fourteen fields in writeToParcel order. Each nullable double and enum read must
     * line up with its write, or every later field is misread.
     */
    private Pricing(Parcel in) {
        startPrice = ParcelUtils.readNullableDouble(in);
        startIncludedDuration = ParcelUtils.readNullableDouble(in);
        startIncludedDurationUnit = ParcelUtils.readNullableEnum(in, TimeUnit.values());
        startIncludedDistance = ParcelUtils.readNullableDouble(in);
        startIncludedDistanceUnit = ParcelUtils.readNullableEnum(in, DistanceUnit.values());
        pricePerDuration = ParcelUtils.readNullableDouble(in);
        pricePerDurationUnit = ParcelUtils.readNullableEnum(in, TimeUnit.values());
        pricePerDistance = ParcelUtils.readNullableDouble(in);
        pricePerDistanceUnit = ParcelUtils.readNullableEnum(in, DistanceUnit.values());
        maxDuration = ParcelUtils.readNullableDouble(in);
        maxDurationUnit = ParcelUtils.readNullableEnum(in, TimeUnit.values());
        maxPrice = ParcelUtils.readNullableDouble(in);
        estimatedPrice = ParcelUtils.readNullableDouble(in);
        // Returns null when null was written, matching writeString.
        currency = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof rather than getClass, so a subclass instance with equal fields compares
        // equal, unlike MobilityStation and MobilityStationStatus.
        if (!(o instanceof Pricing)) {
            return false;
        }
        Pricing pricing = (Pricing) o;
        // Doubles compare through Double.equals: 0.0 and -0.0 are unequal, and NaN equals NaN.
        // Unit enums compare by identity.
        return Objects.equals(startPrice, pricing.startPrice) && Objects.equals(startIncludedDuration, pricing.startIncludedDuration) &&
                startIncludedDurationUnit == pricing.startIncludedDurationUnit &&
                Objects.equals(startIncludedDistance, pricing.startIncludedDistance) &&
                startIncludedDistanceUnit == pricing.startIncludedDistanceUnit &&
                Objects.equals(pricePerDuration, pricing.pricePerDuration) && pricePerDurationUnit == pricing.pricePerDurationUnit &&
                Objects.equals(pricePerDistance, pricing.pricePerDistance) && pricePerDistanceUnit == pricing.pricePerDistanceUnit &&
                Objects.equals(maxDuration, pricing.maxDuration) && maxDurationUnit == pricing.maxDurationUnit &&
                Objects.equals(maxPrice, pricing.maxPrice) && Objects.equals(estimatedPrice, pricing.estimatedPrice) &&
                Objects.equals(currency, pricing.currency);
    }

    /**
     * The currency in which the prices are defined
     *
     * @return the defined currency
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * Gets the estimated price for the service. The price is an estimation, and the final price may differ.
     *
     * @return the estimated price as defined for the service
     */
    public Double getEstimatedPrice() {
        return estimatedPrice;
    }

    /**
     * Gets the pricing maximum duration to apply the pricePerDuration defined for the service.
     *
     * @return the maximum duration to apply pricePerDuration value to calculate the cost. <code>null</code> if not defined.
     */
    public Double getMaxDuration() {
        return maxDuration;
    }

    /**
     * The {@link TimeUnit} of the max duration
     *
     * @return the max duration unit
     */
    public TimeUnit getMaxDurationUnit() {
        return maxDurationUnit;
    }

    /**
     * Gets the maximum price to apply as defined for the service
     *
     * @return the maximum price to apply as defined for the service
     */
    public Double getMaxPrice() {
        return maxPrice;
    }

    /**
     * Gets the price for 1 unit of {@link #getPricePerDistanceUnit()}.
     *
     * @return the price for 1 unit of {@link #getPricePerDistanceUnit()}
     */
    public Double getPricePerDistance() {
        return pricePerDistance;
    }

    /**
     * The {@link DistanceUnit} for the pricePerDistance value
     *
     * @return The {@link DistanceUnit} to apply for the pricePerDistance value
     */
    public DistanceUnit getPricePerDistanceUnit() {
        return pricePerDistanceUnit;
    }

    /**
     * Gets the price for 1 unit of {@link #getPricePerDurationUnit()}.
     *
     * @return the price for 1 unit of {@link #getPricePerDurationUnit()}
     */
    public Double getPricePerDuration() {
        return pricePerDuration;
    }

    /**
     * The {@link TimeUnit} to apply for the pricePerDuration value
     *
     * @return the {@link TimeUnit} to apply for the pricePerDuration value
     */
    public TimeUnit getPricePerDurationUnit() {
        return pricePerDurationUnit;
    }

    /**
     * An amount of distance that is included in the service start price, or null if not defined
     *
     * @return the amount of traveled distance that is included in the service start price.
     */
    public Double getStartIncludedDistance() {
        return startIncludedDistance;
    }

    /**
     * The start included distance {@link DistanceUnit}. Describes {@link #getStartIncludedDistance()}
     *
     * @return the distance unit defined for the {@link #getStartIncludedDistance()}
     */
    public DistanceUnit getStartIncludedDistanceUnit() {
        return startIncludedDistanceUnit;
    }

    /**
     * The amount of duration that is included in service start price.
     *
     * @return the included duration in the service start price.
     */
    public Double getStartIncludedDuration() {
        return startIncludedDuration;
    }

    /**
     * The start included duration {@link TimeUnit}. Describes {@link #getStartIncludedDuration()}
     *
     * @return the TimeUnit defined for the {@link #getStartIncludedDuration()}
     */
    public TimeUnit getStartIncludedDurationUnit() {
        return startIncludedDurationUnit;
    }

    /**
     * Returns the service start price.
     *
     * @return the service start price
     */
    public Double getStartPrice() {
        return startPrice;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares. Double.hashCode keeps 0.0 and -0.0 apart, just
        // as equals does.
        return Objects.hash(startPrice, startIncludedDuration, startIncludedDurationUnit, startIncludedDistance, startIncludedDistanceUnit,
                pricePerDuration, pricePerDurationUnit, pricePerDistance, pricePerDistanceUnit, maxDuration, maxDurationUnit, maxPrice,
                estimatedPrice, currency);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Write order must mirror the Parcel constructor field for field.
        ParcelUtils.writeNullableDouble(out, startPrice);
        ParcelUtils.writeNullableDouble(out, startIncludedDuration);
        // Pairs with readNullableEnum for the same field in the Parcel constructor, and the two
        // must stay aligned.
        ParcelUtils.writeEnum(out, startIncludedDurationUnit);
        ParcelUtils.writeNullableDouble(out, startIncludedDistance);
        ParcelUtils.writeEnum(out, startIncludedDistanceUnit);
        ParcelUtils.writeNullableDouble(out, pricePerDuration);
        ParcelUtils.writeEnum(out, pricePerDurationUnit);
        ParcelUtils.writeNullableDouble(out, pricePerDistance);
        ParcelUtils.writeEnum(out, pricePerDistanceUnit);
        ParcelUtils.writeNullableDouble(out, maxDuration);
        ParcelUtils.writeEnum(out, maxDurationUnit);
        ParcelUtils.writeNullableDouble(out, maxPrice);
        ParcelUtils.writeNullableDouble(out, estimatedPrice);
        // writeString accepts null, and readString gives it back as null.
        out.writeString(currency);
    }
}
