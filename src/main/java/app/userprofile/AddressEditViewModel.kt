/*
 * Backs the address editing and user profile screens: the edited Address and per-field error flags
 * live in Compose state, validateAddress sets those flags, and saving, syncing and payment
 * refreshes run as coroutines on Dispatchers.IO in viewModelScope. The stored address comes from a
 * Room LiveData over the Address table, while profile and payment data come from lazily created
 * flows.
 */
package app.userprofile

import android.app.Application
import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.room.RoomSQLiteQuery
import app.address.AddressRepository
import app.address.AddressStore
import app.core.AddressDataSource
import app.errors.ErrorMapper
import app.persistence.AddressQueryCallable
import app.travel.BahnCardType
import app.address.AddressEntity
import de.db.dbs.zalbevik.R
import de.db.dbs.traviolib.api.v1.UserProfileApi
import de.db.dbs.traviolib.api.v1.model.Address
import de.db.dbs.traviolib.api.v1.model.TravelClassType
import de.db.dbs.traviolib.api.v1.model.UserProfile
import fb.StationDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import java.util.Locale
import logging.AppLogger

class AddressEditViewModel(application: Application) :
    AndroidViewModel(application), PaymentProfile {

    /**
     * While observed, Room's invalidation tracker runs the query through AddressQueryCallable and
     * re-runs it whenever the Address table changes; the query binds no arguments, hence 0. The
     * Koin AddressStore must be an AddressRepository whose lazyGateway holds a StationDao, or the
     * casts throw.
     */
    private val addressLiveData: LiveData<*> = run {
        val addressDao =
            (KoinJavaComponent.get<AddressStore>(AddressStore::class.java) as AddressRepository).lazyGateway.value as StationDao
        val query = RoomSQLiteQuery.acquire("SELECT * FROM Address WHERE address_id = 1", 0)
        addressDao.database.invalidationTracker.createLiveData(
            arrayOf("Address"),
            false,
            AddressQueryCallable(2, addressDao, query),
        )
    }

    /**
     * Starts empty with country DE, so a fresh form counts as German for postal code checks.
     */
    private val addressState = mutableStateOf(Address("", "", "", "", "", "DE"))

    private val userProfileApiLazy = lazy(UserProfileApiProvider)

    /**
     * Both flows are created on first access and reused afterwards.
     */
    private val paymentInfoFlowLazy = lazy { getUserProfileApiWithFlows(0) }
    private val userProfileFlowLazy = lazy { getUserProfileApiWithFlows(1) }
    private val bahnCardTypesLazy = lazy { BahnCardType.values().toList() }

    internal val errorMessageState = mutableStateOf<Throwable?>(null)

    internal val savingState = mutableStateOf(false)

    internal val submittedState = mutableStateOf(false)
    private val line1ErrorState = mutableStateOf(false)
    private val postalCodeErrorState = mutableStateOf(false)
    private val townErrorState = mutableStateOf(false)
    /**
     * Postal code error text shared with the UI; validateAddress switches it between the
     * empty-field and invalid-German-code messages.
     */
    private val errorMessageRes = mutableStateOf(R.string.text_field_empty_error)

    fun getUserProfileApi(): UserProfileApi = userProfileApiLazy.value as UserProfileApi

    override fun getAddress(): Address = addressState.value

    override fun setAddress(value: Address) {
            addressState.value = value
        }

    override fun getPostalCodeErrorText(): MutableState<Int> = errorMessageRes

    internal val addressRepositoryLazy = KoinJavaComponent.inject<AddressDataSource>(AddressDataSource::class.java)

    override fun syncAddress() {
        AppLogger.log("syncAddress()")
        loadAddress()
    }

    /**
     * Compares case-insensitively with DE; e.g. "de" gives true, "AT" false.
     */
    fun isGermanAddress(): Boolean = address.iso2Country.lowercase(Locale.ROOT) == Locale.GERMANY.country.lowercase()

    override fun setMarketingConsent(consent: Boolean) {
        updateMarketingState(consent)
    }

    /**
     * Running in viewModelScope cancels the work when the ViewModel is cleared.
     */
    override fun refreshPaymentInfo() {
        viewModelScope.launch(Dispatchers.IO) { syncPaymentInfo() }
    }

    override fun syncUserProfile() {
        AppLogger.log("syncUserProfile()")
        syncUserProfileAction()
    }

    override fun getPaymentInfoFlow(): StateFlow<*> =
        paymentInfoFlowLazy.value

    internal val errorMapperLazy = KoinJavaComponent.inject<ErrorMapper>(ErrorMapper::class.java)

    override fun getErrorMessageState(): MutableState<Throwable?> = errorMessageState

    override fun setFirstClassDefault(value: Boolean) {
        getUserProfileApi().setDefaultTravelClassType(
            if (value) TravelClassType.FIRST else TravelClassType.SECOND
        )
    }

    /**
     * True while the LiveData holds no entity yet, e.g. before it is observed, or when line1,
     * postal code and town are all empty.
     */
    override fun hasNoStoredAddress(): Boolean {
        val value = addressLiveData.value as AddressEntity?
        return value == null ||
            (value.line1.isEmpty() &&
                value.postalCode.isEmpty() &&
                value.town.isEmpty())
    }

    /**
     * Returns true only if all three error flags are false. Example: German postal code "1234" is
     * not blank but has four characters, so the invalid-German message is chosen and the result is
     * false; with country AT it passes.
     */
    override fun validateAddress(): Boolean {
        if (address.line1.isBlank()) {
            line1ErrorState.value = true
        }
        if (address.postalCode.isBlank()) {
            postalCodeErrorState.value = true
            // Resets the text in case an earlier run chose the invalid-code message.
            errorMessageRes.value = R.string.text_field_empty_error
        }
        if (!address.postalCode.isBlank()) {
            // German postal codes must consist of exactly five digits
            val isValid =
                if (!isGermanAddress() ||
                    (
                        address.postalCode.length == 5 &&
                            TextUtils.isDigitsOnly(address.postalCode)
                    )
                ) {
                    true
                } else {
                    errorMessageRes.value = R.string.validation_zipcode_invalid_de_message
                    false
                }
            if (!isValid) {
                postalCodeErrorState.value = true
            }
        }
        if (address.town.isBlank()) {
            townErrorState.value = true
        }

        return (!line1ErrorState.value && !postalCodeErrorState.value && !townErrorState.value)
    }

    override fun getUserProfileFlow(): StateFlow<UserProfile?> =
        userProfileFlowLazy.value as StateFlow<UserProfile?>

    /**
     * Per-keystroke check for German input: at most five characters, all digits, so partial "123"
     * passes while "123456" and "12a4" fail; other countries always pass.
     */
    override fun validateInput(postalCode: String) =
        if (isGermanAddress()) {
            !(postalCode.length > 5 || !TextUtils.isDigitsOnly(postalCode))
        } else {
            true
        }

    override fun getAddressLiveData(): LiveData<*> =
        addressLiveData

    /**
     * Saving is flagged before launching, and names are copied from the current profile before the
     * save coroutine is launched; a null profile or name gets placeholder text.
     */
    override fun saveAddress() {
        savingState.value = true
        address.firstName =
            (userProfileFlowLazy.value.value as UserProfile?)
                ?.firstName ?: "No firstname set"

        address.lastName =
            (userProfileFlowLazy.value.value as UserProfile?)
                ?.lastName ?: "No lastname set"

        viewModelScope.launch(Dispatchers.IO) { SaveAddressCoroutine(this@AddressEditViewModel)(this) }
    }

    override fun getPostalCodeErrorState(): MutableState<Boolean> = postalCodeErrorState

    /**
     * Choosing the card that is already default resets the default to NONE; any other card becomes
     * the default.
     */
    override fun toggleDefaultBahnCard(bahnCardTypeUi: BahnCardType) {
        if (getUserProfileApi().userProfileFlow.value?.travelCardTypeDefault == bahnCardTypeUi.mapping) {
            getUserProfileApi().setDefaultTravelCard(BahnCardType.NONE.mapping)
        } else {
            getUserProfileApi().setDefaultTravelCard(bahnCardTypeUi.mapping)
        }
    }

    /**
     * With nothing stored there is nothing to clear, so the flow is marked submitted at once.
     */
    override fun deleteAddress() {
        if (hasNoStoredAddress()) {
            submittedState.value = true
        } else {
            clearAddress()
        }
    }

    override fun getTownErrorState(): MutableState<Boolean> = townErrorState

    override fun getLine1ErrorState(): MutableState<Boolean> = line1ErrorState

    override fun getBahnCardTypes(): List<*> =
        bahnCardTypesLazy.value as List<*>

    override fun getSavingState(): MutableState<Boolean> = savingState

    override fun getSubmittedState(): MutableState<Boolean> = submittedState

    /**
     * Koin resolves these on first read.
     */
    internal val addressRepository get() = addressRepositoryLazy.value

    internal val errorMapper get() = errorMapperLazy.value

    internal fun updateAddress(address: Address) {
        this.address = address
    }
}
