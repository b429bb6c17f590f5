/*
 * Describes the service behind a journey leg as an immutable set of optional attributes: mode,
 * headsigns, service names and ids, colours, icon, operator, and a from and to stop index. Every
 * field may be null, and the no-argument constructor used by JSON yields an instance with all of
 * them null. Jackson and Gson both read and write the same field names, and each library has its
 * own colour handlers on the two colour fields. Writing to and reading from a Parcel must walk the
 * seventeen fields in one shared order, and equals and hashCode cover all of them.
 */
package com.cyletec.model.domain.journey;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.data.json.ColorDeserializer;
import com.cyletec.data.json.ColorSerializer;
import com.cyletec.internal.ColorTypeAdapter2;
import com.cyletec.internal.ParcelUtils;
import com.cyletec.model.domain.ModeOfTransport;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The detailed attributes for transport
 */
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonIgnoreProperties(ignoreUnknown = true)
public class VibeServiceDetails implements Parcelable {
    // Used by JSON deserialization
    @SuppressWarnings("deprecation")
    private VibeServiceDetails() {
        // Passes seventeen nulls, one per field. Under the class-level NON_DEFAULT inclusion,
        // Jackson compares each property with such a bare instance and leaves out values that
        // match, so null fields are omitted when writing.
        this(null, null, null, null, null,
                null, null, null, null, null,
                null, null, null, null, null,
                null, null);
    }

    /**
     * Stores each argument unchanged, with no validation; any of them may be null. color and
     * textColor are kept as plain Integer values, and their JSON form is handled by the colour
     * serializers on the fields.
     */
    public VibeServiceDetails(@Nullable ModeOfTransport transitMode,
                              @Nullable String headsign,
                              @Nullable String tripHeadsign,
                              @Nullable String serviceType,
                              @Nullable String serviceName,
                              @Nullable String serviceShortName,
                              @Nullable String transportId,
                              @Nullable Integer color,
                              @Nullable Integer textColor,
                              @Nullable String icon,
                              @Nullable String iconShape,
                              @Nullable String operatorCode,
                              @Nullable String operatorName,
                              @Nullable Integer stopIndexFrom,
                              @Nullable Integer stopIndexTo,
                              @Nullable String serviceId,
                              @Nullable String gtfsRouteId) {
        this.transitMode = transitMode;
        this.headsign = headsign;
        this.tripHeadsign = tripHeadsign;
        this.serviceType = serviceType;
        this.serviceName = serviceName;
        this.serviceShortName = serviceShortName;
        this.transportId = transportId;
        this.color = color;
        this.textColor = textColor;
        this.icon = icon;
        this.iconShape = iconShape;
        this.operatorCode = operatorCode;
        this.operatorName = operatorName;
        this.stopIndexFrom = stopIndexFrom;
        this.stopIndexTo = stopIndexTo;
        this.serviceId = serviceId;
        this.gtfsRouteId = gtfsRouteId;
    }

    /**
     * Reads in the exact order writeToParcel writes: the enum, six strings, two nullable ints,
     * four strings, two nullable ints, then two strings. Inserting or moving a field on one side
     * only misaligns every later read. readNullableEnum takes ModeOfTransport.values() to map the
     * stored value back to a constant, and pairs with ParcelUtils.writeEnum.
     */
    private VibeServiceDetails(@NonNull Parcel in) {
        this.transitMode = ParcelUtils.readNullableEnum(in, ModeOfTransport.values());
        this.headsign = in.readString();
        this.tripHeadsign = in.readString();
        this.serviceType = in.readString();
        this.serviceName = in.readString();
        this.serviceShortName = in.readString();
        this.transportId = in.readString();
        this.color = ParcelUtils.readNullableInt(in);
        this.textColor = ParcelUtils.readNullableInt(in);
        this.icon = in.readString();
        this.iconShape = in.readString();
        this.operatorCode = in.readString();
        this.operatorName = in.readString();
        this.stopIndexFrom = ParcelUtils.readNullableInt(in);
        this.stopIndexTo = ParcelUtils.readNullableInt(in);
        this.serviceId = in.readString();
        this.gtfsRouteId = in.readString();
    }

    @Nullable
    public ModeOfTransport getTransitMode() {
        return transitMode;
    }

    @Nullable
    public String getHeadsign() {
        return headsign;
    }

    @Nullable
    public String getTripHeadsign() {
        return tripHeadsign;
    }

    @Nullable
    public String getServiceType() {
        return serviceType;
    }

    @Nullable
    public String getServiceName() {
        return serviceName;
    }

    @Nullable
    public String getServiceShortName() {
        return serviceShortName;
    }

    @Nullable
    public String getTransportId() {
        return transportId;
    }

    @Nullable
    public Integer getColor() {
        return color;
    }

    @Nullable
    public Integer getTextColor() {
        return textColor;
    }

    @Nullable
    public String getIcon() {
        return icon;
    }

    @Nullable
    public String getIconShape() {
        return iconShape;
    }

    @Nullable
    public String getOperatorCode() {
        return operatorCode;
    }

    @Nullable
    public String getOperatorName() {
        return operatorName;
    }

    @Nullable
    public Integer getStopIndexFrom() {
        return stopIndexFrom;
    }

    @Nullable
    public Integer getStopIndexTo() {
        return stopIndexTo;
    }

    @Nullable
    public String getServiceId() {
        return serviceId;
    }

    @Nullable
    public String getGtfsRouteId() {
        return gtfsRouteId;
    }

    @Nullable
    @JsonProperty("transitMode")
    @SerializedName("transitMode")
    private final ModeOfTransport transitMode;

    @Nullable
    @JsonProperty("headsign")
    @SerializedName("headsign")
    private final String headsign;

    @Nullable
    @JsonProperty("tripHeadsign")
    @SerializedName("tripHeadsign")
    private final String tripHeadsign;

    @Nullable
    @JsonProperty("serviceType")
    @SerializedName("serviceType")
    private final String serviceType;

    @Nullable
    @JsonProperty("serviceName")
    @SerializedName("serviceName")
    private final String serviceName;

    @Nullable
    @JsonProperty("serviceShortName")
    @SerializedName("serviceShortName")
    private final String serviceShortName;

    @Nullable
    @JsonProperty("transportId")
    @SerializedName("transportId")
    private final String transportId;

    /**
     * Jackson reads and writes this field through ColorDeserializer and ColorSerializer, while
     * Gson uses ColorTypeAdapter2. Any change to the colour JSON form has to be made in both the
     * Jackson pair and the Gson adapter to keep the two libraries in step.
     */
    @Nullable
    @JsonProperty("color")
    @JsonDeserialize(using = ColorDeserializer.class)
    @JsonSerialize(using = ColorSerializer.class)
    @JsonAdapter(ColorTypeAdapter2.class)
    @SerializedName("color")
    private final Integer color;

    /**
     * Uses the same colour handling as color, with one handler for each JSON library, applied to
     * the text colour.
     */
    @Nullable
    @JsonProperty("textColor")
    @JsonDeserialize(using = ColorDeserializer.class)
    @JsonSerialize(using = ColorSerializer.class)
    @JsonAdapter(ColorTypeAdapter2.class)
    @SerializedName("textColor")
    private final Integer textColor;

    @Nullable
    @JsonProperty("icon")
    @SerializedName("icon")
    private final String icon;

    @Nullable
    @JsonProperty("iconShape")
    @SerializedName("iconShape")
    private final String iconShape;

    @Nullable
    @JsonProperty("operatorCode")
    @SerializedName("operatorCode")
    private final String operatorCode;

    @Nullable
    @JsonProperty("operatorName")
    @SerializedName("operatorName")
    private final String operatorName;

    /**
     * The from and to indexes are stored independently. Neither the constructor nor the Parcel
     * path checks their relation or range, and either may be null without the other.
     */
    @Nullable
    @JsonProperty("stopIndexFrom")
    @SerializedName("stopIndexFrom")
    private final Integer stopIndexFrom;

    @Nullable
    @JsonProperty("stopIndexTo")
    @SerializedName("stopIndexTo")
    private final Integer stopIndexTo;

    @Nullable
    @JsonProperty("serviceId")
    @SerializedName("serviceId")
    private final String serviceId;

    @Nullable
    @JsonProperty("gtfsRouteId")
    @SerializedName("gtfsRouteId")
    private final String gtfsRouteId;

    /**
     * Android locates this public static field named CREATOR to rebuild instances through the
     * private Parcel constructor.
     */
    public static final Creator<VibeServiceDetails> CREATOR = new Creator<VibeServiceDetails>() {
        @Override
        public VibeServiceDetails createFromParcel(Parcel in) {
            return new VibeServiceDetails(in);
        }

        @Override
        public VibeServiceDetails[] newArray(int size) {
            return new VibeServiceDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the seventeen fields in declaration order. The enum and the nullable Integer fields
     * go through ParcelUtils helpers whose read counterparts in the Parcel constructor are
     * readNullableEnum and readNullableInt.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeEnum(dest, transitMode);
        dest.writeString(headsign);
        dest.writeString(tripHeadsign);
        dest.writeString(serviceType);
        dest.writeString(serviceName);
        dest.writeString(serviceShortName);
        dest.writeString(transportId);
        ParcelUtils.writeNullableInt(dest, color);
        ParcelUtils.writeNullableInt(dest, textColor);
        dest.writeString(icon);
        dest.writeString(iconShape);
        dest.writeString(operatorCode);
        dest.writeString(operatorName);
        ParcelUtils.writeNullableInt(dest, stopIndexFrom);
        ParcelUtils.writeNullableInt(dest, stopIndexTo);
        dest.writeString(serviceId);
        dest.writeString(gtfsRouteId);
    }

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals a plain
     * VibeServiceDetails. transitMode is compared with == because enum constants are single
     * instances, which also handles null on either side. Every other field uses the null-safe
     * Objects.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final VibeServiceDetails that = (VibeServiceDetails) o;
        return transitMode == that.transitMode
                && Objects.equals(headsign, that.headsign)
                && Objects.equals(tripHeadsign, that.tripHeadsign)
                && Objects.equals(serviceType, that.serviceType)
                && Objects.equals(serviceName, that.serviceName)
                && Objects.equals(serviceShortName, that.serviceShortName)
                && Objects.equals(transportId, that.transportId)
                && Objects.equals(color, that.color)
                && Objects.equals(textColor, that.textColor)
                && Objects.equals(icon, that.icon)
                && Objects.equals(iconShape, that.iconShape)
                && Objects.equals(operatorCode, that.operatorCode)
                && Objects.equals(operatorName, that.operatorName)
                && Objects.equals(stopIndexFrom, that.stopIndexFrom)
                && Objects.equals(stopIndexTo, that.stopIndexTo)
                && Objects.equals(serviceId, that.serviceId)
                && Objects.equals(gtfsRouteId, that.gtfsRouteId);
    }

    /**
     * Hashes the same seventeen fields that equals compares, keeping equal objects on equal hash
     * codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(transitMode, headsign, tripHeadsign, serviceType, serviceName,
                serviceShortName, transportId, color, textColor, icon, iconShape, operatorCode,
                operatorName, stopIndexFrom, stopIndexTo, serviceId, gtfsRouteId);
    }
}
