package com.cyletec.model.domain.place;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.ListTypeAdapter;
import com.cyletec.internal.ParcelUtils;
import com.cyletec.model.api.ParcelWriter;
import com.cyletec.model.domain.context.ParcelableIndexWriter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.IntStream;

/**
 * A place of the user, created either by the system or by the user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY,
        property = "type", defaultImpl = UserPlace.class)
@JsonTypeName("USER_PLACE")
public class UserPlace extends Place {

    /**
     * Parcel entry point; createFromParcel reads fields in exactly the order writeToParcel writes
     * them, so the two must change together.
     */
    public static final Parcelable.Creator<UserPlace> CREATOR = new Parcelable.Creator<UserPlace>() {
        /** Create a new UserPlace instance from a Parcel. {@inheritDoc} */
        @Override public UserPlace createFromParcel(Parcel source) {
            return new UserPlace(source, 0);
        }

        /** Create a new array of the UserPlace class. {@inheritDoc} */
        @Override public UserPlace[] newArray(int size) {
            return new UserPlace[size];
        }
    };

    /** The labels attached to this place (eg Home, Work, School, etc). */
    @JsonProperty("labels") @JsonAdapter(ListTypeAdapter.class)
    @SerializedName("labels") // Gson
    private final List<UserPlaceLabel> labels = new ArrayList<>();

    /** The source of the UserPlace - user or system. */
    @JsonProperty("source")
    @SerializedName("source") // Gson
    private final UserPlaceSource source;

    /** Details about the detection of this place, if any. */
    @JsonProperty("placeDetectionDetails")
    @SerializedName("placeDetectionDetails") // Gson
    private final PlaceDetectionDetails detectionDetails;

    /**
     * Holds a reference to the POI data associated with the {@code UserPlace},
     * if present.
     */
    @JsonProperty("poi")
    @SerializedName("poi") // Gson
    private final PoiReference poiReference;

    /**
     * Create an empty UserPlace.
     */
    private UserPlace() {
        // Empty instance: all fields are final, so defaults are fixed here. The source is SYSTEM,
        // while the Builder defaults to USER.
        this("", GeoCoordinates.MISSING, "", null, UserPlaceSource.SYSTEM, null, null,
                Collections.emptyList());
    }

    /**
     * Read a {@link UserPlace} from a Parcel.
     *
     * @param parcel The parcel to read from.
     */
    private UserPlace(Parcel parcel) {
        // The Place part comes first, mirroring writeToParcel, where super.writeToParcel is called
        // before any UserPlace field.
        super(parcel);

        // The source travels as its ordinal, so reordering or inserting UserPlaceSource constants
        // changes how existing parcels are read back.
        source = ParcelUtils.readEnum(parcel, UserPlaceSource.values());

        // Details and POI reference are nullable and are read in the same order they are written:
        // details first, then reference.
        detectionDetails = ParcelUtils.readParcelableWithCreator(parcel, PlaceDetectionDetails.CREATOR);
        poiReference = ParcelUtils.readParcelableWithCreator(parcel, PoiReference.CREATOR);

        // The label count precedes one entry per index; a count of zero adds no labels. The labels
        // list is already created by its field initializer, so entries can be appended here.
        IntStream.range(0, parcel.readInt())
                .forEach(new ParcelableIndexWriter(parcel, 12, this));
    }

    /**
     * Read a {@link UserPlace} from a Parcel; the int argument is not used.
     */
    public UserPlace(Parcel parcel, int unused) {
        // The int argument is ignored; this simply delegates to the Parcel reader.
        this(parcel);
    }

    /**
     * Create a new UserPlace.
     *
     * @param id the place's ID
     */
    public UserPlace(String id,
            GeoCoordinates location,
            String name,
            Address address,
            UserPlaceSource source,
            PlaceDetectionDetails detectionDetails,
            PoiReference poiReference,
            Collection<UserPlaceLabel> labels) {
        // The place type is always USER_PLACE, whatever is passed.
        super(id, PlaceType.USER_PLACE, location, name, address);
        this.source = source;
        this.detectionDetails = detectionDetails;
        this.poiReference = poiReference;
        // Labels are copied into this place's own list, so later changes to the passed collection
        // do not show here; the collection itself must not be null.
        this.labels.addAll(labels);
    }

    /**
     * Writes a single value of the UserPlace labels-enum to the passed Parcel.
     *
     * @param label The value to write.
     */
    public static void writeLabel(Parcel parcel, UserPlaceLabel label) {
        writeLabelOrdinal(parcel, label);
    }

    /**
     * Reads a single UserPlace label from the Parcel into the target.
     */
    public static void readLabelInto(UserPlace place, Parcel parcel, int index) {
        // Appends one parcel-read label to the place; the index is not used for positioning.
        place.addLabelFromParcel(parcel, index);
    }

    /** {@inheritDoc} */
    @Override public int describeContents() {
        return 0;
    }

    /** Check if the provided other object is effectively the same. {@inheritDoc} */
    @Override public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UserPlace that = (UserPlace) obj;
        // This relies on source being non-null, while detection details and POI reference may be
        // null. Label order counts, so the same labels in another order are not equal.
        return super.equals(obj)
                && source.equals(that.source)
                && Objects.equals(detectionDetails, that.detectionDetails)
                && Objects.equals(poiReference, that.poiReference)
                && labels.equals(that.labels);
    }

    /** The detection details, if known. */
    public PlaceDetectionDetails getDetectionDetails() {
        return detectionDetails;
    }

    /**
     * Associated labels (eg Home, Work, School, etc), as an unmodifiable list.
     */
    public List<UserPlaceLabel> getLabels() {
        // Read-only view of the live list, not a copy.
        return Collections.unmodifiableList(labels);
    }

    /**
     * Associated POI reference, if any.
     */
    public PoiReference getPoiReference() {
        return poiReference;
    }

    /**
     * Get the source of this place.
     */
    public UserPlaceSource getSource() {
        return source;
    }

    /** {@inheritDoc} */
    @Override public int hashCode() {
        // This uses the same fields as equals, so equal places hash alike.
        return Objects.hash(super.hashCode(), source, detectionDetails, poiReference, labels);
    }

    /** Write to Parcel. {@inheritDoc} */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: Place part, source, details, POI reference,
        // label count, labels.
        super.writeToParcel(dest, flags);

        // Ordinal encoding, so it depends on the declaration order of UserPlaceSource.
        dest.writeInt(source.ordinal());

        ParcelUtils.writeNullableParcelable(dest, flags, detectionDetails);
        ParcelUtils.writeNullableParcelable(dest, flags, poiReference);

        // The count is written before the entries so the reader knows how many labels follow.
        dest.writeInt(labels.size());
        labels.forEach(new ParcelWriter(dest, 5));
    }

    // Helpers

    /**
     * Write a single value of the UserPlace label enum to the passed Parcel.
     */
    private static void writeLabelOrdinal(Parcel p, UserPlaceLabel label) {
        // Ordinal encoding; it must stay paired with addLabelFromParcel, which indexes values()
        // with the same int.
        p.writeInt(label.ordinal());
    }

    /**
     * Read a UserPlaceLabel and add it to the {@link #labels} field.
     */
    private void addLabelFromParcel(Parcel p, int pos) {
        // The int is used as an index into values(), so an ordinal outside the enum throws
        // ArrayIndexOutOfBoundsException. Labels are appended in parcel order, and pos is not
        // used.
        labels.add(UserPlaceLabel.values()[p.readInt()]);
    }


    /**
     * Builder for {@link UserPlace} instances.
     */
    public static class Builder {

        private Address address;
        private GeoCoordinates coordinates;
        private PlaceDetectionDetails detectionDetails;
        private String id = "";
        private final List<UserPlaceLabel> labels = new ArrayList<>();
        private String name = "";
        private PoiReference poiReference;
        private UserPlaceSource source = UserPlaceSource.USER;

        /**
         * Build a new {@link UserPlace}.
         *
         * @throws IllegalArgumentException if no location was set
         */
        public UserPlace build() {
            // Location is the only required value. id and name default to "", source to USER, and
            // the rest to null or empty.
            if (coordinates == null) {
                throw new IllegalArgumentException("Place must have a location");
            }
            // The constructor copies the labels, so reusing or changing this builder afterwards
            // does not alter the built place.
            return new UserPlace(id, coordinates, name, address, source, detectionDetails,
                    poiReference, labels);
        }

        /**
         * Write the given source into the {@code UserPlace}.
         *
         * @param source the source describing the origin of the place (e.g. user or system)
         * @return this instance
         */
        public Builder fromSource(UserPlaceSource source) {
            this.source = source;
            return this;
        }

        /**
         * Build a new {@link UserPlace} with the given address.
         *
         * @param address the address
         * @return this instance
         */
        public Builder withAddress(Address address) {
            this.address = address;
            return this;
        }

        /**
         * Write the given detection details into the {@code UserPlace}.
         *
         * @param detectionDetails the details used to detect a {@code UserPlace}
         * @return this instance
         */
        public Builder withDetectionDetails(PlaceDetectionDetails detectionDetails) {
            this.detectionDetails = detectionDetails;
            return this;
        }

        /**
         * Build a new {@link UserPlace} with the given ID.
         *
         * @param id the place's ID
         * @return this instance
         */
        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        /**
         * Build a new {@link UserPlace} at a given location.
         *
         * @param latitude  the place's latitude
         * @param longitude the place's longitude
         * @return this instance
         */
        public Builder atLocation(double latitude, double longitude) {
            return atLocation(new GeoCoordinates(latitude, longitude));
        }

        /**
         * Build a new {@link UserPlace} at a given location.
         *
         * @param newLocation the place's location
         * @return this instance
         */
        public Builder atLocation(GeoCoordinates newLocation) {
            this.coordinates = newLocation;
            return this;
        }

        /**
         * Build a new {@link UserPlace} with the given labels, replacing any set before.
         *
         * @param userPlaceLabels the labels
         *                        ({@link UserPlaceLabel})
         * @return this instance
         */
        public Builder withLabels(Collection<UserPlaceLabel> userPlaceLabels) {
            // Replaces rather than merges; passing null leaves no labels. Duplicates are kept,
            // since this is a list.
            this.labels.clear();

            if (userPlaceLabels != null) {
                this.labels.addAll(userPlaceLabels);
            }

            return this;
        }

        /**
         * Build a new {@link UserPlace} with the given name.
         *
         * @param name the place's name
         * @return this instance
         */
        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        /**
         * Build a new {@link UserPlace} with the given labels, replacing any set before.
         *
         * @param userPlaceLabels the labels ({@link UserPlaceLabel})
         * @return this instance
         */
        public Builder withLabels(UserPlaceLabel... userPlaceLabels) {
            // Varargs form of the collection overload, with the same replace semantics; no
            // arguments clears the labels.
            return withLabels(Arrays.asList(userPlaceLabels));
        }

        /**
         * Build a new {@link UserPlace} with the given POI reference.
         *
         * @param poiReference the POI reference (may be null)
         * @return this instance
         */
        public Builder withPoiReference(PoiReference poiReference) {
            this.poiReference = poiReference;

            return this;
        }

    }

}
