/*
 * Carries a user's profile to and from JSON: name, email and phone with their verified flags, plus
 * address, locale, image and age confirmation. Unknown JSON fields are ignored. With class-level
 * NON_DEFAULT, properties equal to what the no-arg constructor gives (null strings, false flags)
 * are left out of the output. Instances are immutable; the getters only return the stored fields.
 */
package com.cyletec.internal;

import android.net.Uri;

import com.cyletec.model.domain.place.Address;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class UserProfileJson {
  /**
   * A shared instance with every field null or false, built through the no-arg constructor.
   */
  public static final UserProfileJson EMPTY = new UserProfileJson();
  // -------- Individual fields
  @JsonProperty("firstName")
  private final String firstName;
  @JsonProperty("lastName")
  private final String lastName;
  @JsonProperty("nameVerified")
  private final boolean nameVerified;
  @JsonProperty("email")
  private final String email;
  @JsonProperty("emailVerified")
  private final boolean emailVerified;
  @JsonProperty("phoneNumber")
  private final String phoneNumber;
  @JsonProperty("phoneNumberVerified")
  private final boolean phoneNumberVerified;
  // -------- Structured fields
  @JsonProperty("address")
  private final Address address;
  @JsonProperty("locale")
  private final String locale;
  /**
   * Reads either imageUrl or imageURL, writes imageUrl. Conversion to and from Uri goes through
   * UriSerializer and UriDeserializer.
   */
  @JsonProperty("imageUrl")
  @JsonAlias("imageURL")
  @JsonSerialize(using = UriSerializer.class)
  @JsonDeserialize(using = UriDeserializer.class)
  private final Uri imageUri;
  @JsonProperty("imageData")
  private final String imageData;
  @JsonProperty("ageConfirmed")
  private final boolean ageConfirmed;

  @SuppressWarnings("unused")
  private UserProfileJson() {
    // Used by Jackson to create an instance before filling fields from the JSON. The argument
    // order matches the public constructor.
    this(null, null, false, null, false, null, false, null, null, false);
  }

  public UserProfileJson(
      String firstName,
      String lastName,
      boolean nameVerified,
      String email,
      boolean emailVerified,
      String phoneNumber,
      boolean phoneNumberVerified,
      Address address,
      String locale,
      boolean ageConfirmed) {
    this.address = address;
    this.email = email;
    this.emailVerified = emailVerified;
    this.firstName = firstName;
    this.lastName = lastName;
    this.nameVerified = nameVerified;
    this.locale = locale;
    // The public constructor takes no image arguments, so image data and image URI are always null
    // here and only get values when read from JSON.
    this.imageData = null;
    this.imageUri = null;
    this.phoneNumber = phoneNumber;
    this.phoneNumberVerified = phoneNumberVerified;
    this.ageConfirmed = ageConfirmed;
  }

  public final Address getAddress() {
    return address;
  }

  public final String getEmail() {
    return email;
  }

  public final String getFirstName() {
    return firstName;
  }

  public final String getImageData() {
    return imageData;
  }

  public final Uri getImageUri() {
    return imageUri;
  }

  public final String getLastName() {
    return lastName;
  }

  public final String getLocale() {
    return locale;
  }

  public final String getPhoneNumber() {
    return phoneNumber;
  }

  public final boolean isAgeConfirmed() {
    return ageConfirmed;
  }

  public final boolean isEmailVerified() {
    return emailVerified;
  }

  public final boolean isNameVerified() {
    return nameVerified;
  }

  public final boolean isPhoneNumberVerified() {
    return phoneNumberVerified;
  }
}
