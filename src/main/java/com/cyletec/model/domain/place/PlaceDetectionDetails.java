/*
 * Holds one detection radius as an immutable value that Jackson reads from the "radius" JSON key,
 * ignoring unknown keys, and that moves between Android components as a Parcelable. The parcel
 * form is only that double, written by writeToParcel and read back through CREATOR and the parcel
 * constructors.
 */
package com.cyletec.model.domain.place;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * Defines additional details of place detection.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class PlaceDetectionDetails implements Parcelable {

  @JsonProperty("radius")
  private final double radius;

  /**
   * With no arguments the radius is 0.0.
   */
  private PlaceDetectionDetails() {
    this(0.0);
  }

  /**
   * Constructor.
   *
   * @param radius The detection radius.
   */
  public PlaceDetectionDetails(double radius) {
    this.radius = radius;
  }

  /**
   * Reads exactly one double, matching the single write in writeToParcel; adding a field means
   * changing both in the same order.
   */
  private PlaceDetectionDetails(Parcel in) {
    radius = in.readDouble();
  }

  /**
   * The flags argument is ignored and only delegates to the private parcel reader.
   */
  public PlaceDetectionDetails(Parcel in, int flags) {
    this(in);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof PlaceDetectionDetails)) {
      return false;
    }
    PlaceDetectionDetails that = (PlaceDetectionDetails) obj;
    // Double.compare treats NaN as equal to NaN but 0.0 as unequal to -0.0, which agrees with the
    // Double hash used in hashCode.
    return Double.compare(that.radius, radius) == 0;
  }

  /**
   * Accessor
   *
   * @return The detection radius
   */
  public double getRadius() {
    return radius;
  }

  @Override
  public int hashCode() {
    return Objects.hash(radius);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeDouble(radius);
  }

  public static final Parcelable.Creator<PlaceDetectionDetails> CREATOR = new Parcelable.Creator<>() {
    public PlaceDetectionDetails createFromParcel(Parcel in) {
      return new PlaceDetectionDetails(in, 0);
    }

    public PlaceDetectionDetails[] newArray(int size) {
      return new PlaceDetectionDetails[size];
    }
  };

}
