/*
 * Pairs a journey id string with a JourneyAlternativeType for JSON and Android Parcels.
 * writeToParcel writes the id string and then the type's ordinal. The private Parcel constructor
 * reads them back in that order, passing the enum's values to ParcelUtils.readEnum. equals and
 * writeToParcel dereference both fields, so they need a non-null id and type.
 */
package com.cyletec.model.domain.journey;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.ParcelUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonIgnoreProperties(ignoreUnknown = true)
public class JourneyAlternative implements Parcelable {

  public static final Creator<JourneyAlternative> CREATOR =
      new Creator<>() {
        @Override
        public JourneyAlternative createFromParcel(Parcel source) {
          return new JourneyAlternative(source, 0);
        }

        @Override
        public JourneyAlternative[] newArray(int size) {
          return new JourneyAlternative[size];
        }
      };

  @JsonProperty(value = "journeyId", required = true)
  private final String journeyId;

  @JsonProperty("type")
  private final JourneyAlternativeType type;

  /**
   * Jackson's class-level NON_DEFAULT compares output against this instance, so an empty journeyId
   * or an UNKNOWN type is left out of serialized JSON.
   */
  private JourneyAlternative() {
    this("", JourneyAlternativeType.UNKNOWN);
  }

  private JourneyAlternative(Parcel source) {
    // Throws NullPointerException if the parcel holds a null string at this position.
    this.journeyId = Objects.requireNonNull(source.readString());
    this.type = ParcelUtils.readEnum(source, JourneyAlternativeType.values());
  }

  public JourneyAlternative(Parcel source, int i) {
    this(source);
  }

  public JourneyAlternative(String journeyId, JourneyAlternativeType type) {
    this.journeyId = journeyId;
    this.type = type;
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
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    JourneyAlternative that = (JourneyAlternative) o;
    return this.journeyId.equals(that.journeyId) && this.type.equals(that.type);
  }

  public String getJourneyId() {
    return journeyId;
  }

  public JourneyAlternativeType getType() {
    return type;
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.journeyId, this.type);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(journeyId);
    // Written after the id string, in the order the Parcel constructor reads them back.
    dest.writeInt(this.type.ordinal());
  }
}
