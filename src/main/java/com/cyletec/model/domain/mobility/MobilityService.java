package com.cyletec.model.domain.mobility;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.data.json.ColorDeserializer;
import com.cyletec.data.json.ColorSerializer;
import com.cyletec.internal.ColorTypeAdapter2;
import com.cyletec.internal.ParcelUtils;
import com.cyletec.internal.UriDeserializer;
import com.cyletec.internal.UriJsonAdapter;
import com.cyletec.internal.UriSerializer;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The model representation of a Mobility service.
 * <p>Instances of this class are immutable</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MobilityService implements Parcelable {

  private static final String DEPRECATION = "deprecation";

  public static final Parcelable.Creator<MobilityService> CREATOR =
      new Parcelable.Creator<MobilityService>() {

        @Override
        public MobilityService createFromParcel(final Parcel parcel) {
          return new MobilityService(parcel, 0);
        }

        @Override
        public MobilityService[] newArray(final int size) {
          return new MobilityService[size];
        }
      };

  /**
   * Color values are handled by ColorDeserializer/ColorSerializer under Jackson and
   * ColorTypeAdapter2 under Gson. Both must use the same JSON form for a value to survive a round
   * trip between the mappers.
   */
  @JsonProperty("color")
  @JsonDeserialize(using = ColorDeserializer.class)
  @JsonSerialize(using = ColorSerializer.class)
  @SerializedName("color")
  @JsonAdapter(ColorTypeAdapter2.class)
  private final Integer color;

  @JsonProperty("description")
  @SerializedName("description")
  private final String description;

  @JsonProperty("email")
  @SerializedName("email")
  private final String email;

  /**
   * The Uri fields need explicit adapters for both Jackson and Gson. Each Uri field repeats the
   * same four annotations.
   */
  @JsonProperty("icon")
  @JsonDeserialize(using = UriDeserializer.class)
  @JsonSerialize(using = UriSerializer.class)
  @SerializedName("icon")
  @JsonAdapter(UriJsonAdapter.class)
  private final Uri icon;

  @JsonProperty("name")
  @SerializedName("name")
  private final String name;

  @JsonProperty("operator")
  @SerializedName("operator")
  private final MobilityOperator operator;

  @JsonProperty("phone")
  @SerializedName("phone")
  private final String phone;

  @JsonProperty("privacyPolicy")
  @JsonDeserialize(using = UriDeserializer.class)
  @JsonSerialize(using = UriSerializer.class)
  @SerializedName("privacyPolicy")
  @JsonAdapter(UriJsonAdapter.class)
  private final Uri privacyPolicy;

  @JsonProperty("sourceId")
  @SerializedName("sourceId")
  private final String sourceId;

  @JsonProperty("sourceName")
  @SerializedName("sourceName")
  private final String sourceName;

  @JsonProperty("termsOfService")
  @JsonDeserialize(using = UriDeserializer.class)
  @JsonSerialize(using = UriSerializer.class)
  @SerializedName("termsOfService")
  @JsonAdapter(UriJsonAdapter.class)
  private final Uri termsOfService;

  @JsonProperty("textColor")
  @JsonDeserialize(using = ColorDeserializer.class)
  @JsonSerialize(using = ColorSerializer.class)
  @SerializedName("textColor")
  @JsonAdapter(ColorTypeAdapter2.class)
  private final Integer textColor;

  @JsonProperty("website")
  @JsonDeserialize(using = UriDeserializer.class)
  @JsonSerialize(using = UriSerializer.class)
  @SerializedName("website")
  @JsonAdapter(UriJsonAdapter.class)
  private final Uri website;

  /**
   * Every field is left null. With NON_NULL inclusion, such an instance serializes under Jackson
   * with no properties at all.
   */
  private MobilityService() {
    this(null, null, null, null, null, null, null, null, null, null, null, null, null);
  }

  /**
   * Complete constructor.
   *
   * @param sourceId The ID of the source that provided the mobility service.
   * @param sourceName The name of the source that provided the mobility service.
   * @param name The mobility service name.
   * @param description A short description of the mobility service.
   * @param color The service color as an RGB integer instance. May be null if not provided.
   * @param textColor The text color to be used for readability with {@link #getColor()}.
   * May be null.
   * @param icon The service icon. May be null if not provided.
   * @param operator The service provider.
   * @param phone The service phone number.
   * @param email The service email address.
   * @param website The URL of the service webpage.
   * @param termsOfService The URL of the service Terms Of Service page.
   * @param privacyPolicy The URL of the service Privacy Policy page.
   */
  public MobilityService(
      final String sourceId,
      final String sourceName,
      final String name,
      final String description,
      final Integer color,
      final Integer textColor,
      final Uri icon,
      final MobilityOperator operator,
      final String phone,
      final String email,
      final Uri website,
      final Uri termsOfService,
      final Uri privacyPolicy
  ) {
    // Every argument may be null. Nothing is validated or defaulted, and the getters return the
    // values as stored.
    this.sourceId = sourceId;
    this.sourceName = sourceName;
    this.name = name;
    this.description = description;
    this.color = color;
    this.textColor = textColor;
    this.icon = icon;
    this.operator = operator;
    this.phone = phone;
    this.email = email;
    this.website = website;
    this.termsOfService = termsOfService;
    this.privacyPolicy = privacyPolicy;
  }

  /**
   * The read order must mirror writeToParcel field for field. A new field has to go into both
   * methods at the same position.
   */
  private MobilityService(final Parcel parcel) {
    sourceId = parcel.readString();
    sourceName = parcel.readString();
    name = parcel.readString();
    description = parcel.readString();
    // Integer colors go through the nullable-int helpers so that null can be round-tripped.
    // readNullableInt must stay paired with writeNullableInt.
    color = ParcelUtils.readNullableInt(parcel);
    textColor = ParcelUtils.readNullableInt(parcel);
    // Each nullable parcelable is read with an explicit CREATOR to match writeNullableParcelable.
    // The operator uses MobilityOperator.CREATOR, and the Uri fields use Uri.CREATOR.
    icon = ParcelUtils.readParcelableWithCreator(parcel, Uri.CREATOR);
    operator = ParcelUtils.readParcelableWithCreator(parcel, MobilityOperator.CREATOR);
    phone = parcel.readString();
    email = parcel.readString();
    website = ParcelUtils.readParcelableWithCreator(parcel, Uri.CREATOR);
    termsOfService = ParcelUtils.readParcelableWithCreator(parcel, Uri.CREATOR);
    privacyPolicy = ParcelUtils.readParcelableWithCreator(parcel, Uri.CREATOR);
  }

  public MobilityService(final Parcel parcel, final int flags) {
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

    // The instanceof check lets subclass instances with equal fields compare equal.
    if (!(obj instanceof MobilityService)) {
      return false;
    }

    final MobilityService service = (MobilityService) obj;
    // Every field is nullable, so Objects.equals is used throughout.
    return Objects.equals(sourceId, service.sourceId)
        && Objects.equals(sourceName, service.sourceName)
        && Objects.equals(name, service.name)
        && Objects.equals(description, service.description)
        && Objects.equals(color, service.color)
        && Objects.equals(textColor, service.textColor)
        && Objects.equals(icon, service.icon)
        && Objects.equals(operator, service.operator)
        && Objects.equals(phone, service.phone)
        && Objects.equals(email, service.email)
        && Objects.equals(website, service.website)
        && Objects.equals(termsOfService, service.termsOfService)
        && Objects.equals(privacyPolicy, service.privacyPolicy)
        ;
  }

  /**
   * Returns the color used to represent the mobility service provider.
   *
   * @return the color used to represent the mobility service provider. Can be NULL.
   */
  public Integer getColor() {
    return color;
  }

  /**
   * Returns the description of the mobility service provider.
   *
   * @return the description of the mobility service provider. Can be NULL or an empty string.
   */
  public String getDescription() {
    return description;
  }

  /**
   * Returns the service's e-mail address.
   *
   * @return the service's email address. Can be NULL or an empty string.
   */
  public String getEmail() {
    return email;
  }

  /**
   * The icon of the service provider.
   *
   * @return the picture that represents the mobility service provider. Can be NULL.
   */
  public Uri getIcon() {
    return icon;
  }

  /**
   * Returns the mobility service provider name.
   *
   * @return the mobility service provider name. Can be NULL or an empty string.
   */
  public String getName() {
    return name;
  }

  /**
   * Returns the mobility service provider.
   *
   * @return the mobility service provider. Can be NULL.
   */
  public MobilityOperator getOperator() {
    return operator;
  }

  /**
   * Returns the service's phone number.
   *
   * @return the service's phone number. Can be NULL or an empty string.
   */
  public String getPhone() {
    return phone;
  }

  /**
   * Returns the service's privacy policy webpage.
   *
   * @return the service's privacy policy webpage. Can be NULL.
   */
  public Uri getPrivacyPolicy() {
    return privacyPolicy;
  }

  /**
   * Source ID of the data source that provided this Mobility Service.
   *
   * @return the Source ID of the data source. Can be NULL.
   */
  public String getSourceId() {
    return sourceId;
  }

  /**
   * Source name of the data source that provided this Mobility Service.
   *
   * @return the Source name of the data source. Can be NULL.
   */
  public String getSourceName() {
    return sourceName;
  }

  /**
   * Returns the URL of the service's Terms Of Service webpage.
   *
   * @return the URL of the Terms Of Service webpage. Can be NULL.
   */
  public Uri getTermsOfService() {
    return termsOfService;
  }

  /**
   * Returns the text color to be used for readability with {@link #getColor()}.
   *
   * @return the text color. Can be NULL.
   */
  public Integer getTextColor() {
    return textColor;
  }

  /**
   * Returns the service's webpage.
   *
   * @return the service's webpage. Can be NULL.
   */
  public Uri getWebsite() {
    return website;
  }

  @Override
  public int hashCode() {
    // This uses the same thirteen fields as equals. A field added to one must be added to the
    // other.
    return Objects.hash(sourceId, sourceName, name, description, color, textColor, icon, operator,
        phone, email, website, termsOfService, privacyPolicy
    );
  }

  @Override
  public void writeToParcel(final Parcel parcel, final int flags) {
    // The write order must stay in step with the parcel constructor.
    parcel.writeString(sourceId);
    parcel.writeString(sourceName);
    parcel.writeString(name);
    parcel.writeString(description);
    // These nullable-int writes pair with the readNullableInt calls in the parcel constructor.
    ParcelUtils.writeNullableInt(parcel, color);
    ParcelUtils.writeNullableInt(parcel, textColor);
    // The null-aware writes let absent Uris and a null operator round-trip as null.
    ParcelUtils.writeNullableParcelable(parcel, flags, icon);
    ParcelUtils.writeNullableParcelable(parcel, flags, operator);
    parcel.writeString(phone);
    parcel.writeString(email);
    ParcelUtils.writeNullableParcelable(parcel, flags, website);
    ParcelUtils.writeNullableParcelable(parcel, flags, termsOfService);
    ParcelUtils.writeNullableParcelable(parcel, flags, privacyPolicy);
  }
}
