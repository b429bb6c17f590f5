/*
 * Base for scheduling values that carry a timezone and a SchedulingType tag. Jackson picks one of
 * the three listed subclasses from the existing "type" property, and Gson maps the timezone
 * through ZoneIdAdapter. writeToParcel writes the type ordinal and then the zone id string, and
 * the Parcel constructor reads them back in that same order.
 */
package com.cyletec.model.domain.journey;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.ZoneIdAdapter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.time.ZoneId;
import java.util.Objects;

@JsonSubTypes(
    {
      @JsonSubTypes.Type(VibeLocalTimeScheduling.class),
      @JsonSubTypes.Type(VibeTimeWindowScheduling.class),
      @JsonSubTypes.Type(VibeTimestampScheduling.class)
    })
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.EXISTING_PROPERTY,
    property = "type")
public abstract class Scheduling implements Parcelable {

  @JsonProperty("timezone")
  @JsonAdapter(ZoneIdAdapter.class)
  @SerializedName("timezone")
  private final ZoneId zoneId;

  // Because the field is transient, Gson skips it by default, so Gson JSON from this class carries
  // only the timezone.
  @JsonInclude(value = JsonInclude.Include.NON_ABSENT)
  @JsonProperty("type")
  private final transient SchedulingType type;

  public Scheduling(Parcel source) {
    // The int must be a valid SchedulingType ordinal or the array index throws; reordering the
    // enum's constants changes which type each int maps to.
    this.type = SchedulingType.values()[source.readInt()];
    // Throws NullPointerException on a null string, and ZoneId.of throws on an id it cannot parse.
    this.zoneId = ZoneId.of(Objects.requireNonNull(source.readString()));
  }

  public Scheduling(SchedulingType type, ZoneId zoneId) {
    this.type = type;
    this.zoneId = zoneId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Scheduling)) {
      return false;
    }
    Scheduling that = (Scheduling) o;
    return this.type == that.type && this.zoneId.equals(that.zoneId);
  }

  /**
   * Get the timezone ID.
   *
   * @return The timezone ID.
   * @deprecated use {@link #getZoneId()}, which returns a {@code java.time.ZoneId} object.
   */
  @Deprecated(forRemoval = true)
  public String getTimezone() {
    return this.zoneId.getId();
  }

  public SchedulingType getType() {
    return type;
  }

  public ZoneId getZoneId() {
    return zoneId;
  }

  @Override
  public int hashCode() {
    return Objects.hash(type, zoneId);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.type.ordinal());
    dest.writeString(this.zoneId.getId());
  }
}
