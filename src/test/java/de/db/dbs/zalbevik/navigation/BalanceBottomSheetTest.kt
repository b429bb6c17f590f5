/*
 * BalanceBottomSheet kind 0 is drawn inside a one-route NavHost with a real TicketViewModel. The
 * view model's profile source is swapped by reflection, and its historyMonths is set directly. The
 * rendered text is matched against the German currency format of the balance, the disclaimer
 * string and a date taken from the history entry.
 */
package de.db.dbs.zalbevik.navigation

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.ticket2.HistoryAllEntry
import app.ticket2.TicketViewModel
import de.db.dbs.traviolib.api.v1.UserProfileApi
import de.db.dbs.traviolib.api.v1.model.RemainingBalance
import de.db.dbs.traviolib.api.v1.model.TicketSummary
import de.db.dbs.traviolib.api.v1.model.UserProfile
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.text.NumberFormat
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.Locale

/** The balance sheet (kind 0) shows the profile's first remaining balance and the end date of the ticket history. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BalanceBottomSheetTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun balanceSheet_showsRemainingBalanceAndEndDate() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val profile = MutableStateFlow<UserProfile?>(UserProfile(email = "ada@example.org", firstName = "Ada", lastName = "Lovelace", remainingBalance = listOf(RemainingBalance(BigDecimal("4.20"), LocalDate.of(2027, 1, 31)))))
        // A dynamic proxy returns the profile flow for getUserProfileFlow and Unit for any other
        // call, so only that call has a usable result.
        val profileApi = Proxy.newProxyInstance(UserProfileApi::class.java.classLoader, arrayOf(UserProfileApi::class.java)) { _, method, _ ->
            if (method.name == "getUserProfileFlow") profile else Unit
        } as UserProfileApi
        val viewModel = TicketViewModel(app).apply {
            // userProfileApi is a delegated property; its backing field userProfileApi$delegate is
            // overwritten with lazyOf(profileApi), so the view model reads the proxy.
            TicketViewModel::class.java.getDeclaredField("userProfileApi\$delegate").apply { isAccessible = true }.set(this, lazyOf(profileApi))
            val summary = TicketSummary(BigDecimal.ONE, BigDecimal.ONE, BigDecimal.ZERO, false, false)
            // The end date 31.12.2026 in the last assertion comes from this entry's
            // OffsetDateTime.
            historyMonths.value = listOf(HistoryAllEntry(null, null, OffsetDateTime.of(2026, 12, 31, 12, 0, 0, 0, ZoneOffset.UTC), summary, emptyList<Any>(), emptyList<Any>(), null, 0))
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            NavHost(rememberNavController(), "balance") {
                composable("balance") { entry -> Column { BalanceBottomSheet(0, viewModel, app).drawBalanceSheet(this, entry) } }
            }
        }

        // The expected text uses the same locale format, so it matches the sheet's rendering of
        // 4.20 whatever separators and symbol the JDK uses.
        rule.onNodeWithText(NumberFormat.getCurrencyInstance(Locale.GERMANY).format(BigDecimal("4.20"))).assertExists()
        rule.onNodeWithText(app.getString(de.db.dbs.zalbevik.R.string.user_profile_remaining_balance_disclaimer)).assertExists()
        // The shown date is the history entry's day, not the balance's 2027-01-31.
        rule.onNodeWithText("Gültig bis 31.12.2026").assertExists()
    }
}
