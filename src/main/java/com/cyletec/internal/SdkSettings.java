/*
 * Immutable settings value mapped to JSON by Jackson, which ignores unknown properties on read and
 * omits null properties on write. Its Builder collects optional values, and buildWithDefaults
 * fills every unset one from a given SdkSettings. Equality and hashing cover all eight fields.
 */
package com.cyletec.internal;

import com.cyletec.model.api.data.MonitoringStrategy;
import com.cyletec.model.domain.profile.TermsVersion;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SdkSettings {
  /**
   * All references null and both flags false; it is built through the private constructor.
   */
  public static final SdkSettings EMPTY = new SdkSettings();
  @JsonProperty("platform")
  private final String platform;
  @JsonProperty("pushToken")
  private final String pushToken;
  @JsonProperty("clientId")
  private final String clientId;
  @JsonProperty("collectLocations")
  private final boolean collectLocations;
  /**
   * On read, either "contextProcessingEnabled" or "enableContextProcessing" fills this field, and
   * it is written out as "enableContextProcessing".
   */
  @JsonAlias("contextProcessingEnabled")
  @JsonProperty("enableContextProcessing")
  private final boolean enableContextProcessing;
  @JsonProperty("termsAndConditionsVersion")
  private final TermsVersion termsVersion;
  @JsonProperty("language")
  private final String language;
  @JsonProperty("sdkMonitoringStrategy")
  private final MonitoringStrategy monitoringStrategy;

  /**
   * Used both for EMPTY and as the no-argument path for Jackson.
   */
  private SdkSettings() {
    this(null, null, null, false, false, null, null, null);
  }

  /**
   * Creates settings
   */
  public SdkSettings(
      final String platform,
      final String pushToken,
      final String clientId,
      final boolean collectLocations,
      final boolean enableContextProcessing,
      final TermsVersion termsVersion,
      final String language,
      final MonitoringStrategy monitoringStrategy) {
    this.platform = platform;
    this.pushToken = pushToken;
    this.clientId = clientId;
    this.collectLocations = collectLocations;
    this.enableContextProcessing = enableContextProcessing;
    this.termsVersion = termsVersion;
    this.language = language;
    this.monitoringStrategy = monitoringStrategy;
  }

  public final String getClientId() {
    return this.clientId;
  }

  public final String getLanguage() {
    return this.language;
  }

  public final MonitoringStrategy getMonitoringStrategy() {
    return this.monitoringStrategy;
  }

  public final String getPlatform() {
    return this.platform;
  }

  public final String getPushToken() {
    return this.pushToken;
  }

  public final TermsVersion getTermsVersion() {
    return this.termsVersion;
  }

  public final boolean isContextProcessingEnabled() {
    return this.enableContextProcessing;
  }

  @Override
  public final boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }

    // Requiring the exact same class means an instance of a subclass never equals an SdkSettings.
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    final SdkSettings that = (SdkSettings) obj;
    return this.collectLocations == that.collectLocations
        && this.enableContextProcessing == that.enableContextProcessing
        && Objects.equals(this.platform, that.platform)
        && Objects.equals(this.pushToken, that.pushToken)
        && Objects.equals(this.clientId, that.clientId)
        && Objects.equals(this.termsVersion, that.termsVersion)
        && Objects.equals(this.language, that.language)
        && this.monitoringStrategy == that.monitoringStrategy;
  }

  @Override
  public final int hashCode() {
    // Uses the same eight fields as equals, so equal instances hash equally.
    return Objects.hash(this.platform, this.pushToken, this.clientId, this.collectLocations,
        this.enableContextProcessing, this.termsVersion, this.language, this.monitoringStrategy
    );
  }

  /**
   * The flags are boxed Boolean so null can mean "not set", as distinct from false, when defaults
   * are applied.
   */
  public static final class Builder {
    private String platform;
    private String pushToken;
    private String clientId;
    private Boolean collectLocations;
    private Boolean enableContextProcessing;
    private TermsVersion termsVersion;
    private String language;
    private MonitoringStrategy monitoringStrategy;

    /**
     * Sets monitoring strategy
     */
    public final Builder setMonitoringStrategy(final MonitoringStrategy monitoringStrategy) {
      this.monitoringStrategy = monitoringStrategy;
      return this;
    }

    /**
     * Sets language
     */
    public final Builder setLanguage(final String language) {
      this.language = language;
      return this;
    }

    /**
     * Sets terms version
     *
     * @param termsVersion terms version
     * @return builder instance
     */
    public final Builder setTermsVersion(final TermsVersion termsVersion) {
      this.termsVersion = termsVersion;
      return this;
    }

    /**
     * Sets collect locations
     */
    public final Builder setCollectLocations(final boolean collectLocations) {
      this.collectLocations = collectLocations;
      return this;
    }

    /**
     * Sets client id
     */
    public final Builder setClientId(final String clientId) {
      this.clientId = clientId;
      return this;
    }

    /**
     * Sets context processing enabled flag
     */
    public final Builder setEnableContextProcessing(final boolean enableContextProcessing) {
      this.enableContextProcessing = enableContextProcessing;
      return this;
    }


    /**
     * Sets platform
     */
    public final Builder setPlatform(final String platform) {
      this.platform = platform;
      return this;
    }

    /**
     * Sets push token
     */
    public final Builder setPushToken(final String pushToken) {
      this.pushToken = pushToken;
      return this;
    }

    /**
     * Builds instance
     *
     * @param defaults default settings to fill nulls with
     * @return built settings
     */
    public final SdkSettings buildWithDefaults(final SdkSettings defaults) {
      // Each field still null takes the value from defaults. For example, setting only language
      // "de" with EMPTY as defaults gives language "de", null strings and false flags. defaults is
      // read only for unset fields, so a null defaults throws only when some field is unset. The
      // filled values stay in the builder, so a second call keeps them.
      if (this.platform == null) {
        this.platform = defaults.platform;
      }

      if (this.pushToken == null) {
        this.pushToken = defaults.pushToken;
      }

      if (this.clientId == null) {
        this.clientId = defaults.clientId;
      }

      if (this.collectLocations == null) {
        this.collectLocations = defaults.collectLocations;
      }

      if (this.enableContextProcessing == null) {
        this.enableContextProcessing = defaults.enableContextProcessing;
      }

      if (this.termsVersion == null) {
        this.termsVersion = defaults.termsVersion;
      }

      if (this.language == null) {
        this.language = defaults.language;
      }

      if (this.monitoringStrategy == null) {
        this.monitoringStrategy = defaults.monitoringStrategy;
      }

      // Unboxing the flags here cannot fail, since any null was replaced by the primitive value
      // from defaults.
      return new SdkSettings(
          this.platform,
          this.pushToken,
          this.clientId,
          this.collectLocations,
          this.enableContextProcessing,
          this.termsVersion,
          this.language,
          this.monitoringStrategy
      );
    }
  }
}
