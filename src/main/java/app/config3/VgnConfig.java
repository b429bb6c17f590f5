/*
 * Holds a configuration that carries an auth header but no path prefix, locale, token or test
 * flag, chosen by the constructor's group argument. Group 1 reports Region2.VGN, and any other
 * group reports Region2.VRN. The fields it lacks fall back to BaseConfig, so isTestMode is false
 * and getToken is null.
 */
package app.config3;

import androidx.annotation.NonNull;

public final class VgnConfig extends BaseConfig {
  @NonNull
  public final String commonUrl;

  @NonNull
  public final String regionUrl;

  @NonNull
  public final String authPath;

  @NonNull
  public final String clientId;

  @NonNull
  public final String clientSecret;

  @NonNull
  public final String appId;

  @NonNull
  public final String appName;

  public final boolean secure;

  public final boolean cacheEnabled;

  @NonNull
  public final StationSource stationSource;

  @NonNull
  public final String signatureKey;

  /**
   * Overrides BaseConfig's null auth header; getAuthHeader returns it as non-null.
   */
  @NonNull
  public final String authHeader;

  @NonNull
  public final Region2 region;

  /**
   * Both branches assign the same common base URL, so only getRegionUrl and getRegion vary with
   * the group.
   */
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
  public String getAuthHeader() {
    return this.authHeader;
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
  public StationSource getStationSource() {
    return this.stationSource;
  }

  @NonNull
  @Override
  public Region2 getRegion() {
    return this.region;
  }

  /**
   * ConfigResolver passes 0 and 1; any int other than 1 also lands in the second branch.
   */
  public VgnConfig(int group) {
    String common;
    String regional;
    if (group == 1) {
      common = "https://service-prd-common.prod.example";
      regional = "https://service-prd-vgn.prod.example";
      this.commonUrl = common;
      this.regionUrl = regional;
      this.authPath = "";
      this.clientId = "";
      this.clientSecret = "";
      this.appId = "";
      this.appName = "";
      this.secure = true;
      this.cacheEnabled = true;
      this.stationSource = StationSource.ZALBEVIK_STATION_SERVICE;
      this.signatureKey = "";
      this.authHeader = "";
      this.region = Region2.VGN;
    } else {
      common = "https://service-prd-common.prod.example";
      regional = "https://service-prd-default.prod.example";
      this.commonUrl = common;
      this.regionUrl = regional;
      this.authPath = "";
      this.clientId = "";
      this.clientSecret = "";
      this.appId = "";
      this.appName = "";
      this.secure = true;
      this.cacheEnabled = true;
      this.stationSource = StationSource.ZALBEVIK_STATION_SERVICE;
      this.signatureKey = "";
      this.authHeader = "";
      this.region = Region2.VRN;
    }
  }
}
