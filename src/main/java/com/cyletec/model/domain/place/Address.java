package com.cyletec.model.domain.place;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Represents an address / location.
 *
 * <p>All fields are optional
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class Address implements Parcelable {
    /**
     * Shared instance with every field null. Each getter on it returns an empty string, and it
     * equals an Address built from nine nulls or from nine empty strings.
     */
    public static final Address EMPTY = new Address();
    public static final Creator<Address> CREATOR = new Creator<>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    @JsonProperty("floor")
    @SerializedName("floor")
    private final String floor;
    @JsonProperty("street")
    @SerializedName("street")
    private final String street;
    @JsonProperty("streetNumber")
    @SerializedName("streetNumber")
    private final String streetNumber;
    @JsonProperty("locality")
    @SerializedName("locality")
    private final String locality;
    @JsonProperty("adminAreaLevel1")
    @SerializedName("adminAreaLevel1")
    private final String adminAreaLevel1;
    @JsonProperty("adminAreaLevel2")
    @SerializedName("adminAreaLevel2")
    private final String adminAreaLevel2;
    @JsonProperty("country")
    @SerializedName("country")
    private final String country;
    @JsonProperty("countryCode")
    @SerializedName("countryCode")
    private final String countryCode;
    @JsonProperty("postalCode")
    @SerializedName("postalCode")
    private final String postalCode;

    /**
     * Private no-argument constructor. It leaves every field null, just like EMPTY.
     */
    private Address() {
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * Reads the nine strings in the order writeToParcel writes them. A null written there comes
     * back as null, not as an empty string.
     */
    private Address(Parcel in) {
        floor = in.readString();
        street = in.readString();
        streetNumber = in.readString();
        locality = in.readString();
        adminAreaLevel1 = in.readString();
        adminAreaLevel2 = in.readString();
        country = in.readString();
        countryCode = in.readString();
        postalCode = in.readString();
    }

    /**
     * Reads the address from the parcel; the int argument is not used.
     */
    public Address(Parcel in, int flags) {
        this(in);
    }

    public Address(@Nullable String floor,
                   @Nullable String street,
                   @Nullable String streetNumber,
                   @Nullable String locality,
                   @Nullable String adminAreaLevel1,
                   @Nullable String adminAreaLevel2,
                   @Nullable String country,
                   @Nullable String countryCode,
                   @Nullable String postalCode) {
        this.floor = floor;
        this.street = street;
        this.streetNumber = streetNumber;
        this.locality = locality;
        this.adminAreaLevel1 = adminAreaLevel1;
        this.adminAreaLevel2 = adminAreaLevel2;
        this.country = country;
        this.countryCode = countryCode;
        this.postalCode = postalCode;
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
        // Requires the exact same class, so an instance of a subclass never equals a plain
        // Address.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final Address address = (Address) o;
        // Compares through the getters, so a null field and an empty string count as equal.
        return Objects.equals(getFloor(), address.getFloor()) &&
                Objects.equals(getStreet(), address.getStreet()) &&
                Objects.equals(getStreetNumber(), address.getStreetNumber()) &&
                Objects.equals(getLocality(), address.getLocality()) &&
                Objects.equals(getAdminAreaLevel1(), address.getAdminAreaLevel1()) &&
                Objects.equals(getAdminAreaLevel2(), address.getAdminAreaLevel2()) &&
                Objects.equals(getCountry(), address.getCountry()) &&
                Objects.equals(getCountryCode(), address.getCountryCode()) &&
                Objects.equals(getPostalCode(), address.getPostalCode());
    }

    /**
     * Returns the first-level administrative area of the address.
     *
     * @return The first-level administrative area of the address
     */
    @NonNull
    public String getAdminAreaLevel1() {
        // Like every getter in this class, this maps a null field to an empty string and never
        // returns null.
        return adminAreaLevel1 == null ? "" : adminAreaLevel1;
    }

    /**
     * Returns the second-level administrative area of the address.
     *
     * @return The second-level administrative area of the address
     */
    @NonNull
    public String getAdminAreaLevel2() {
        return adminAreaLevel2 == null ? "" : adminAreaLevel2;
    }

    /**
     * Returns the country of the address.
     *
     * @return the country of the address
     */
    @NonNull
    public String getCountry() {
        return country == null ? "" : country;
    }

    /**
     * Returns the country code of the address.
     *
     * @return the country code
     */
    @NonNull
    public String getCountryCode() {
        return countryCode == null ? "" : countryCode;
    }

    /**
     * Returns the floor information of the address.
     *
     * @return The floor number of the address
     */
    @NonNull
    public String getFloor() {
        return floor == null ? "" : floor;
    }

    /**
     * Returns a locality for the address.
     *
     * @return the locality for the address
     */
    @NonNull
    public String getLocality() {
        return locality == null ? "" : locality;
    }

    /**
     * Returns a postal code for the address.
     *
     * @return the postal code for the address
     */
    @NonNull
    public String getPostalCode() {
        return postalCode == null ? "" : postalCode;
    }

    /**
     * Returns the name of the street.
     *
     * @return the name of the street
     */
    @NonNull
    public String getStreet() {
        return street == null ? "" : street;
    }

    /**
     * Returns a streetNumber for the address.
     *
     * @return the streetNumber for the address
     */
    @NonNull
    public String getStreetNumber() {
        return streetNumber == null ? "" : streetNumber;
    }

    @Override
    public int hashCode() {
        // Uses the same getters as equals, so two addresses that differ only by null versus empty
        // string also hash alike.
        return Objects.hash(getFloor(), getStreet(), getStreetNumber(), getLocality(), getAdminAreaLevel1(), getAdminAreaLevel2(), getCountry(), getCountryCode(), getPostalCode());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw fields, keeping nulls. This field order is the parcel layout that the
        // Parcel constructor reads back, so both must change together.
        dest.writeString(floor);
        dest.writeString(street);
        dest.writeString(streetNumber);
        dest.writeString(locality);
        dest.writeString(adminAreaLevel1);
        dest.writeString(adminAreaLevel2);
        dest.writeString(country);
        dest.writeString(countryCode);
        dest.writeString(postalCode);
    }
}
