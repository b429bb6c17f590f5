/*
 * Checks on Robolectric that clicking "Zurück" on CreditCardExpiredBottomScreen sets
 * WAS_PAYMENT_EXPIRE_SHOWN in the SecureStorage that Koin hands out, and pops back to the
 * "check-in" start destination. setUp has to run before the screen is composed, so that Koin
 * resolves this test's EncryptedStorage, the same object whose preferences the assertion reads.
 */
package de.db.dbs.zalbevik.navigation

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.storage3.EncryptedStorage
import app.storage3.SecureStorage
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Going back from the expired card sheet marks the notice as shown and closes the sheet. */
@RunWith(RobolectricTestRunner::class)
class PaymentExpiryDismissTest : ComposeScreenTest() {
    /**
     * This is created with the test instance, before setUp, and the same object is registered in
     * Koin, so the screen's write and the assertion's read meet in one preferences file.
     */
    private val storage = EncryptedStorage(app)

    @Before
    fun setUp() {
        // An app-level Koin context may already be running, and startKoin refuses a second global
        // context, so the old one is stopped first.
        stopKoin()
        // As in PaymentExpireWorkerTest: Robolectric has no key store, so plain preferences stand in for the encrypted ones.
        storage.securePrefs = app.getSharedPreferences("secure_test", Context.MODE_PRIVATE)
        startKoin { modules(module { single<SecureStorage> { storage } }) }
    }

    @Test
    fun back_marksTheNoticeShown_andClosesTheSheet() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            val navController = rememberNavController()
            NavHost(navController, "check-in") {
                composable("check-in") { Text("check-in") }
                composable("expired") { CreditCardExpiredBottomScreen(navController) }
            }
            // Navigating from a LaunchedEffect pushes "expired" only after the graph exists, which
            // leaves "check-in" beneath it for the back click to return to.
            androidx.compose.runtime.LaunchedEffect(Unit) { navController.navigate("expired") }
        }
        rule.onNodeWithText("Zurück").performClick()
        rule.waitForIdle()
        assertTrue(storage.securePrefs.getBoolean("WAS_PAYMENT_EXPIRE_SHOWN", false))
        rule.onNodeWithText("check-in").assertExists()
    }
}
