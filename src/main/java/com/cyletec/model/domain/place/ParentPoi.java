package com.cyletec.model.domain.place;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.ParcelUtils;
import com.cyletec.internal.ParentPoiTypeJsonAdapter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Parent place of the Poi
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class ParentPoi implements Parcelable {

  @JsonProperty("parentPoiId")
  @SerializedName("parentPoiId")
  private final String parentPoiId;

  @JsonProperty("type")
  @JsonAdapter(ParentPoiTypeJsonAdapter.class)
  @SerializedName("type")
  private final ParentPoiType parentPoiType;

  /**
   * Defaults are an empty id and UNKNOWN type.
   */
  private ParentPoi() {
    this("", ParentPoiType.UNKNOWN);
  }

  private ParentPoi(Parcel in) {
    // The id must be non-null to survive a parcel round trip. A null written by writeToParcel
    // makes this read throw.
    parentPoiId = Objects.requireNonNull(in.readString());
    // Decoded by ordinal against values(), matching writeInt(ordinal()) below. Reordering
    // ParentPoiType constants changes the meaning of already-parcelled data.
    parentPoiType = ParcelUtils.readEnum(in, ParentPoiType.values());
  }

  /**
   * flags is ignored. CREATOR passes 0.
   */
  public ParentPoi(Parcel in, int flags) {
    this(in);
  }

  /**
   * Constructor
   *
   * @param parentPoiId   The ID of the parent poi
   * @param parentPoiType The type of the parent poi.
   */
  public ParentPoi(String parentPoiId, ParentPoiType parentPoiType) {
    this.parentPoiId = parentPoiId;
    // A null type becomes UNKNOWN, so this constructor never stores null and ordinal() in
    // writeToParcel can rely on it.
    this.parentPoiType = parentPoiType == null ? ParentPoiType.UNKNOWN : parentPoiType;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    ParentPoi parentPoi = (ParentPoi) o;
    return Objects.equals(parentPoiId, parentPoi.parentPoiId) &&
      parentPoiType == parentPoi.parentPoiType;
  }

  /**
   * Accessor
   *
   * @return The ID of the parent poi
   */
  public String getParentPoiId() {
    return parentPoiId;
  }

  /**
   * Holds the type of the parent POI.
   *
   * @return The type
   */
  public ParentPoiType getParentPoiType() {
    return parentPoiType;
  }

  @Override
  public int hashCode() {
    return Objects.hash(parentPoiId, parentPoiType);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(parentPoiId);
    dest.writeInt(parentPoiType.ordinal());
  }

  public static final Parcelable.Creator<ParentPoi> CREATOR = new Parcelable.Creator<>() {
    public ParentPoi createFromParcel(Parcel in) {
      return new ParentPoi(in, 0);
    }

    public ParentPoi[] newArray(int size) {
      return new ParentPoi[size];
    }
  };

  /**
   * Builder class for {@link ParentPoi}.
   */
  public static class Builder {

    private final String parentPoiId;
    private final ParentPoiType parentPoiType;

    /**
     * Constructor.
     *
     * @param parentPoiId   Parent id.
     * @param parentPoiType Parent poi type.
     */
    public Builder(String parentPoiId, ParentPoiType parentPoiType) {
      // Values are passed through unchecked. A null type becomes UNKNOWN only when build() runs.
      this.parentPoiId = parentPoiId;
      this.parentPoiType = parentPoiType;
    }

    /**
     * Builds the parent poi.
     *
     * @return {@link ParentPoi}
     */
    public ParentPoi build() {
      return new ParentPoi(parentPoiId, parentPoiType);
    }

  }
}
