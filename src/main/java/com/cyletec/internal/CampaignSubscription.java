/*
 * Holds a campaign subscription read from JSON: id, name, category, description, active period,
 * status, links to terms and images, and a background color. Jackson creates it through the
 * private no-argument constructor, which seeds defaults, and then fills the annotated fields.
 * Instants, Uris and the color are read through custom deserializers. The public constructor sets
 * only terms, status and the four image Uris, and leaves every other field at a fixed default.
 */
package com.cyletec.internal;

import android.net.Uri;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.data.json.ColorDeserializer;
import com.cyletec.data.json.InstantDeserializer;
import com.cyletec.model.domain.campaign.SubscriptionStatus;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.time.Instant;

/**
 * Keys with no matching property are skipped instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignSubscription {

  @JsonProperty("id")
  private final String id;
  @JsonProperty("activeFrom")
  @JsonDeserialize(using = InstantDeserializer.class)
  private final Instant activeFrom;
  @JsonProperty("activeTo")
  @JsonDeserialize(using = InstantDeserializer.class)
  private final Instant activeTo;
  @JsonProperty("name")
  private final String name;
  @JsonProperty("description")
  private final String description;
  @JsonProperty("terms")
  @JsonDeserialize(using = UriDeserializer.class)
  private final Uri terms;
  @JsonProperty("status")
  private final SubscriptionStatus status;
  @JsonProperty("category")
  private final String category;
  @JsonProperty("logo")
  @JsonDeserialize(using = UriDeserializer.class)
  private final Uri logo;
  /**
   * Filled from either logoAlternative or logo2 in the input.
   */
  @JsonAlias("logo2")
  @JsonProperty("logoAlternative")
  @JsonDeserialize(using = UriDeserializer.class)
  private final Uri logoAlternative;
  @JsonProperty("backgroundImage")
  @JsonDeserialize(using = UriDeserializer.class)
  private final Uri backgroundImage;
  /**
   * Filled from either backgroundImageAlternative or backgroundImage2 in the input.
   */
  @JsonAlias("backgroundImage2")
  @JsonProperty("backgroundImageAlternative")
  @JsonDeserialize(using = UriDeserializer.class)
  private final Uri backgroundImageAlternative;
  /**
   * Decoded by ColorDeserializer into a packed color int, and left at 0 when never set.
   */
  @JsonProperty("backgroundColor")
  @JsonDeserialize(using = ColorDeserializer.class)
  private final int backgroundColor;

  /**
   * The empty Uris and UNKNOWN status remain for any of these properties the JSON omits.
   */
  private CampaignSubscription() {
    this(Uri.EMPTY, SubscriptionStatus.UNKNOWN, Uri.EMPTY,
            Uri.EMPTY, Uri.EMPTY, Uri.EMPTY);
  }

  /**
   * Constructor.
   *
   * @param terms link to terms and conditions page
   * @param status subscription status
   * @param logo logo Uri
   * @param logoAlternative secondary logo image Uri
   * @param backgroundImage background image Uri
   * @param backgroundImageAlternative secondary background image Uri
   */
  public CampaignSubscription(
          @NonNull final Uri terms,
          @NonNull final SubscriptionStatus status,
          @NonNull final Uri logo,
          @NonNull final Uri logoAlternative,
          @NonNull final Uri backgroundImage,
          @NonNull final Uri backgroundImageAlternative) {
    // Id, name and category become empty strings, while description and the active period stay
    // null and the color is 0.
    this.id = "";
    this.activeFrom = null;
    this.activeTo = null;
    this.name = "";
    this.description = null;
    this.terms = terms;
    this.status = status;
    this.category = "";
    this.logo = logo;
    this.logoAlternative = logoAlternative;
    this.backgroundImage = backgroundImage;
    this.backgroundImageAlternative = backgroundImageAlternative;
    this.backgroundColor = 0;
  }

  @NonNull
  public final String getId() {
    return id;
  }

  @NonNull
  public final String getName() {
    return name;
  }

  @Nullable
  public final String getDescription() {
    return description;
  }

  @NonNull
  public final Uri getLogo() {
    return logo;
  }

  @NonNull
  public final Uri getLogoAlternative() {
    return logoAlternative;
  }

  @NonNull
  public final Uri getBackgroundImage() {
    return backgroundImage;
  }

  @NonNull
  public final Uri getBackgroundImageAlternative() {
    return backgroundImageAlternative;
  }

  @NonNull
  public final SubscriptionStatus getStatus() {
    return status;
  }

  @Nullable
  public final Uri getTerms() {
    return terms;
  }

  @ColorInt
  public final int getBackgroundColor() {
    return backgroundColor;
  }

  /**
   * Null when the JSON has no activeFrom or the object came from the public constructor.
   */
  @Nullable
  public final Instant getActiveFrom() {
    return activeFrom;
  }

  @Nullable
  public final Instant getActiveTo() {
    return activeTo;
  }

  @NonNull
  public final String getCategory() {
    return category;
  }
}
