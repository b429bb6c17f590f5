package com.cyletec.model.domain.profile;

import android.net.Uri;

import com.cyletec.internal.UriDeserializer;
import com.cyletec.internal.UriJsonAdapter;
import com.cyletec.internal.UriSerializer;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

/**
 * A user profile that contains a visitor id, a name and an image.
 */
@Deprecated(forRemoval = true)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class UserProfile {

  @JsonProperty("vid")
  @SerializedName("vid")
  private final String vid;
  @JsonProperty("name")
  @SerializedName("name")
  private final String name;
  /**
   * Both Jackson and Gson accept "imageUrl" or "imageURL" when reading but write "imageUrl". Each
   * library has its own Uri converter here, so change both sets together.
   */
  @JsonAlias("imageURL")
  @JsonProperty("imageUrl")
  @SuppressWarnings("java:S3577")
  @JsonDeserialize(using = UriDeserializer.class)
  @JsonSerialize(using = UriSerializer.class)
  @JsonAdapter(UriJsonAdapter.class)
  @SerializedName(value = "imageUrl", alternate = "imageURL")
  private final Uri imageUri;
  /**
   * Stored under the key "createdDate". Because the class uses NON_DEFAULT, Jackson leaves out a
   * value of 0, and reading that back yields 0 again.
   */
  @JsonProperty("createdDate")
  @SerializedName("createdDate")
  private final long createdTimestamp;

  /** Reserved for JSON serializers. */
  @SuppressWarnings("unused")
  private UserProfile() {
    // Every field starts at null or 0, so keys absent from the JSON keep those values after
    // deserialization.
    this(null, null, null, 0L);
  }

  /**
   * Create a user profile from vid, name and image.
   *
   * @param vid              the vid.
   * @param name             the name.
   * @param imageUri         the image uri.
   * @param createdTimestamp the creation timestamp.
   */
  public UserProfile(final String vid,
                     final String name,
                     final Uri imageUri,
                     final long createdTimestamp) {
    this.vid = vid;
    this.name = name;
    this.imageUri = imageUri;
    this.createdTimestamp = createdTimestamp;
  }

  /**
   * Retrieves the time the user profile was created.
   *
   * @return the creation timestamp.
   */
  public long getCreatedDate() {
    return createdTimestamp;
  }

  /**
   * Retrieves the image for this user profile.
   *
   * @return a Uri pointing to the image.
   */
  public Uri getImageUri() {
    return imageUri;
  }

  /**
   * Retrieves the display name for this user profile.
   *
   * @return a display name for this user profile.
   */
  public String getName() {
    return name;
  }

  /**
   * Retrieves the visitor id (VID) for this user profile.
   *
   * @return the vid for this user profile.
   */
  public String getVid() {
    return vid;
  }
}
