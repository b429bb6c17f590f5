/*
 * Tests the profile's address and marketing-mail flows against a local BackendServer that is
 * started before each test and stopped after it. The network tests first sign up a fresh phone
 * number through RegistrationViewModel, taking the one-time code from the server's outbox, and
 * then drive AddressEditViewModel or UserProfileScreen. Results are checked in view model state,
 * in the Room Address table read off the main thread, and through the library's userProfileApi.
 * The four-digit postal-code test works on the address alone.
 */
package app.userprofile

import de.db.dbs.zalbevik.navigation.awaitDeviceToken
import de.db.dbs.zalbevik.navigation.ComposeScreenTest
import de.db.dbs.zalbevik.navigation.startOnStandInBackend
import de.db.dbs.zalbevik.navigation.stopStandInBackend
import account.RegistrationViewModel
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import de.db.dbs.zalbevik.R
import androidx.navigation.compose.rememberNavController
import de.db.dbs.zalbevik.navigation.UserProfileScreen
import androidx.room.RoomSQLiteQuery
import app.di3.KoinContext
import app.storage2.ProfileStore
import app.address.AddressDao
import app.address.AddressEntity
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.model.Address
import de.db.dbs.traviolib.api.v1.model.UserProfile
import kotlinx.coroutines.runBlocking
import marketing.MarketingMailState
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendServer
import java.time.OffsetDateTime
import kotlin.concurrent.thread

/**
 * The profile's address form: a German address is checked, saved to the backend and to the app database's Address
 * row, with the names taken from the signed-in profile; a German postal code of four digits is refused. The profile
 * screen shows the signed-in profile, and its address row opens the address sheet, whose save stores the address and
 * shows it in the row.
 */
@RunWith(RobolectricTestRunner::class)
class AddressEditViewModelTest : ComposeScreenTest() {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        // awaitDeviceToken waits for the device token after the server starts, so sign-up can
        // begin from setUp's end.
        server = startOnStandInBackend(app, "5a1b2c3d4e5f6072")
        awaitDeviceToken()
    }

    @After
    fun tearDown() = stopStandInBackend(server)

    private fun showProfile() =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { UserProfileScreen(rememberNavController()) }

    /**
     * Each round runs the main looper's posted work and then sleeps 10 ms for background work. The
     * do-while runs at least one round even when busy() is already false. After ten seconds it
     * stops without failing and leaves that to the caller's assertions.
     */
    private fun settle(busy: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        do { ShadowLooper.idleMainLooper(); Thread.sleep(10) } while (busy() && System.currentTimeMillis() < until)
    }

    /** Signs up a user on the stand-in backend the way the registration screens do. */
    private fun signUp(phone: String) {
        val registration = RegistrationViewModel(app)
        // The country code goes in separately, and the number is passed without its +49 prefix.
        registration.requestOneTimeCode("+49", phone.removePrefix("+49"))
        settle { registration.isBusy }
        // Fetches the code the server holds for that phone from /outbox and reads the JSON "code"
        // field. use closes the response.
        val code = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "/outbox/$phone").build()).execute()
            .use { JSONObject(it.body!!.string()).getString("code") }
        registration.verifiedPhoneNumberOneTimeCode(code)
        settle { registration.isBusy }
        // These names are the ones the address test later expects in the Address row.
        registration.userProfile = UserProfile(email = "grace@example.org", firstName = "Grace", lastName = "Hopper")
        registration.submitProfile()
        settle { registration.isBusy }
        // Confirms the whole sign-up before the test goes on, so later failures lie in the code
        // under test.
        assertTrue(registration.isRegistered)
    }

    @Test
    fun savingAnAddress_storesItOnTheBackendAndInTheAddressRow() {
        signUp("+491703333333")
        val viewModel = AddressEditViewModel(app)
        viewModel.syncUserProfile()
        // Waits for the synced profile, whose names the save takes, to arrive in the flow.
        settle { viewModel.userProfileFlow.value == null }
        viewModel.address = Address(line1 = "Hauptstr. 1", postalCode = "10115", town = "Berlin", iso2Country = "DE")

        assertTrue(viewModel.validateAddress())
        viewModel.saveAddress()
        // Waits while the saving state is true, up to settle's ten-second limit.
        settle { viewModel.getSavingState().value }

        assertNull(viewModel.getErrorMessageState().value)
        assertTrue(viewModel.getSubmittedState().value)
        // Reaches Room through the AddressDao's database. tariffDao's query runs the raw SQL below
        // and returns an AddressEntity.
        val dao = KoinJavaComponent.get<AddressDao>(AddressDao::class.java).database.tariffDao()
        var stored: AddressEntity? = null
        // Room rejects queries on the main thread, hence the separate thread, joined before the
        // result is read.
        thread { stored = dao.query(RoomSQLiteQuery.acquire("SELECT * FROM Address WHERE address_id = 1", 0)) }.join()
        val row = stored!!
        // First and last name come from the signed-up profile and not from the Address set above.
        // "Germany" is the country name stored for iso2Country DE.
        assertEquals(listOf("Grace", "Hopper", "Hauptstr. 1", "10115", "Berlin", "DE", "Germany"),
            listOf(row.firstName, row.lastName, row.line1, row.postalCode, row.town, row.iso2Country, row.country))
        // Read back through the library to show the save reached the backend as well as the local
        // row.
        val remote = runBlocking { ZalbevikLib.getInstance().userProfileApi.getAddress() }
        assertEquals("Hauptstr. 1", remote.line1)
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun profileScreen_showsTheSignedInProfile() {
        signUp("+491704444444")
        showProfile()

        // The profile loads asynchronously, so the test waits up to ten seconds for the full name
        // before checking the other rows.
        rule.waitUntilAtLeastOneExists(hasText("Grace Hopper"), 10_000)
        rule.onNodeWithText("grace@example.org").assertExists()
        rule.onNodeWithText("+491704444444").assertExists()
        // Sign-up set no payment method, so the row shows the "none" string.
        rule.onNodeWithText(app.getString(de.db.dbs.zalbevik.R.string.user_profile_payment_none)).assertExists()
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun profileScreen_addressRowEditsAndSavesTheAddress() {
        signUp("+491705555555")
        showProfile()
        rule.waitUntilAtLeastOneExists(hasText("Grace Hopper"), 10_000)
        rule.onNodeWithText(app.getString(R.string.user_profile_address_no)).assertExists()

        val street = hasText(app.getString(R.string.user_profile_address_line1))
        // The street field isn't displayed yet, so the address sheet starts closed.
        rule.onNode(street).assertIsNotDisplayed()
        // The edit button's content description joins "Adresse " and the edit string;
        // performScrollTo brings the row into view before the click.
        rule.onNodeWithContentDescription("Adresse " + app.getString(R.string.edit_button)).performScrollTo().performClick()
        rule.onNode(street).assertIsDisplayed()
        rule.onNodeWithText(app.getString(R.string.user_profile_address_line1)).performTextInput("Hauptstr. 1")
        rule.onNodeWithText(app.getString(R.string.user_profile_address_postal_code)).performTextInput("10115")
        rule.onNodeWithText(app.getString(R.string.user_profile_address_town)).performTextInput("Berlin")
        rule.onNodeWithText(app.getString(R.string.user_profile_address_save)).performScrollTo().performClick()

        rule.waitUntilAtLeastOneExists(hasText("10115 Berlin", substring = true), 10_000)
        // Retries the assertion until the street field is gone, which means the sheet closed after
        // the save.
        rule.waitUntil(10_000) { runCatching { rule.onNode(street).assertIsNotDisplayed() }.isSuccess }
        assertEquals("Hauptstr. 1", runBlocking { ZalbevikLib.getInstance().userProfileApi.getAddress() }.line1)
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun profileScreen_newsletterSwitchRequestsTheMails() {
        signUp("+491706666666")
        showProfile()
        rule.waitUntilAtLeastOneExists(hasText("Grace Hopper"), 10_000)
        val switch = hasContentDescription(app.getString(R.string.user_profile_marketing_switch)) and isToggleable()
        // Starts off, matching a new account that has declined marketing mail.
        rule.onNode(switch).assertIsOff().performScrollTo().performClick()

        rule.waitUntilAtLeastOneExists(switch and isOn(), 10_000)
        val api = ZalbevikLib.getInstance().userProfileApi
        // Syncs from the backend first, so the checked value is the server's and not only the
        // local switch state.
        runBlocking { api.syncUserProfile() }
        assertEquals(true, api.userProfileFlow.value?.acceptedMarketingMail)
    }

    @Test
    fun newsletterChangeWhoseUploadFails_leavesTheStoredProfile() {
        signUp("+491707777777")
        val api = ZalbevikLib.getInstance().userProfileApi
        runBlocking { api.syncUserProfile() }
        assertEquals(MarketingMailState.DECLINED, api.userProfileFlow.value?.marketingMailState)
        // The stored session stays valid, so only the upload itself meets the backend gone.
        val store = KoinContext.koin.get<ProfileStore>()
        store.sessionJwts = store.sessionJwts.copy(sessionJwtExp = OffsetDateTime.now().plusHours(2))
        // Stopped after the session is extended, so only the upload meets the missing server.
        server.stop()

        // The failed upload surfaces as an exception from setMarketingMailState, which runCatching
        // records.
        assertTrue(runCatching { runBlocking { api.setMarketingMailState(MarketingMailState.PENDING) } }.isFailure)
        // The profile flow keeps DECLINED, so the failed change did not reach the stored profile.
        assertEquals(MarketingMailState.DECLINED, api.userProfileFlow.value?.marketingMailState)
    }

    @Test
    fun germanPostalCodeOfFourDigits_isRefused() {
        val viewModel = AddressEditViewModel(app)
        viewModel.address = Address(line1 = "Hauptstr. 1", postalCode = "1011", town = "Berlin", iso2Country = "DE")

        // Four digits with iso2Country DE fail validation, which sets the postal-code error flag
        // and its text.
        assertFalse(viewModel.validateAddress())
        assertTrue(viewModel.getPostalCodeErrorState().value)
        // The error text state holds the string resource id, not the resolved text.
        assertEquals(de.db.dbs.zalbevik.R.string.validation_zipcode_invalid_de_message, viewModel.getPostalCodeErrorText().value)
    }
}
