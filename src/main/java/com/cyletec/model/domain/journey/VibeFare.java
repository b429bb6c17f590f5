/*
 * Describes one fare for Jackson, Gson and Android Parcels: a nullable price and currency, a
 * purchase deep link, a travel class, a discounted flag, tariff categories and string attributes.
 * Fares come from the public constructors or the nested Builder, whose build hands its collections
 * to the main constructor to be copied. writeToParcel and the Parcel constructor must stay in
 * step: scalar fields first, then the typed tariff list, then an attribute count followed by one
 * key-value string pair per entry. The list and map are created at declaration and only filled
 * later, so each fare owns its own collections.
 */
package com.cyletec.model.domain.journey;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.ParcelUtils;
import com.cyletec.internal.UriDeserializer;
import com.cyletec.internal.UriJsonAdapter;
import com.cyletec.internal.UriSerializer;
import com.cyletec.model.domain.context.ParcelStringPairWriter;
import com.cyletec.model.domain.context.ParcelableIndexWriter;
import com.cyletec.model.domain.mobility.TariffCategory;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.IntStream;

@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonIgnoreProperties(ignoreUnknown = true)
public class VibeFare implements Parcelable {

  public static final Creator<VibeFare> CREATOR =
      new Creator<>() {
        @Override
        public VibeFare createFromParcel(Parcel source) {
          return new VibeFare(source, 0);
        }

        @Override
        public VibeFare[] newArray(int size) {
          return new VibeFare[size];
        }
      };

  /**
   * Created at declaration, so every constructor, the Parcel one included, starts from an empty
   * list to fill.
   */
  @JsonProperty("tariffCategories")
  @SerializedName("tariffCategories")
  private final List<TariffCategory> tariffCategories = new ArrayList<>();

  /**
   * A ConcurrentHashMap rejects null keys and values, so putAll, Builder.addAttribute and parcel
   * reads throw NullPointerException on any null.
   */
  @JsonProperty("attributes")
  @SerializedName("attributes")
  private final Map<String, String> attributes = new ConcurrentHashMap<>();

  @JsonProperty("price")
  @SerializedName("price")
  private final Double price;

  @JsonProperty("currency")
  @SerializedName("currency")
  private final String currency;

  @JsonDeserialize(using = UriDeserializer.class)
  @JsonSerialize(using = UriSerializer.class)
  @JsonProperty("purchaseDeepLink")
  @SerializedName("purchaseDeepLink")
  @JsonAdapter(UriJsonAdapter.class)
  private final Uri purchaseDeepLink;

  @JsonProperty("travelClass")
  @SerializedName("travelClass")
  private final String travelClass;

  @JsonProperty("discounted")
  @SerializedName("discounted")
  private final boolean discounted;

  /**
   * Jackson's class-level NON_DEFAULT compares output against this instance, so a null price,
   * currency, link or travel class, a false flag and empty collections are left out of serialized
   * JSON.
   */
  private VibeFare() {
    this(null, null, null, null, false, null, null);
  }

  private VibeFare(Parcel source) {
    // A Parcel has no field names, so reads must follow writeToParcel's order exactly: price,
    // currency, link, travel class, flag byte, tariff list, then attributes.
    price = ParcelUtils.readNullableDouble(source);
    currency = source.readString();
    purchaseDeepLink = ParcelUtils.readParcelableWithCreator(source, Uri.CREATOR);
    travelClass = source.readString();
    // Any non-zero byte reads as true; writeToParcel writes 1 or 0.
    discounted = source.readByte() != 0;
    // readTypedList fills the list made at declaration, since field initializers run before this
    // constructor body.
    source.readTypedList(tariffCategories, TariffCategory.CREATOR);

    // The count read first bounds the range, so the loop runs once per attribute, and each index
    // is passed with this fare to ParcelableIndexWriter. A count of 0 reads nothing more.
    IntStream.range(0, source.readInt()).forEach(new ParcelableIndexWriter(source, 2, this));
  }

  public VibeFare(Parcel source, int i) {
    this(source);
  }

  /**
   * Initialize the VibeFare with its properties.
   *
   * @param price The price.
   * @param currency The currency the price is in.
   * @param purchaseDeepLink The purchase deep link.
   * @param travelClass The travel class.
   * @param discounted Whether the price is discounted or not; {@code null} counts as not.
   * @deprecated use {@link #VibeFare(Double, String, Uri, String, boolean, List, Map)} instead.
   */
  @Deprecated
  public VibeFare(
      Double price,
      String currency,
      Uri purchaseDeepLink,
      String travelClass,
      Boolean discounted) {
    this(
        price,
        currency,
        purchaseDeepLink,
        travelClass,
        discounted != null && discounted,
        null,
        null);
  }

  /**
   * Initialize the VibeFare with its properties.
   *
   * @param price The price.
   * @param currency The currency the price is in.
   * @param purchaseDeepLink The purchase deep link.
   * @param travelClass The travel class.
   * @param discounted Whether the price is discounted or not.
   * @param tariffCategories The tariff categories of the fare, may be {@code null}.
   * @param attributes Additional attributes, may be {@code null}.
   */
  public VibeFare(
      Double price,
      String currency,
      Uri purchaseDeepLink,
      String travelClass,
      boolean discounted,
      List<TariffCategory> tariffCategories,
      Map<String, String> attributes) {
    this.price = price;
    this.currency = currency;
    this.purchaseDeepLink = purchaseDeepLink;
    this.travelClass = travelClass;
    this.discounted = discounted;
    // The contents are copied, so later changes to the caller's list or map do not reach this
    // fare; null leaves the collection empty.
    if (tariffCategories != null) {
      this.tariffCategories.addAll(tariffCategories);
    }
    if (attributes != null) {
      this.attributes.putAll(attributes);
    }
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
    if (!(o instanceof VibeFare)) {
      return false;
    }
    VibeFare vibeFare = (VibeFare) o;
    // Collections compare by content: tariff lists in order, attributes regardless of insertion
    // order.
    return Objects.equals(this.price, vibeFare.price)
        && Objects.equals(this.currency, vibeFare.currency)
        && Objects.equals(this.purchaseDeepLink, vibeFare.purchaseDeepLink)
        && Objects.equals(this.travelClass, vibeFare.travelClass)
        && this.discounted == vibeFare.discounted
        && this.tariffCategories.equals(vibeFare.tariffCategories)
        && this.attributes.equals(vibeFare.attributes);
  }

  public Map<String, String> getAttributes() {
    // A read-only view, not a copy; it reflects the fare's map but rejects changes.
    return Collections.unmodifiableMap(attributes);
  }

  public String getCurrency() {
    return currency;
  }

  @Deprecated
  public Boolean getDiscounted() {
    // Autoboxes the primitive flag, so this never returns null.
    return discounted;
  }

  public Double getPrice() {
    return price;
  }

  public Uri getPurchaseDeepLink() {
    return purchaseDeepLink;
  }

  public List<TariffCategory> getTariffCategories() {
    return Collections.unmodifiableList(tariffCategories);
  }

  public String getTravelClass() {
    return travelClass;
  }

  @Override
  public int hashCode() {
    return Objects.hash(
        price, currency, purchaseDeepLink, travelClass, discounted, tariffCategories, attributes);
  }

  public boolean isDiscounted() {
    return discounted;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    ParcelUtils.writeNullableDouble(dest, price);
    dest.writeString(currency);
    ParcelUtils.writeNullableParcelable(dest, flags, purchaseDeepLink);
    dest.writeString(travelClass);
    dest.writeByte((byte) (discounted ? 1 : 0));
    dest.writeTypedList(tariffCategories);
    // The size goes first so the reader knows how many key-value pairs follow.
    dest.writeInt(attributes.size());

    // The map iterates in whatever order ConcurrentHashMap yields; the reader puts each pair back
    // into a map, so order does not change the result.
    attributes.forEach(new ParcelStringPairWriter(dest, 2));
  }

  // Writes one attribute entry as key and value strings.
  public static void writeStringPair(Parcel dest, String key, String value) {
    writeStringPairValues(dest, key, value);
  }

  // Reads one attribute entry back into the given fare.
  public static void readAttributeEntry(VibeFare vibeFare, Parcel source, int i) {
    vibeFare.addAttributeFromParcel(source, i);
  }

  /**
   * Reads the key and then the value, matching writeStringPairValues; a duplicate key overwrites
   * the earlier value.
   */
  private void addAttributeFromParcel(Parcel source, int i) {
    var key = source.readString();
    var value = source.readString();
    this.attributes.put(key, value);
  }

  public static void writeStringPairValues(Parcel dest, String key, String value) {
    dest.writeString(key);
    dest.writeString(value);
  }

  /**
   * Collects fare fields step by step; price and currency stay null and discounted stays false
   * until a withPrice call. build has the fare copy the builder's collections, so later builder
   * calls do not change fares already built.
   */
  public static class Builder {

    private final List<TariffCategory> tariffCategories = new ArrayList<>();
    private final Map<String, String> attributes = new ConcurrentHashMap<>();
    private Double price;
    private String currency;
    private Uri purchaseDeepLink;
    private String travelClass;
    private boolean discounted;

    public Builder addAttribute(String key, String value) {
      this.attributes.put(key, value);
      return this;
    }

    /**
     * Appends in argument order and keeps duplicates.
     */
    public Builder addTariffCategories(TariffCategory... tariffCategories) {
      this.tariffCategories.addAll(Arrays.asList(tariffCategories));
      return this;
    }

    public VibeFare build() {
      return new VibeFare(
          price,
          currency,
          purchaseDeepLink,
          travelClass,
          discounted,
          tariffCategories,
          attributes);
    }

    public Builder withPrice(double price, String currency) {
      // Passes discounted as false, so calling this after the three-argument form clears the flag.
      return withPrice(price, currency, false);
    }

    public Builder withPrice(double price, String currency, boolean discounted) {
      // The primitive double is boxed here, so a price set through the builder is never null.
      this.price = price;
      this.currency = currency;
      this.discounted = discounted;
      return this;
    }

    public Builder withPurchaseDeepLink(Uri purchaseDeepLink) {
      this.purchaseDeepLink = purchaseDeepLink;
      return this;
    }

    public Builder withTravelClass(String travelClass) {
      this.travelClass = travelClass;
      return this;
    }
  }
}
