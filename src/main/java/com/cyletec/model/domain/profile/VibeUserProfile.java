package com.cyletec.model.domain.profile;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.ParcelUtils;
import com.cyletec.internal.UriDeserializer;
import com.cyletec.internal.UriJsonAdapter;
import com.cyletec.internal.UriSerializer;
import com.cyletec.model.domain.place.Address;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;
import java.util.Objects;

/**
 * A profile of the given visitor.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class VibeUserProfile implements Parcelable {

  /**
   * The creator of the {@link VibeUserProfile}.
   *
   * @see #writeToParcel(Parcel, int)
   */
  @SuppressWarnings("java:S3599")
  public static final Parcelable.Creator<VibeUserProfile> CREATOR =
      new Parcelable.Creator<VibeUserProfile>() {
        @Override
        public VibeUserProfile createFromParcel(final Parcel parcel) {
          // The int argument is ignored; this call only reaches the private parcel constructor.
          return new VibeUserProfile(parcel, 0);
        }

        @Override
        public VibeUserProfile[] newArray(final int size) {
          return new VibeUserProfile[size];
        }
      };

  @JsonProperty("firstName")
  @SerializedName("firstName")
  private final String firstName;
  @JsonProperty("lastName")
  @SerializedName("lastName")
  private final String lastName;
  @JsonProperty("nameVerified")
  @SerializedName("nameVerified")
  private final boolean nameVerified;
  @JsonProperty("email")
  @SerializedName("email")
  private final String email;
  @JsonProperty("emailVerified")
  @SerializedName("emailVerified")
  private final boolean emailVerified;
  @JsonProperty("phoneNumber")
  @SerializedName("phoneNumber")
  private final String phoneNumber;
  @JsonProperty("phoneNumberVerified")
  @SerializedName("phoneNumberVerified")
  private final boolean phoneNumberVerified;
  @JsonProperty("address")
  @SerializedName("address")
  private final Address address;
  @JsonProperty("locale")
  @SerializedName("locale")
  private final String locale;
  /**
   * Only "imageUrl" is read here; unlike UserProfile, "imageURL" is not accepted as an alias.
   * Jackson and Gson each get their own Uri converter, so keep both in step.
   */
  @JsonProperty("imageUrl")
  @SuppressWarnings("java:S3577")
  @JsonDeserialize(using = UriDeserializer.class)
  @JsonSerialize(using = UriSerializer.class)
  @JsonAdapter(UriJsonAdapter.class)
  @SerializedName("imageUrl")
  private final Uri imageUrl;
  /**
   * With NON_DEFAULT, Jackson leaves out false flags and null fields when writing. A reader then
   * sees a missing key and falls back to false or null.
   */
  @JsonProperty("ageConfirmed")
  @SerializedName("ageConfirmed")
  private final boolean ageConfirmed;

  /** Reserved for JSON deserializers. */
  @SuppressWarnings("unused")
  private VibeUserProfile() {
    // Starts every field at null or false, so keys missing from the JSON keep those values. Unlike
    // Builder.build(), locale is not defaulted here.
    this(null, null, false, null, false, null, false, null,
        null, null, false);
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them. Reordering either side without
   * the other shifts every later value and misreads the rest of the parcel.
   */
  private VibeUserProfile(final Parcel parcel) {
    this.firstName = parcel.readString();
    this.lastName = parcel.readString();
    // A flag byte counts as true only when it is 1. writeToParcel writes only 1 or 0.
    this.nameVerified = parcel.readByte() == 1;
    this.email = parcel.readString();
    this.emailVerified = parcel.readByte() == 1;
    this.phoneNumber = parcel.readString();
    this.phoneNumberVerified = parcel.readByte() == 1;
    // Must stay paired with writeNullableParcelable in writeToParcel, which writes the address and
    // the image at these same positions.
    this.address = ParcelUtils.readParcelableWithCreator(parcel, Address.CREATOR);
    this.locale = parcel.readString();
    this.imageUrl = ParcelUtils.readParcelableWithCreator(parcel, Uri.CREATOR);
    this.ageConfirmed = parcel.readByte() == 1;
  }

  /**
   * Create a profile from a parcel; the int parameter is ignored.
   */
  public VibeUserProfile(final Parcel parcel,
                         final int ignored) {
    this(parcel);
  }

  /**
   * @param firstName         The first name.
   * @param lastName          The last name.
   * @param nameVerified      If the first name is verified or not.
   * @param email             The email address.
   * @param emailVerified     If the email is verified or not.
   * @param phoneNumber       The phone number.
   * @param phoneNumberVerified If the phone number is verified or not.
   * @param address           The address of this visitor.
   * @param locale            The locale of this visitor.
   * @param imageUrl          An image that represents this visitor.
   * @param ageConfirmed      If the age of this visitor is confirmed or not.
   * @deprecated Please use {@link VibeUserProfile.Builder}.
   */
  @Deprecated
  public VibeUserProfile(final String firstName,
                         final String lastName,
                         final boolean nameVerified,
                         final String email,
                         final boolean emailVerified,
                         final String phoneNumber,
                         final boolean phoneNumberVerified,
                         final Address address,
                         final String locale,
                         final Uri imageUrl,
                         final boolean ageConfirmed) {
    // Stores values exactly as given. Unlike Builder.build(), a null locale stays null.
    this.firstName = firstName;
    this.lastName = lastName;
    this.nameVerified = nameVerified;
    this.email = email;
    this.emailVerified = emailVerified;
    this.phoneNumber = phoneNumber;
    this.phoneNumberVerified = phoneNumberVerified;
    this.address = address;
    this.locale = locale;
    this.imageUrl = imageUrl;
    this.ageConfirmed = ageConfirmed;
  }

  /**
   * These static accessors read the fields directly and feed the Builder copy constructor. A null
   * profile throws NullPointerException.
   */
  public static Address extractAddress(final VibeUserProfile userProfile) {
    return userProfile.address;
  }

  public static boolean extractAgeConfirmed(final VibeUserProfile userProfile) {
    return userProfile.ageConfirmed;
  }

  public static String extractEmail(final VibeUserProfile userProfile) {
    return userProfile.email;
  }

  public static boolean extractEmailVerified(final VibeUserProfile userProfile) {
    return userProfile.emailVerified;
  }

  public static String extractFirstName(final VibeUserProfile userProfile) {
    return userProfile.firstName;
  }

  public static Uri extractImageUrl(final VibeUserProfile userProfile) {
    return userProfile.imageUrl;
  }

  public static String extractLastName(final VibeUserProfile userProfile) {
    return userProfile.lastName;
  }

  public static String extractLocale(final VibeUserProfile userProfile) {
    return userProfile.locale;
  }

  public static boolean extractNameVerified(final VibeUserProfile userProfile) {
    return userProfile.nameVerified;
  }

  public static String extractPhoneNumber(final VibeUserProfile userProfile) {
    return userProfile.phoneNumber;
  }

  public static boolean extractPhoneNumberVerified(final VibeUserProfile userProfile) {
    return userProfile.phoneNumberVerified;
  }

  /**
   * A value of 0 declares that the written contents hold no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Edit this {@link VibeUserProfile} by creating a builder for this profile, which allows you
   * to modify the profile values.
   *
   * @return the builder for this profile.
   */
  public Builder edit() {
    // This profile never changes, since its fields are final. Calling build() on the returned
    // builder produces a separate instance.
    return new Builder(this, 0);
  }

  @SuppressWarnings({"squid:MethodCyclomaticComplexity", "squid:S1067"})
  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }

    // Comparing classes with getClass() means a subclass instance never equals a VibeUserProfile,
    // even when all fields match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    final VibeUserProfile profile = (VibeUserProfile) o;

    // Compares all eleven fields. When a field is added, it must also go into hashCode(),
    // writeToParcel, the parcel constructor and the Builder.
    return nameVerified == profile.nameVerified && phoneNumberVerified == profile
        .phoneNumberVerified && emailVerified == profile.emailVerified && ageConfirmed
        == profile.ageConfirmed && Objects.equals(firstName, profile.firstName)
        && Objects.equals(lastName, profile.lastName) && Objects.equals(email, profile.email)
        && Objects.equals(phoneNumber, profile.phoneNumber) && Objects
        .equals(address, profile.address) && Objects
        .equals(locale, profile.locale) && Objects
        .equals(imageUrl, profile.imageUrl);
  }

  /**
   * Get the address of this visitor.
   *
   * @return the {@link Address} of this visitor.
   */
  public Address getAddress() {
    return this.address;
  }

  /**
   * Get the email address of this visitor.
   *
   * @return the email address for this visitor.
   */
  public String getEmail() {
    return this.email;
  }

  /**
   * Get the first name of this visitor.
   *
   * @return the first name.
   */
  public String getFirstName() {
    return this.firstName;
  }

  /**
   * Get the image URL of this visitor.
   *
   * @return the image URL of this visitor.
   */
  public Uri getImageUrl() {
    return this.imageUrl;
  }

  /**
   * Get the last name of this visitor.
   *
   * @return the last name.
   */
  public String getLastName() {
    return this.lastName;
  }

  /**
   * Get the locale of this visitor.
   *
   * @return the locale.
   */
  public String getLocale() {
    return this.locale;
  }

  /**
   * Get the phone number of this visitor.
   *
   * @return the phone number of this visitor.
   */
  public String getPhoneNumber() {
    return this.phoneNumber;
  }

  @Override
  public int hashCode() {
    // Hashes the same eleven fields that equals compares, so equal profiles share a hash code.
    return Objects.hash(firstName, lastName, nameVerified, email, emailVerified, phoneNumber,
        phoneNumberVerified, address, locale, imageUrl, ageConfirmed);
  }

  /**
   * Determine if the age of this visitor is confirmed.
   *
   * @return true, if the age of this visitor is confirmed.
   */
  public boolean isAgeConfirmed() {
    return this.ageConfirmed;
  }

  /**
   * Determine if the email of this visitor has been verified.
   *
   * @return true, if the email of this visitor has been verified.
   */
  public boolean isEmailVerified() {
    return this.emailVerified;
  }

  /**
   * Determine if the name of this visitor has been verified.
   *
   * @return true, if the name of this visitor has been verified.
   */
  public boolean isNameVerified() {
    return this.nameVerified;
  }

  /**
   * Determine if the phone number of this visitor has been verified.
   *
   * @return true, if the phone number of this visitor has been verified.
   */
  public boolean isPhoneNumberVerified() {
    return this.phoneNumberVerified;
  }

  @Override
  public void writeToParcel(final Parcel parcel,
                            final int i) {
    // The write order must match the read order in the parcel constructor; change both together.
    parcel.writeString(this.firstName);
    parcel.writeString(this.lastName);
    parcel.writeByte((byte) (this.nameVerified ? 1 : 0));
    parcel.writeString(this.email);
    parcel.writeByte((byte) (this.emailVerified ? 1 : 0));
    parcel.writeString(this.phoneNumber);
    parcel.writeByte((byte) (this.phoneNumberVerified ? 1 : 0));
    // The flags from the caller are passed on to the nested address and image.
    ParcelUtils.writeNullableParcelable(parcel, i, this.address);
    parcel.writeString(this.locale);
    ParcelUtils.writeNullableParcelable(parcel, i, this.imageUrl);
    parcel.writeByte((byte) (this.ageConfirmed ? 1 : 0));
  }

  /**
   * A builder for creating new {@link VibeUserProfile}s or modifying an existing profile.
   */
  public static final class Builder {

    private String firstName;
    private String lastName;
    private boolean nameVerified;
    private String email;
    private boolean emailVerified;
    private String phoneNumber;
    private boolean phoneNumberVerified;
    private Address address;
    private String locale;
    private Uri imageUri;
    private boolean ageConfirmed;

    /**
     * Default constructor for the builder.
     */
    public Builder() {
      super();
    }

    /**
     * Copies every value, so edit() starts from the current profile. The address and image are
     * shared references, not copies.
     */
    private Builder(final VibeUserProfile userProfile) {
      this.firstName = VibeUserProfile.extractFirstName(userProfile);
      this.lastName = VibeUserProfile.extractLastName(userProfile);
      this.nameVerified = VibeUserProfile.extractNameVerified(userProfile);
      this.email = VibeUserProfile.extractEmail(userProfile);
      this.emailVerified = VibeUserProfile.extractEmailVerified(userProfile);
      this.phoneNumber = VibeUserProfile.extractPhoneNumber(userProfile);
      this.phoneNumberVerified = VibeUserProfile.extractPhoneNumberVerified(userProfile);
      this.address = VibeUserProfile.extractAddress(userProfile);
      this.locale = VibeUserProfile.extractLocale(userProfile);
      this.imageUri = VibeUserProfile.extractImageUrl(userProfile);
      this.ageConfirmed = VibeUserProfile.extractAgeConfirmed(userProfile);
    }

    /**
     * Create a builder from an existing profile; the int parameter is ignored.
     */
    public Builder(final VibeUserProfile userProfile,
                   final int ignored) {
      // The int argument is ignored.
      this(userProfile);
    }

    /**
     * Build a new {@link VibeUserProfile} from the values of this builder.
     *
     * @return a new profile.
     */
    public VibeUserProfile build() {
      // A null locale is filled with the default locale's string form, for example "en_US", and
      // kept in the builder. Later build() calls reuse it even if the default locale changes, so
      // profiles built here never have a null locale.
      if (null == this.locale) {
        this.locale = Locale.getDefault().toString();
      }

      return new VibeUserProfile(this.firstName, this.lastName, this.nameVerified, this.email,
          this.emailVerified,
          this.phoneNumber, this.phoneNumberVerified, this.address, this.locale, this.imageUri,
          this.ageConfirmed);
    }

    /**
     * Set the address of the visitor.<br />
     * By default, the address is set to null.
     *
     * @param address the address of the visitor.
     * @return the current builder.
     */
    public Builder withAddress(final Address address) {
      this.address = address;
      return this;
    }

    /**
     * Set if the age of the visitor has been confirmed or not.<br />
     * By default, the age is not set to be confirmed.
     *
     * @param ageConfirmed if the age of the visitor has been confirmed
     *                     or not.
     * @return the current builder.
     */
    public Builder withAgeConfirmed(final boolean ageConfirmed) {
      this.ageConfirmed = ageConfirmed;
      return this;
    }

    /**
     * Set the email address for the visitor.
     * By default, the email address is set to null.
     *
     * @param email the email address of the visitor.
     * @return the current builder.
     */
    public Builder withEmail(final String email) {
      // Also resets emailVerified to false, even when the builder came from a verified profile via
      // edit().
      return withEmail(email, false);
    }

    /**
     * Set the email address and email verification for the visitor.
     * By default, the email address is set to null and the email is not verified.
     *
     * @param email         the email address of the visitor.
     * @param emailVerified if the email of the visitor is verified or not.
     * @return the current builder.
     */
    public Builder withEmail(final String email,
                             final boolean emailVerified) {
      this.email = email;
      this.emailVerified = emailVerified;
      return this;
    }

    /**
     * Set the name of the visitor.
     * By default, the first name and the last name are set to null.
     * It is optional to set both.
     *
     * @param firstName the first name of the visitor.
     * @param lastName  the last name of the visitor.
     * @return the current builder.
     */
    public Builder withName(final String firstName,
                            final String lastName) {
      // Also resets nameVerified to false, even when the builder came from a verified profile via
      // edit().
      return withName(firstName, lastName, false);
    }

    /**
     * Set the verified name of the visitor.
     * By default, the first name and the last name are set to null and the name is
     * not set to be verified.
     * It is optional to set both.
     *
     * @param firstName    the first name of the visitor.
     * @param lastName     the last name of the visitor.
     * @param nameVerified if the name of the visitor is verified or not.
     * @return the current builder.
     */
    public Builder withName(final String firstName,
                            final String lastName,
                            final boolean nameVerified) {
      this.firstName = firstName;
      this.lastName = lastName;
      this.nameVerified = nameVerified;
      return this;
    }

    /**
     * Set the phone number of the visitor.<br />
     * By default, the phone number is set to null and the phone number is not verified.
     *
     * @param phoneNumber the phone number of the visitor.
     * @return the current builder.
     */
    public Builder withPhoneNumber(final String phoneNumber) {
      // Also resets phoneNumberVerified to false, even when the builder came from a verified
      // profile via edit().
      return withPhoneNumber(phoneNumber, false);
    }

    /**
     * Set the phone number and its verification for the visitor.<br />
     * By default, the phone number is set to null and the phone number is not verified.
     *
     * @param phoneNumber         the phone number of the visitor.
     * @param phoneNumberVerified if the phone number is verified or not.
     * @return the current builder.
     */
    public Builder withPhoneNumber(final String phoneNumber,
                                   final boolean phoneNumberVerified) {
      this.phoneNumber = phoneNumber;
      this.phoneNumberVerified = phoneNumberVerified;
      return this;
    }

    /**
     * Set an image that represents the visitor.<br />
     * By default, the image uri is set to null.
     *
     * @param imageUri an Uri that points to an image.
     * @return the current builder.
     */
    public Builder withImageUri(final Uri imageUri) {
      this.imageUri = imageUri;
      return this;
    }

    /**
     * Set the locale of the visitor.
     * By default, the locale is set to null.
     * If the locale is not set when creating the new profile, the default locale
     * will be used.
     *
     * @param locale the locale of the visitor. <em>null is valid value</em>.
     * @return the current builder.
     */
    public Builder withLocale(final Locale locale) {
      // Stored as Locale.toString(), so Locale.GERMANY becomes "de_DE". Passing null clears the
      // value, and build() then substitutes the default locale.
      this.locale = locale == null ? null : locale.toString();
      return this;
    }
  }
}
