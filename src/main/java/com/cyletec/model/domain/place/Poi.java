/*
 * Represents a point of interest as an immutable place that can be built, compared, read from JSON
 * through either Jackson or Gson, and passed between Android components as a Parcel. Instances are
 * created by the fluent builders, by the JSON libraries through the private constructor, or by the
 * Parcel constructor. The Parcel constructor must read fields in exactly the order writeToParcel
 * writes them. Lists and the attribute map are always non-null and are exposed only as read-only
 * views.
 */
package com.cyletec.model.domain.place;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.MapJsonAdapter;
import com.cyletec.internal.ParcelUtils;
import com.cyletec.internal.UriDeserializer;
import com.cyletec.internal.UriJsonAdapter;
import com.cyletec.internal.UriSerializer;
import com.cyletec.internal.ListTypeAdapter;
import com.cyletec.model.domain.mobility.MobilityServicePoint;
import com.cyletec.model.domain.parking.CarPark;
import com.cyletec.model.domain.routing.Stop;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.IntStream;

/** Point of interest (POI). */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonSubTypes({
        // Jackson picks the class from the "type" property already in the JSON; when that property
        // is absent it falls back to Poi itself.
        @JsonSubTypes.Type(BusinessLocation.class),
        @JsonSubTypes.Type(CarPark.class),
        @JsonSubTypes.Type(MobilityServicePoint.class),
        @JsonSubTypes.Type(Stop.class)
})
@JsonTypeInfo(
        defaultImpl = Poi.class,
        include = JsonTypeInfo.As.EXISTING_PROPERTY,
        property="type",
        use = JsonTypeInfo.Id.NAME
)
@JsonTypeName("POI")
public class Poi extends Place {

    // Rebuilds a Poi through the Parcel constructor, which expects the layout written by
    // writeToParcel.
    public static final Parcelable.Creator<Poi> CREATOR = new Parcelable.Creator<>() {
        public Poi createFromParcel(Parcel in) {
            return new Poi(in);
        }

        public Poi[] newArray(int size) {
            return new Poi[size];
        }
    };
    private static final String DEPRECATION = "deprecation";

    @JsonProperty("shortName")
    @SerializedName("shortName")
    private final String shortName;

    @JsonProperty("sourceName")
    @SerializedName("sourceName")
    private final String sourceName;

    @JsonProperty("sourceId")
    @SerializedName("sourceId")
    private final String sourceId;

    // Starts empty and is never reassigned, so the constructors only append to it and it is never
    // null.
    @JsonProperty("openPeriods")
    @JsonAdapter(ListTypeAdapter.class)
    @SerializedName("openPeriods")
    private final List<OpenPeriod> openPeriods = new ArrayList<>();

    @JsonProperty("description")
    @SerializedName("description")
    private final String description;

    @JsonProperty("icon")
    @JsonDeserialize(using = UriDeserializer.class)
    @JsonSerialize(using = UriSerializer.class)
    @JsonAdapter(UriJsonAdapter.class)
    @SerializedName("icon")
    private final Uri icon;

    @JsonProperty("url")
    @JsonDeserialize(using = UriDeserializer.class)
    @JsonSerialize(using = UriSerializer.class)
    @JsonAdapter(UriJsonAdapter.class)
    @SerializedName("url")
    private final Uri url;

    // Like openPeriods, this starts empty and is never null; across a Parcel each category travels
    // as its enum ordinal.
    @JsonProperty("categories")
    @JsonAdapter(ListTypeAdapter.class)
    @SerializedName("categories")
    private final List<PoiCategory> categories = new ArrayList<>();

    @JsonProperty("phone")
    @SerializedName("phone")
    private final String phoneNumber;

    @JsonProperty("parentPoi")
    @SerializedName("parentPoi")
    private final ParentPoi parentPoi;

    // Always a HashMap owned by this instance; a null map passed to the constructor leaves it
    // empty.
    @JsonProperty("attributes")
    @JsonAdapter(MapJsonAdapter.class)
    @SerializedName("attributes")
    private final Map<String, String> attributes = new HashMap<>();

    // Generic self-type lets subclass builders chain the shared setters and still get their own
    // builder type back from getThis.
    public abstract static class BasePoiBuilder<T extends BasePoiBuilder<T>> {

        protected Address address;
        protected Map<String, String> attributes;
        protected final List<PoiCategory> categories = new ArrayList<>();
        protected String description;
        protected Uri icon;
        /**
         * The id, name and source fields default to empty strings, so a Poi built without them
         * gets "" rather than null.
         */
        protected String id = "";
        protected final List<OpenPeriod> openPeriods = new ArrayList<>();
        protected GeoCoordinates location;
        protected String name = "";
        protected ParentPoi parentPoi;
        protected String phoneNumber;
        protected String shortName;
        protected String sourceName = "";
        protected String sourceId = "";
        protected Uri url;

        /**
         * Ignores businessType and passes null periods on, so calling it clears any open periods
         * already set.
         */
        @Deprecated
        public T ofBusinessType(BusinessChain businessType) {
            return ofBusinessType(businessType, null);
        }

        public T withCoordinates(double latitude, double longitude) {
            location = new GeoCoordinates(latitude, longitude);
            return getThis();
        }

        public T withName(String name) {
            // Resets shortName to null, overwriting any short name from an earlier call.
            return withName(name, null);
        }

        @Deprecated
        public T ofBusinessType(BusinessChain businessType, List<OpenPeriod> periods) {
            return withOpenPeriods(periods);
        }

        public T withCoordinates(GeoCoordinates coordinates) {
            location = coordinates;
            return getThis();
        }

        public T withName(String name, String shortName) {
            this.name = name;
            this.shortName = shortName;
            return getThis();
        }

        /**
         * The only required value is a location, whether from either withCoordinates overload or
         * from a subclass. The place type is always POI. The builder's lists are passed in, and
         * the constructor copies them, so later builder calls do not change a built Poi.
         */
        public Poi build() {
            if (location == null) {
                throw new IllegalArgumentException("Point of interest must have a valid location");
            }
            return new Poi(
                    id,
                    PlaceType.POI,
                    location,
                    name,
                    shortName,
                    sourceName,
                    sourceId,
                    address,
                    openPeriods,
                    description,
                    icon,
                    url,
                    categories,
                    phoneNumber,
                    parentPoi,
                    attributes
            );
        }

        /**
         * Subclasses return themselves here; every with-method returns this value so the chain
         * keeps the subclass type.
         */
        public abstract T getThis();

        public T withAddress(Address address) {
            this.address = address;
            return getThis();
        }

        public T withAttributes(Map<String, String> attributes) {
            // The map is copied so that later changes to the caller's map do not reach the
            // builder. ConcurrentHashMap rejects null keys and values, so a map that contains one
            // makes this call throw NullPointerException. Null keeps the field null, and build
            // then produces an empty map.
            this.attributes = attributes == null ? null : new ConcurrentHashMap<>(attributes);
            return getThis();
        }

        public T withCategories(Collection<PoiCategory> categories) {
            // Replaces the current categories instead of adding to them; null simply clears the
            // list.
            this.categories.clear();
            if (categories != null) {
                this.categories.addAll(categories);
            }
            return getThis();
        }

        public T withDescription(String description) {
            this.description = description;
            return getThis();
        }

        public T withIcon(Uri icon) {
            this.icon = icon;
            return getThis();
        }

        public T withId(String id) {
            this.id = id;
            return getThis();
        }

        public T withOpenPeriods(List<OpenPeriod> openPeriods) {
            // Replaces the current periods in the same way withCategories does; null leaves the
            // list empty.
            this.openPeriods.clear();
            if (openPeriods != null) {
                this.openPeriods.addAll(openPeriods);
            }
            return getThis();
        }

        public T withParentPoi(ParentPoi parentPoi) {
            this.parentPoi = parentPoi;
            return getThis();
        }

        public T withPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return getThis();
        }

        /**
         * Sets both source values together.
         */
        public T withSource(String sourceName, String sourceId) {
            this.sourceName = sourceName;
            this.sourceId = sourceId;
            return getThis();
        }

        public T withWebsite(Uri url) {
            this.url = url;
            return getThis();
        }
    }

    public static class Builder extends BasePoiBuilder<Builder> {

        @Override
        public Builder getThis() {
            return this;
        }

    }

    // Placeholder for the JSON libraries to populate: empty strings, missing coordinates and null
    // for everything else, so the collections start empty.
    private Poi() {
        this("", PlaceType.POI, GeoCoordinates.MISSING, "", null, "", "", null,
                null, null, null, null, null, null, null, null);
    }

    // Each read must match writeToParcel step for step. Any shift in this order makes every later
    // field decode from the wrong bytes.
    public Poi(Parcel in) {
        super(in);
        shortName = in.readString();
        // sourceName and sourceId are required to be non-null here, so a Parcel holding null for
        // either throws NullPointerException.
        sourceName = Objects.requireNonNull(in.readString());
        sourceId = Objects.requireNonNull(in.readString());
        in.readTypedList(openPeriods, OpenPeriod.CREATOR);
        description = in.readString();
        icon = ParcelUtils.readParcelableWithCreator(in, Uri.CREATOR);
        url = ParcelUtils.readParcelableWithCreator(in, Uri.CREATOR);
        // The count written before the categories decides how many ordinals are read. For example,
        // a count of 2 runs readCategory twice, and the loop index is not used.
        IntStream.range(0, in.readInt()).forEach(value -> readCategory(in, value, this));
        phoneNumber = in.readString();
        parentPoi = ParcelUtils.readParcelableWithCreator(in, ParentPoi.CREATOR);
        // Reads as many key and value pairs as the preceding count says; a repeated key keeps only
        // its last value.
        IntStream.range(0, in.readInt()).forEach(value -> readAttribute(in, value, this));
    }

    public static void writeCategory(Parcel out, PoiCategory category) {
        // Only the ordinal is written, so both ends must share the same PoiCategory constant
        // order.
        out.writeInt(category.ordinal());
    }

    public Poi(String id, PlaceType placeType, GeoCoordinates location, String name, String shortName,
        String sourceName, String sourceId, Address address, List<OpenPeriod> openPeriods,
        String description, Uri icon, Uri url, List<PoiCategory> categories, String phoneNumber,
        ParentPoi parentPoi, Map<String, String> attributes) {
        super(id, placeType, location, name, address);
        this.shortName = shortName;
        this.sourceName = sourceName;
        this.sourceId = sourceId;
        this.icon = icon;
        // Null lists and maps are skipped, so the final collections stay empty rather than
        // becoming null.
        if (openPeriods != null) {
            this.openPeriods.addAll(openPeriods);
        }
        this.description = description;
        this.url = url;
        if (categories != null) {
            this.categories.addAll(categories);
        }
        this.phoneNumber = phoneNumber;
        this.parentPoi = parentPoi;
        if (attributes != null) {
            this.attributes.putAll(attributes);
        }
    }

    // Reads one attribute pair; the loop index is passed through for the stream callback and is
    // ignored.
    public static void readAttribute(Parcel in, @SuppressWarnings("unused") int value, Poi instance) {
        instance.readAttributeAt(in, value);
    }

    private static void writeAttribute(Parcel out, String key, String value) {
        writeAttributePair(out, key, value);
    }

    public static void readCategory(Parcel in, @SuppressWarnings("unused") int value, Poi instance) {
        instance.readCategoryAt(in, value);
    }

    private void readCategoryAt(Parcel in, @SuppressWarnings("unused") int value) {
        // Looks up the ordinal in values(); an ordinal outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        categories.add(PoiCategory.values()[in.readInt()]);
    }

    private void readAttributeAt(Parcel in, @SuppressWarnings("unused") int value) {
        String attributeName = in.readString();
        String attributeValue = in.readString();
        attributes.put(attributeName, attributeValue);
    }

    // Writes the key before the value, which is the order readAttributeAt reads them back.
    public static void writeAttributePair(Parcel out, String key, String value) {
        out.writeString(key);
        out.writeString(value);
    }

    // Overridden
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public boolean equals(Object otherObject) {
        // Compare identity
        if (this == otherObject) {
            return true;
        }
        // Check instance type and cast into
        if (!(otherObject instanceof Poi)) {
            return false;
        }
        // Compare fields
        Poi other = (Poi) otherObject;
        // sourceName and sourceId are compared with equals rather than Objects.equals, so both
        // must be non-null on this instance. parentPoi plays no part in equality, and hashCode
        // leaves it out as well.
        return super.equals(otherObject)
                && Objects.equals(shortName, other.shortName)
                && sourceName.equals(other.sourceName)
                && sourceId.equals(other.sourceId)
                && openPeriods.equals(other.openPeriods)
                && Objects.equals(description, other.description)
                && Objects.equals(icon, other.icon)
                && Objects.equals(url, other.url)
                && categories.equals(other.categories)
                && Objects.equals(phoneNumber, other.phoneNumber)
                && attributes.equals(other.attributes);
    }

    public Map<String, String> getAttributes() {
        // The view is read-only, so callers cannot change this instance's attributes through it.
        return Collections.unmodifiableMap(attributes);
    }

    public List<PoiCategory> getCategories() {
        return Collections.unmodifiableList(categories);
    }

    public String getDescription() {
        return description;
    }

    public Uri getIcon() {
        return icon;
    }

    public List<OpenPeriod> getOpenPeriods() {
        return Collections.unmodifiableList(openPeriods);
    }

    public ParentPoi getParentPoi() {
        return parentPoi;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Deprecated(forRemoval = true)
    public PoiType getPoiType() {
        // Derives the legacy type from the place type set by the superclass.
        return PoiType.valueOf(getPlaceType());
    }

    public String getShortName() {
        return shortName;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public Uri getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, with parentPoi also excluded, so equal objects produce
        // equal hashes.
        return Objects.hash(super.hashCode(), shortName, sourceName, sourceId, openPeriods, description,
                icon, url, categories, phoneNumber, attributes);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The superclass fields come first, matching the super(in) call that starts the Parcel
        // constructor.
        super.writeToParcel(out, flags);
        out.writeString(shortName);
        out.writeString(sourceName);
        out.writeString(sourceId);
        out.writeTypedList(openPeriods);
        out.writeString(description);
        // icon, url and parentPoi may be null, so they go through the nullable helpers that
        // readParcelableWithCreator reverses.
        ParcelUtils.writeNullableParcelable(out, flags, icon);
        ParcelUtils.writeNullableParcelable(out, flags, url);
        // The size is written before the elements so the reader knows how many ordinals follow. An
        // empty list writes just 0.
        out.writeInt(categories.size());
        categories.forEach(category -> writeCategory(out, category));
        out.writeString(phoneNumber);
        ParcelUtils.writeNullableParcelable(out, flags, parentPoi);
        out.writeInt(attributes.size());
        // Pairs follow HashMap iteration order. The reader rebuilds a map, so the order does not
        // affect equality.
        attributes.forEach((key, value) -> writeAttribute(out, key, value));
    }
}
