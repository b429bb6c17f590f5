package de.db.dbs.zalbevik.navigation

import androidx.navigation.NavHostController
import app.storage3.EncryptedStorage
import app.storage3.SecureStorage
import org.koin.java.KoinJavaComponent

/**
 * The expired card sheet's back (the unbuilt LambdaDispatcher's case 2): the notice counts as shown, so neither
 * the check-in screen nor PaymentExpireWorker brings it up again until a new payment link clears the flag
 * (PaymentUrlTask), then the sheet closes. Without the stored preferences only the sheet closes.
 */
class PaymentExpiryDismiss(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        val preferences = (KoinJavaComponent.get<SecureStorage>(SecureStorage::class.java) as EncryptedStorage).securePrefs
        preferences?.edit()?.putBoolean("WAS_PAYMENT_EXPIRE_SHOWN", true)?.apply()
        navController.popBackStack()
    }
}
