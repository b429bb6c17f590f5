/*
 * Holds SPNVNORD server settings for two test-mode setups selected by the constructor's group
 * argument, then served read-only through the ServerConfig getters. Both branches set the same
 * flags, ZALBEVIK_STATION_SERVICE and Region2.SPNVNORD, and differ in their common and regional
 * base URLs. It declares no token field, so getToken falls back to BaseConfig's null, unlike the
 * NRW configs.
 */
package app.config3;

import androidx.annotation.NonNull;

public final class SpnvNordConfig extends BaseConfig {
  @NonNull
  public final String commonUrl;

  @NonNull
  public final String regionUrl;

  @NonNull
  public final String pathPrefix;

  @NonNull
  public final String authPath;

  @NonNull
  public final String clientId;

  @NonNull
  public final String clientSecret;

  @NonNull
  public final String signatureKey;

  @NonNull
  public final String appId;

  @NonNull
  public final String appName;

  public final boolean secure;

  public final boolean cacheEnabled;

  @NonNull
  public final String locale;

  public final boolean testMode;

  /**
   * Set to ZALBEVIK_STATION_SERVICE in both branches, where the NRW configs use RIS_STATIONS.
   */
  @NonNull
  public final StationSource stationSource;

  @NonNull
  public final Region2 region;

  @NonNull
  @Override
  public String getCommonUrl() {
    return this.commonUrl;
  }

  @NonNull
  @Override
  public String getRegionUrl() {
    return this.regionUrl;
  }

  /**
   * Replaces BaseConfig's prefix default; the timeout and the auth header still come from
   * BaseConfig.
   */
  @NonNull
  @Override
  public String getPathPrefix() {
    return this.pathPrefix;
  }

  @NonNull
  @Override
  public String getAuthPath() {
    return this.authPath;
  }

  @NonNull
  @Override
  public String getClientId() {
    return this.clientId;
  }

  @NonNull
  @Override
  public String getClientSecret() {
    return this.clientSecret;
  }

  @NonNull
  @Override
  public String getSignatureKey() {
    return this.signatureKey;
  }

  @NonNull
  @Override
  public String getAppId() {
    return this.appId;
  }

  @NonNull
  @Override
  public String getAppName() {
    return this.appName;
  }

  @Override
  public boolean isSecure() {
    return this.secure;
  }

  @Override
  public boolean isCacheEnabled() {
    return this.cacheEnabled;
  }

  @NonNull
  @Override
  public String getLocale() {
    return this.locale;
  }

  @Override
  public boolean isTestMode() {
    return this.testMode;
  }

  @NonNull
  @Override
  public StationSource getStationSource() {
    return this.stationSource;
  }

  @NonNull
  @Override
  public Region2 getRegion() {
    return this.region;
  }

  /**
   * Group 1 takes the first branch; every other int, including the 0 that ConfigResolver passes,
   * takes the second.
   */
  public SpnvNordConfig(int group) {
    String common;
    String regional;
    boolean testing;
    if (group == 1) {
      common = "https://service-iat-common.test.example";
      regional = "https://service-iat-spnvnord.test.example";
      testing = true;
      this.commonUrl = common;
      this.regionUrl = regional;
      this.pathPrefix = "";
      this.authPath = "";
      this.clientId = "";
      this.clientSecret = "";
      this.signatureKey = "";
      this.appId = "";
      this.appName = "";
      this.secure = true;
      this.cacheEnabled = true;
      this.locale = "";
      // Both branches set testing to true, so isTestMode reports true here for every group,
      // overriding BaseConfig's false.
      this.testMode = testing;
      this.stationSource = StationSource.ZALBEVIK_STATION_SERVICE;
      this.region = Region2.SPNVNORD;
    } else {
      common = "https://service-dev-common.test.example";
      regional = "https://service-dev-spnvnord.test.example";
      // Held in a local and assigned to appId below; the group-1 branch assigns appId directly.
      String appIdValue = "";
      testing = true;
      this.commonUrl = common;
      this.regionUrl = regional;
      this.pathPrefix = "";
      this.authPath = "";
      this.clientId = "";
      this.clientSecret = "";
      this.signatureKey = "";
      this.appId = appIdValue;
      this.appName = "";
      this.secure = true;
      this.cacheEnabled = true;
      this.locale = "";
      this.testMode = testing;
      this.stationSource = StationSource.ZALBEVIK_STATION_SERVICE;
      this.region = Region2.SPNVNORD;
    }
  }
}
