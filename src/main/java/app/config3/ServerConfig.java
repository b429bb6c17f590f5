package app.config3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ServerConfig {
    @NonNull
    String getCommonUrl();

    @NonNull
    String getRegionUrl();

    @NonNull
    String getPathPrefix();

    @NonNull
    String getAuthPath();

    @NonNull
    String getClientId();

    @NonNull
    String getClientSecret();

    @NonNull
    String getSignatureKey();

    boolean isCacheEnabled();

    long getTimeoutMillis();

    @Nullable
    String getAuthHeader();

    @NonNull
    String getAppId();

    @NonNull
    String getLocale();

    boolean isTestMode();

    boolean isSecure();

    @Nullable
    String getToken();

    @NonNull
    String getAppName();

    @NonNull
    Region2 getRegion();

    @NonNull
    StationSource getStationSource();

    /** The stop-place tags the nearby search filters by; no tenant here configures any. */
    @NonNull
    default String tags() { return ""; }

    /** The state the RIS station search filters by; no tenant here configures one. */
    @Nullable
    default String stateFilter() { return null; }

    /** The transport association the RIS station search filters by; no tenant here configures one. */
    @Nullable
    default String transportAssociationsFilter() { return null; }

    /** The API gateway keys, in their encoded form (ApiConfig decodes them); no tenant here configures any. */
    @NonNull
    default String getClientKey() { return ""; }

    @NonNull
    default String getApiKey() { return ""; }

    @NonNull
    default String getSecretKey() { return ""; }

    @NonNull
    default String getPartnerKey() { return ""; }

    @NonNull
    default String getMobileKey() { return ""; }

    @NonNull
    default String getAppKey() { return ""; }
}
