package com.cyletec.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.model.domain.place.GeoCoordinates;
import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Serialized under the type name CAMPAIGN_USAGE, and fields holding default values are left out.
 * Unknown JSON properties are ignored when reading.
 */
@JsonTypeName("CAMPAIGN_USAGE")
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AnalyticsEvent extends IssueReport {

  /**
   * Builder for {@link AnalyticsEvent}.
   */
  public static final class CampaignUsageBuilder extends IssueReport.Builder<CampaignUsageBuilder> {
    private final String campaignId;
    private final String nudgeId;
    private final ContentKind nudgeType;
    @Nullable private String communityId;
    /**
     * Used when not set: an UNKNOWN action and a MISSING location.
     */
    private CampaignUsageAction action = CampaignUsageAction.UNKNOWN;
    private GeoCoordinates userLocation = GeoCoordinates.MISSING;

    /**
     * Constructor.
     *
     * @param campaignId campaign id
     * @param nudgeId    corresponding nudge id
     * @param nudgeType  a type of event
     */
    public CampaignUsageBuilder(@NonNull final String campaignId, @NonNull final String nudgeId,
        @NonNull final ContentKind nudgeType) {
      this.campaignId  = campaignId;
      this.nudgeId     = nudgeId;
      this.nudgeType = nudgeType;
    }

    /**
     * Constructs {@link AnalyticsEvent}.
     *
     * @return constructed {@link AnalyticsEvent}
     */
    public final AnalyticsEvent build() {
      return new AnalyticsEvent(
              name, action, campaignId, nudgeId, communityId, nudgeType, userLocation);
    }

    /**
     * Set corresponding community id.
     *
     * @param communityId community id
     * @return builder
     */
    public final CampaignUsageBuilder communityId(@NonNull final String communityId) {
      this.communityId = communityId;
      return this;
    }

    /**
     * Set an action related to campaign usage.
     *
     * @param action {@link CampaignUsageAction}
     * @return builder
     */
    public final CampaignUsageBuilder action(@NonNull final CampaignUsageAction action) {
      this.action = action;
      return this;
    }

    /**
     * Returns void, so unlike the other setters it cannot be chained.
     */
    public final void setUserLocation(final GeoCoordinates userLocation) {
      this.userLocation = userLocation;
    }

    /**
     * Sets the name of the event built by this builder.
     */
    @Override
    public final IssueReport.Builder name(@NonNull final String name) {
      this.name = name;
      return this;
    }
  }

  /** Campaign usage actions enum for analytics */
  public enum CampaignUsageAction {
    /** User opened details of the specific nudge. */
    @JsonProperty("NUDGE_DETAILS_OPENED")
    NUDGE_DETAILS_OPENED,
    /** User opened details of the specific nudge for the first time. */
    @JsonProperty("NUDGE_DETAILS_OPENED_FIRST_TIME")
    NUDGE_DETAILS_OPENED_FIRST_TIME,
    /** Offer to be redeemed by user. */
    @JsonProperty("OFFER_REDEEMED")
    OFFER_REDEEMED,
    /** Offer being displayed to user. */
    @JsonProperty("OFFER_DISPLAYED")
    OFFER_DISPLAYED,
    /**
     * This default takes effect only when the mapper enables
     * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE.
     */
    @JsonProperty("UNKNOWN")
    @JsonEnumDefaultValue // default enum used when parsing JSON
    UNKNOWN,
  }

  /**
   * The field-level JsonInclude overrides the class-level NON_DEFAULT, so the action is written
   * even when it is UNKNOWN.
   */
  @JsonProperty("action")
  @JsonInclude
  private final CampaignUsageAction action;
  @JsonProperty("campaignId")
  private final String campaignId;
  @JsonProperty("nudgeId")
  private final String nudgeId;
  @Nullable
  @JsonProperty("communityId")
  private final String communityId;
  @JsonProperty("nudgeType")
  private final ContentKind nudgeType;
  @JsonProperty("userLocation")
  private final GeoCoordinates userLocation;

  public AnalyticsEvent(@Nullable final String name, @NonNull final CampaignUsageAction action,
      @NonNull final String campaignId, @NonNull final String nudgeId,
      @Nullable final String communityId, @NonNull final ContentKind nudgeType,
      @NonNull final GeoCoordinates userLocation) {
    // The event type is always CAMPAIGN_USAGE, whatever the builder holds.
    super(ReportType.CAMPAIGN_USAGE, name);
    this.action      = action;
    this.campaignId  = campaignId;
    this.nudgeId     = nudgeId;
    this.communityId = communityId;
    this.nudgeType   = nudgeType;
    this.userLocation = userLocation;
  }

  /* for Jackson */
  private AnalyticsEvent() {
    // Placeholder values; Jackson then sets the final fields from the JSON.
    this(null, CampaignUsageAction.UNKNOWN, "", "", null, ContentKind.UNKNOWN, GeoCoordinates.MISSING);
  }
}
