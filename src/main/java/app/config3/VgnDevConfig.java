/*
 * Fixes one environment of the VGN region as constants: a common endpoint and a regional endpoint,
 * station lookup through the Zalbevik station service, and the secure, cache and test switches all
 * on. It holds no state, because every getter returns a fixed value.
 */
package app.config3;

import androidx.annotation.NonNull;

/** The VGN tenant's development environment, in test mode like the other dev configs. */
public final class VgnDevConfig extends BaseConfig {
  @NonNull
  @Override
  public String getCommonUrl() {
    return "https://service-dev-common.test.example";
  }

  @NonNull
  @Override
  public String getRegionUrl() {
    // The regional host is separate from the common one, and requests for the VGN region go here.
    return "https://service-dev-vgn.test.example";
  }

  @NonNull
  @Override
  public String getAuthPath() {
    return "";
  }

  @NonNull
  @Override
  public String getClientId() {
    return "";
  }

  @NonNull
  @Override
  public String getClientSecret() {
    return "";
  }

  @NonNull
  @Override
  public String getSignatureKey() {
    return "";
  }

  @NonNull
  @Override
  public String getAppId() {
    return "";
  }

  @NonNull
  @Override
  public String getAppName() {
    return "";
  }

  @Override
  public boolean isSecure() {
    return true;
  }

  @Override
  public boolean isCacheEnabled() {
    return true;
  }

  @Override
  public boolean isTestMode() {
    return true;
  }

  @NonNull
  @Override
  public StationSource getStationSource() {
    // Station searches for this environment go to the Zalbevik station service.
    return StationSource.ZALBEVIK_STATION_SERVICE;
  }

  @NonNull
  @Override
  public Region2 getRegion() {
    // This ties the environment to the VGN region, so it agrees with the regional endpoint above.
    return Region2.VGN;
  }
}
