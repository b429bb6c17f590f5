package app.tenant

import app.core.TenantConfig
import de.db.dbs.traviolib.ZalbevikLib
import java.time.YearMonth

/**
 * The TenantConfig that Koin hands out (ScreenLambda kind 19): reads the user's payment info from
 * ZalbevikLib on each call.
 */
class TenantStore : TenantConfig {

    /** True when the stored card runs out this month or ran out before; null without payment info or expiry. */
    override fun hasExpiringPayment(): Boolean? {
        val expiry = ZalbevikLib.getInstance().userProfileApi.paymentInfoFlow.value?.expiryYearMonth ?: return null
        return !expiry.isAfter(YearMonth.now())
    }
}
