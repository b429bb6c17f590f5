package com.cyletec.model.domain.journey.prediction;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.EmptyStringJsonAdapter;
import com.cyletec.internal.ParcelUtils;
import com.cyletec.model.domain.Confidence;
import com.cyletec.model.domain.context.ParcelStringPairWriter;
import com.cyletec.model.domain.context.ParcelableIndexWriter;
import com.cyletec.model.domain.place.Place;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.IntStream;

/**
 * The model representing a predicted journey.
 * <p>Instances of this class are immutable</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class JourneyPrediction implements Parcelable {

  /**
   * Rebuilds through the public parcel constructor. The flags argument is passed as 0 and is
   * ignored there.
   */
  public static final Creator<JourneyPrediction> CREATOR = new Creator<JourneyPrediction>() {

    @Override
    public JourneyPrediction createFromParcel(final Parcel parcel) {
      // Unparcelling fails with NullPointerException if the stored id or arrival place is null.
      return new JourneyPrediction(parcel, 0);
    }

    @Override
    public JourneyPrediction[] newArray(final int size) {
      return new JourneyPrediction[size];
    }
  };

  @JsonProperty("attributes")
  @SerializedName("attributes")
  private final Map<String, String> attributes;

  @JsonProperty("confidence")
  @SerializedName("confidence")
  private final Confidence confidence;

  @JsonProperty("departurePlace")
  @SerializedName("departurePlace")
  private final Place departure;

  @JsonProperty("arrivalPlace")
  @SerializedName("arrivalPlace")
  private final Place arrival;

  /**
   * With Jackson, an empty id is left out as well as a null one. Gson goes through
   * EmptyStringJsonAdapter instead, so the two mappers need not emit identical output.
   */
  @JsonProperty("id")
  @SerializedName("id")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @JsonAdapter(EmptyStringJsonAdapter.class)
  private final String id;

  /**
   * Simple constructor.
   *
   * @param id The prediction identifier.
   * @param departurePlace The departure place.
   * @param arrivalPlace The arrival place.
   * @param confidence The confidence rate of the prediction.
   */
  public JourneyPrediction(
      final String id,
      final Place departurePlace,
      final Place arrivalPlace,
      final Confidence confidence
  ) {
    // No attributes are given, so the instance starts with an empty map rather than null.
    this(id, departurePlace, arrivalPlace, confidence, null);
  }

  /**
   * Complete constructor.
   *
   * @param id The prediction identifier.
   * @param departurePlace The departure place.
   * @param arrivalPlace The arrival place.
   * @param confidence The confidence rate of the prediction.
   * @param attributes the attributes metadata. Can be NULL.
   */
  @JsonCreator
  public JourneyPrediction(
      @JsonProperty(value = "id", required = true) final String id,
      @JsonProperty("departurePlace") final Place departurePlace,
      @JsonProperty(value = "arrivalPlace", required = true) final Place arrivalPlace,
      @JsonProperty("confidence") final Confidence confidence,
      @JsonProperty("attributes") final Map<String, String> attributes
  ) {
    // The id and arrivalPlace are required only on Jackson input. Direct callers can still pass
    // null here, and equals then throws on that instance.
    this.id = id;
    departure = departurePlace;
    arrival = arrivalPlace;
    this.confidence = confidence;

    // The map is a private copy, so later changes to the caller's map are not seen.
    // ConcurrentHashMap rejects null keys and values, so an input map holding one makes putAll
    // throw NullPointerException.
    this.attributes = new ConcurrentHashMap<>();
    if (attributes != null) {
      this.attributes.putAll(attributes);
    }
  }

  /**
   * Gson builds instances through this constructor, so input without attributes keeps an empty map.
   */
  private JourneyPrediction() {
    this(null, null, null, null, null);
  }

  /**
   * The read order must match writeToParcel exactly: id, departure, arrival, confidence, entry
   * count, then the key/value pairs. Reordering either side corrupts every later field.
   */
  private JourneyPrediction(final Parcel parcel) {
    id = Objects.requireNonNull(parcel.readString());
    departure = ParcelUtils.readParcelable(parcel, Place.class);
    arrival = Objects.requireNonNull(ParcelUtils.readParcelable(parcel, Place.class));
    confidence = ParcelUtils.readNullableEnum(parcel, Confidence.values());

    attributes = new ConcurrentHashMap<>();
    // A count of zero, or a negative one, gives an empty IntStream range and leaves the map empty.
    final int size = parcel.readInt();
    IntStream.range(0, size).forEach(new ParcelableIndexWriter(parcel, 8, this));
  }

  /**
   * Creates an instance from a Parcel.
   *
   * @param parcel The parcel that transports the object.
   * @param flags Unused.
   */
  public JourneyPrediction(final Parcel parcel, final int flags) {
    this(parcel);
  }

  /**
   * Reads one attribute entry from the parcel into the given prediction.
   */
  public static void readAttribute(final JourneyPrediction prediction, final Parcel parcel,
      final int index) {
    prediction.readAttributeEntry(parcel, index);
  }

  /**
   * Writes one attribute entry to the parcel.
   */
  public static void writeAttribute(final Parcel parcel, final String key,
      final String value) {
    writeAttributeEntry(parcel, key, value);
  }

  /**
   * Both strings must be non-null. A repeated key overwrites the value read earlier.
   */
  private void readAttributeEntry(final Parcel parcel, final int pos) {
    final String key = Objects.requireNonNull(parcel.readString());
    final String value = Objects.requireNonNull(parcel.readString());

    attributes.put(key, value);
  }

  /**
   * The key goes before the value. readAttributeEntry reads them back in that same order.
   */
  public static void writeAttributeEntry(final Parcel parcel, final String key, final String value) {
    parcel.writeString(key);
    parcel.writeString(value);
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

    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    final JourneyPrediction that = (JourneyPrediction) obj;

    // The id and arrival are dereferenced directly and only departure is null-tolerant. A null
    // confidence is not equal to UNKNOWN here, even though getConfidence reports both the same
    // way.
    return id.equals(that.id) &&
        Objects.equals(departure, that.departure) &&
        arrival.equals(that.arrival) &&
        confidence == that.confidence &&
        attributes.equals(that.attributes)
        ;
  }

  /**
   * Returns the place representing the destination.
   *
   * @return the place representing the destination. Cannot be NULL.
   */
  public Place getArrivalPlace() {
    return arrival;
  }

  /**
   * The attributes metadata.
   *
   * @return An unmodifiable map with the metadata. Cannot be NULL.
   */
  public Map<String, String> getAttributes() {
    // This is a read-only view over the live internal map, not a snapshot.
    return Collections.unmodifiableMap(attributes);
  }

  /**
   * Returns the confidence status of the prediction.
   *
   * @return the confidence status of the prediction. Cannot be NULL.
   */
  public Confidence getConfidence() {
    // A missing confidence is reported as UNKNOWN, so callers never see null.
    return confidence != null ? confidence : Confidence.UNKNOWN;
  }

  /**
   * Returns the place representing the starting point.
   *
   * @return the place representing the starting point. Can be NULL.
   */
  public Place getDeparturePlace() {
    return departure;
  }

  /**
   * Returns the id of the prediction.
   *
   * @return the id of the prediction. Cannot be NULL.
   */
  public String getId() {
    return id;
  }

  @Override
  public int hashCode() {
    // The fields are the same ones equals compares, keeping the equals/hashCode contract.
    return Objects.hash(id, departure, arrival, confidence, attributes);
  }

  @Override
  public void writeToParcel(final Parcel parcel, final int flags) {
    parcel.writeString(id);
    parcel.writeParcelable(departure, flags);
    parcel.writeParcelable(arrival, flags);
    ParcelUtils.writeEnum(parcel, confidence);
    // The entry count is written ahead of the pairs so the reader knows how many pairs to consume.
    parcel.writeInt(attributes.size());
    attributes.forEach(new ParcelStringPairWriter(parcel, 8));
  }
}
