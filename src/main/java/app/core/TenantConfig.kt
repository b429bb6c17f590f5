package app.core

/**
 * The payment state the check-in screen, the payment screen and PaymentExpireWorker read through
 * Koin: whether the stored means of payment runs out soon (null when none is known).
 */
interface TenantConfig {
    fun hasExpiringPayment(): Boolean?
}
