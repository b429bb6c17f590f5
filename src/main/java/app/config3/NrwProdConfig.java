/*
 * Holds the single fixed NRW configuration, which ConfigResolver builds without a group argument.
 * The no-argument constructor sets every final field from constants, so all instances carry the
 * same content, and the getters return those fields unchanged. Unlike NrwConfig, it has no
 * testMode field and does not override isTestMode, so it reports BaseConfig's false.
 */
package app.config3;

import androidx.annotation.NonNull;

public final class NrwProdConfig extends BaseConfig {
  @NonNull
  public final String authPath;

  @NonNull
  public final String clientId;

  @NonNull
  public final String clientSecret;

  @NonNull
  public final String commonUrl;

  @NonNull
  public final String locale;

  @NonNull
  public final String pathPrefix;

  @NonNull
  public final String regionUrl;

  @NonNull
  public final String signatureKey;

  @NonNull
  public final String appId;

  @NonNull
  public final String appName;

  public final boolean secure;

  public final boolean cacheEnabled;

  @NonNull
  public final StationSource stationSource;

  @NonNull
  public final Region2 region;

  /**
   * Declared last but assigned with the other fields in the constructor; getToken narrows
   * BaseConfig's nullable token to non-null.
   */
  @NonNull
  public final String token;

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
  public String getToken() {
    return this.token;
  }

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

  /**
   * Overrides BaseConfig's locale with the stored field; the timeout and the auth header still
   * come from BaseConfig.
   */
  @NonNull
  @Override
  public String getLocale() {
    return this.locale;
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
   * Matches NrwConfig's secure, cache, RIS_STATIONS and NRW choices; it differs in its base URLs
   * and in setting no test flag.
   */
  public NrwProdConfig() {
    String common = "https://service-prd-common.prod.example";
    String regional = "https://service-prd-nrw.prod.example";
    this.commonUrl = common;
    this.regionUrl = regional;
    this.pathPrefix = "";
    this.token = "";
    this.authPath = "";
    this.clientId = "";
    this.clientSecret = "";
    this.signatureKey = "";
    this.appId = "";
    this.appName = "";
    this.secure = true;
    this.cacheEnabled = true;
    this.locale = "";
    this.stationSource = StationSource.RIS_STATIONS;
    this.region = Region2.NRW;
  }
}
