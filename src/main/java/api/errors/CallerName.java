/*
 * Lists the callers that error mapping tells apart. ApiErrorMapper passes a constant's name(), not
 * its description, as the caller name to the error builder and to the template lookup in
 * applyXmlError. Renaming a constant therefore changes which templates are found. Each constant
 * also carries a readable description, which is empty for many of them and is only returned by
 * getDescription.
 */
package api.errors;

public enum CallerName {
    /**
     * The default used by mapThrowable when no caller is given.
     */
    NONE("none"),
    PHONE_CRT_VER(""),
    PHONE_VER(""),
    CLAIM_MAIL(""),
    CLAIM_PHONE(""),
    CLAIM_VERIFY(""),
    CLAIM_CHECK(""),
    INIT_USR_PRF("Init user profile remote"),
    GET_USR_PRF("Get user profile remote"),
    GET_SSO_PRF("Get sso profile remote"),
    UPD_USR_PRF("Update user profile remote"),
    JRY_CRT_PEN("PendingJourney create remote"),
    JRY_CRT_PEN_LOC_REM("PendingJourney create remote local"),
    JRY_GET_PEN("PendingJourney get from remote"),
    JRY_SYNC_PEN_LOC_REM("PendingJourney sync remote local"),
    JRY_DEL_PEN_LOC_REM("PendingJourney delete remote local"),
    JRY_DEL_PEN_LOC("PendingJourney delete local"),
    JRY_ENT_ERR("PendingJourney create remote - Entitlement error"),
    JRY_UPD_PEN(""),
    JRY_STP_PEN(""),
    BE_OUT_GET("BeOut get remote"),
    BE_OUT_DEL("BeOut delete remote"),
    TRG_INA("Trigger Inactivity"),
    CHECK_OUT("CheckOut remote"),
    JRN_STATUS("Journey status"),
    BE_OUT_SYNC_LOC_REM("BeOut sync remote local"),
    BE_OUT_CRT_LCL("BeOut create local"),
    BE_OUT_UPD_LCL("BeOut update local"),
    BE_OUT_DEL_LCL("BeOut delete local"),
    AXN_LOG_IN(""),
    AXN_LOG_OUT(""),
    AXN_CHK_IN(""),
    AXN_CHK_OUT(""),
    GET_JWT("Get JWT"),
    GET_AUTH("Get AUTH"),
    GET_VLD_JWT("Get valid JWT"),
    INIT_DEV("Init device"),
    UPD_DEV_INF(""),
    GET_DEV_INF(""),
    GET_HIST_BIL("Get complete History Billings"),
    GET_BIL_PDF("Get Billing PDF"),
    GET_BIL("Get Billings"),
    GET_BIL_BEST("Get Bookings Best Price"),
    GET_BOOK("Get Bookings"),
    VERIFY_BOOK("Verify Bookings"),
    UPD_BOOK("Update Booking"),
    SEND_INCI_JRNY("Send Incicden Journey"),
    GET_KEY_VALUE(""),
    GET_KEY_VALUES(""),
    GET_PAY("Get Payment"),
    GET_PAY_INFO("Get Payment Info"),
    POST_PAY_3DS("Post Payment 3DS"),
    SQL_DEL_JRY(""),
    SQL_CRT_JRY(""),
    SHF_BEOUT_RET(""),
    SHF_BEOUT_CRT(""),
    SHF_BEOUT_DEL(""),
    ADR_SQL_CRT("Create Address local"),
    ADR_SQL_GET("Update Address local"),
    ADR_SQL_DEL("Delete Address local"),
    ADR_REST_GET("Get Address remote"),
    ADR_REST_UPD("Update Address remote"),
    ADR_REST_DEL("Delete Address remote"),
    ADR_SYNC("Sync Address remote local"),
    SQL_CRT_USR(""),
    SQL_UPD_USR(""),
    SQL_GET_USR(""),
    SQL_UPD_BCD(""),
    SQL_UPD_TRC(""),
    SQL_UPD_MAR(""),
    UPD_USR_LOC(""),
    SYNC_USR_REM_LOC("Sync User Profile Remote to Local"),
    UPD_USR_LOC_REM("Update User Profile Local to Remote"),
    UPD_DEV_INFO("Update Device Info"),
    PAT_USR_REM_LOC("Patch User Profile Remote to Local"),
    RE_SMS("Resend SMS"),
    RE_CL_MAIL("Resend Claim Mail"),
    PTS_GET_NAME("Public Transportation Service get by Location"),
    PTS_GET_LOC("Public Transportation Service get by Location"),
    USR_MARKETING_SSO("Set marketing mail state for SSO"),
    CHECK_VERSION("Check if Appversion is valid"),
    APPLICATION_CONFIG("get Application config"),
    INIT_SSO("Init SSO"),
    GET_TAR_INF("Get tarif information");

    /**
     * Set once per constant and may be empty.
     */
    private final String description;

    CallerName(String description) {
        this.description = description;
    }

    public final String getDescription() {
        return this.description;
    }
}
