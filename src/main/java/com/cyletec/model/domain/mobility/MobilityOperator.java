/*
 * Holds a single operator name as a value that can move through JSON or an Android Parcel.
 * Instances come from the public constructor, the private no-argument constructor, which sets an
 * empty name, or a parcel through CREATOR. Equality and hashing depend only on the name.
 */
package com.cyletec.model.domain.mobility;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class MobilityOperator implements Parcelable {

  /**
   * The flag 0 passed here is ignored by the two-argument constructor.
   */
  public static final Parcelable.Creator<MobilityOperator> CREATOR =
      new Parcelable.Creator<MobilityOperator>() {

        @Override
        public MobilityOperator createFromParcel(final Parcel parcel) {
          return new MobilityOperator(parcel, 0);
        }

        @Override
        public MobilityOperator[] newArray(final int size) {
          return new MobilityOperator[size];
        }
      };

  @JsonProperty("name")
  @SerializedName("name")
  private final String name;

  /**
   * The name is set to an empty string rather than null.
   */
  private MobilityOperator() {
    this("");
  }


  public MobilityOperator(final String name) {
    this.name = name;
  }

  private MobilityOperator(final Parcel parcel) {
    // A parcel carrying a null name produces an operator with a null name.
    name = parcel.readString();
  }

  public MobilityOperator(final Parcel parcel, final int flags) {
    this(parcel);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }

    // The instanceof check lets a subclass instance with the same name compare equal.
    if (!(obj instanceof MobilityOperator)) {
      return false;
    }

    final MobilityOperator operator = (MobilityOperator) obj;

    // Two null names count as equal, as with operators read from parcels carrying null.
    return Objects.equals(name, operator.name);
  }

  public String getName() {
    return name;
  }

  @Override
  public int hashCode() {
    return Objects.hash(name);
  }

  @Override
  public void writeToParcel(final Parcel parcel, final int flags) {
    // This single string is all the parcel constructor reads back, so both sides must change
    // together.
    parcel.writeString(name);
  }
}
