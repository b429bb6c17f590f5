/*
 * Drives the phone sign-up and account-claim flow as Compose state. Screens read the
 * mutableStateOf properties and call setters, which copy userProfile and clear the matching
 * validation error. Network steps run in viewModelScope through job functions that are passed this
 * instance. Most launched steps set isBusy first, clear it in finally and keep any exception in
 * lastError. Construction registers an SMS receiver whose callback is this object, which onCleared
 * unregisters, and moves a stored OnboardingStep to a Screen once.
 */
package account

import android.app.Application
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.util.Patterns
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.i18n.phonenumbers.PhoneNumberUtil
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import answers.SurveyAnswer
import claim.ClaimFlowHandler
import claim.flow.ClaimStep
import com.google.i18n.phonenumbers.NumberParseException
import app.config3.Region2
import constants.supportedCountries
import dates.DateFormats
import de.db.dbs.zalbevik.ApplicationController
import de.db.dbs.zalbevik.OnboardingStep
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.error.AppErrorCodes
import de.db.dbs.zalbevik.navigation.RegistrationCallback
import de.db.dbs.zalbevik.navigation.Screen
import de.db.dbs.zalbevik.registration.onetimecode.SmsBroadcastReceiver
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.UserProfileApi
import de.db.dbs.traviolib.api.v1.model.UserProfile
import app.errors.ErrorMapper
import java.time.LocalDate
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import mapping.toQuestionPresentations
import org.koin.java.KoinJavaComponent.inject
import app.storage3.AppPreferences
import app.storage3.Country
import app.storage3.SharedAppPreferences
import timber.log.Timber
import validation.ValidationErrors

/**
 * The one instance serves the auth, profile, one-time-code, login, survey and claim contracts, so
 * state set on one screen is seen by the others for as long as the view model lives.
 */
class RegistrationViewModel(application: Application) :
    AndroidViewModel(application),
    BaseAuthView,
    ProfileView,
    AuthCodeView,
    LoginView,
    SurveyScreenState,
    ClaimFlowHandler {

    /**
     * Starts false, so the first startResendTimer call on a new instance arms the timer.
     */
    var doNotPassFlagBecauseWeRebooting = false
    /**
     * The migration in init and setRegistrationState use this store, while
     * sendRegistrationQuestions writes through registrationStateStore, which is resolved from Koin
     * for the same AppPreferences type.
     */
    val viewStateStore: AppPreferences by inject(AppPreferences::class.java)
    val errorMapper: ErrorMapper by inject(ErrorMapper::class.java)
    /**
     * Although this is a Lazy, reading authStateFlow during construction calls value, so the
     * authenticator is resolved when the view model is created.
     */
    val ssoAuthenticator: Lazy<SsoAuthenticator> = inject(SsoAuthenticator::class.java)
    val registrationStateStore: Lazy<AppPreferences> = inject(AppPreferences::class.java)
    /**
     * Names shorter than this fail validateName, e.g. "A" (length 1) but not "Jo" (length 2).
     */
    private val minNameLength = 2
    /**
     * Must stay above the two resource fields that read it, since property initializers run top to
     * bottom and the lazy delegate has to exist before they ask for its value.
     */
    private val tenant: Region2 by lazy(TenantProvider)

    override var isAuthenticated: Boolean by mutableStateOf(false)
    override var oneTimeCode: String by mutableStateOf("")
    override var codeState: ClaimStep by mutableStateOf(ClaimStep.NONE)

    /**
     * Country.valueOf throws IllegalArgumentException for a code that is not an enum name, which
     * would fail construction.
     */
    override val countries: List<Country> = supportedCountries.map { Country.valueOf(it) }

    override val profileTextResId: Int =
        if (tenant == Region2.VGN) R.string.profile_text_vgn else R.string.profile_text1

    override val marketingTextResId: Int =
        if (tenant == Region2.VGN) R.string.profile_marketing_vgn else R.string.profile_marketing

    val phoneNumberUtil: PhoneNumberUtil by lazy(PhoneNumberUtil::getInstance)
    val userProfileApi: UserProfileApi by lazy(UserProfileApiProvider)

    /**
     * Starts with empty email and names, so validateProfile reports them until the user fills them
     * in.
     */
    override var userProfile: UserProfile by mutableStateOf(
        UserProfile(email = "", firstName = "", lastName = "")
    )

    override var isSsoProfileLoaded: Boolean by mutableStateOf(false)
    override var hasValidPaymentDetails: Boolean by mutableStateOf(false)
    override var isRegistered: Boolean by mutableStateOf(false)
    override var validationErrors: ValidationErrors by mutableStateOf(ValidationErrors())
    /**
     * Holds the latest failure from any launched step; nothing in this class sets it back to null.
     */
    var lastError: Exception? by mutableStateOf<Exception?>(null)
    override var isBusy: Boolean by mutableStateOf(false)
    override var isAccountClaimable: Boolean by mutableStateOf(false)
    override val isAccountClaimed: Boolean by mutableStateOf(false)
    override var isPaymentInfoNeeded: Boolean by mutableStateOf(false)
    override var isPhoneNumberInvalid: Boolean by mutableStateOf(false)
    override var isInfoDialogShown: Boolean by mutableStateOf(false)
    override var isResendEnabled: Boolean by mutableStateOf(false)

    private val surveyRepository by lazy(SurveyIdentifiersProvider)
    /**
     * Built once at construction from the repository's questions; each answer presentation carries
     * its own isSelected state that selectAnswer flips.
     */
    private val questionsState = mutableStateOf(toQuestionPresentations(surveyRepository.getQuestions()))
    override val surveyQuestions = questionsState
    val authStateFlow = ssoAuthenticator.value.authState
    private var smsReceiver: SmsBroadcastReceiver? = null

    /**
     * Registers for the Play services SMS retrieved broadcast and keeps the receiver in
     * smsReceiver so onCleared can unregister the very same object.
     */
    init {
        val receiver = SmsBroadcastReceiver()
        receiver.callback = this
        val filter = IntentFilter()
        filter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
        getApplication<ApplicationController>().applicationContext.registerReceiver(receiver, filter)
        smsReceiver = receiver
        // onOneTimeCodeTimeout later moves this to ERROR_RECEIVER_FAILED.
        codeState = ClaimStep.STATE_RECEIVER_STARTED
        Timber.d("SMS Receiver started")

        // Maps the stored onboarding step of older app versions to a Compose navigation screen.
        val store = viewStateStore
        Timber.i("Check if device needs to be migrate to Jetpack Compose state")
        // Only a stored MIGRATED value skips the mapping; any other value, including ones not
        // listed below, is rewritten.
        if (store.getApplicationState() == OnboardingStep.MIGRATED) {
            Timber.i("Device is already migrated, nothing todo here")
        } else {
            Timber.i("Device with old view state found. Will migrate!")

            // Each old step resumes at the screen that follows it, e.g. PHONE_NUMBER_ENTERED goes
            // to the code screen. Completed steps and unknown values both land on the bottom
            // navigation.
            val currentState: Screen = when (store.getApplicationState()) {
                OnboardingStep.STARTED -> {
                    Timber.i("Migrated view state to Screen.TutorialBottomSheet")
                    Screen.TutorialBottomSheet
                }

                OnboardingStep.ON_BOARDED -> {
                    Timber.i("Migrated view state to Screen.PhoneNumberScreen")
                    Screen.PhoneNumberScreen
                }

                OnboardingStep.PHONE_NUMBER_ENTERED -> {
                    Timber.i("Migrated view state to Screen.OneTimeCodeScreen")
                    Screen.OneTimeCodeScreen
                }

                OnboardingStep.PHONE_NUMBER_VALIDATED -> {
                    Timber.i("Migrated view state to Screen.ProfileScreen")
                    Screen.ProfileScreen
                }

                OnboardingStep.ACCOUNT_CLAIMING -> {
                    Timber.i("Migrated view state to Screen.ClaimPhoneNumberScreen")
                    Screen.ClaimPhoneNumberScreen
                }

                OnboardingStep.PROFILE_COMPLETE -> {
                    Timber.i("Migrated view state to Screen.PaymentScreen")
                    Screen.PaymentScreen
                }

                OnboardingStep.SURVEY_COMPLETE -> {
                    Timber.i("Migrated view state to Screen.ZalbevikBottomNavigation")
                    Screen.ZalbevikBottomNavigation
                }

                OnboardingStep.AUTHENTICATED -> {
                    Timber.i("Migrated view state to Screen.ZalbevikBottomNavigation")
                    Screen.ZalbevikBottomNavigation
                }

                else -> Screen.ZalbevikBottomNavigation
            }

            // Writing MIGRATED after the screen means later view models skip this block; if the
            // process stops between the two writes, the mapping simply runs again.
            store.setRegistrationState(currentState)
            store.setApplicationState(OnboardingStep.MIGRATED)

            Timber.i("View state migration finished")
        }
    }

    override val isClaimFinished: Boolean by mutableStateOf(false)
    override val isSurveyAvailable: Boolean by mutableStateOf(false)

    /**
     * The !! turns a null profile into a NullPointerException, which refresh stores in lastError;
     * isSsoProfileLoaded becomes true only after a profile is set.
     */
    suspend fun loadSsoProfile() {
        val profile = ZalbevikLib.getInstance().userProfileApi.getSsoProfile()!!
        userProfile = profile
        isSsoProfileLoaded = true
    }

    // Letters, whitespace and hyphens may be typed into a name field.
    private fun isValidName(name: String): Boolean {
        // An empty string passes because all is true for no characters, so a name field can still
        // be cleared.
        return name.all { it.isLetter() || it.isWhitespace() || it == '-' }
    }

    /**
     * resetApp catches its own exceptions, so isBusy returns to false once the reset call returns.
     */
    override fun logout() {
        isBusy = true
        viewModelScope.launch {
            resetApp()
            isBusy = false
        }
    }

    override fun setGender(gender: String) {
        userProfile = userProfile.copy(gender = gender)
        // The error is cleared in place on the current ValidationErrors object, whereas
        // validateProfile replaces the object with a copy.
        validationErrors.gender = null
    }

    override fun setLastName(lastName: String) {
        // Input containing a digit or other symbol is dropped whole, so the previous value stays;
        // typing "Mey3" after "Mey" leaves "Mey".
        if (isValidName(lastName)) {
            userProfile = userProfile.copy(lastName = lastName)
            validationErrors.lastName = null
        }
    }

    override fun isEditMode(): Boolean = false

    override fun getAllAnsweredState() = derivedStateOf(RegistrationCallback(this, 2))

    override fun setFirstName(firstName: String) {
        if (isValidName(firstName)) {
            userProfile = userProfile.copy(firstName = firstName)
            validationErrors.firstName = null
        }
    }

    override fun setEmail(eMail: String) {
        userProfile = userProfile.copy(email = eMail)
        validationErrors.email = null
    }

    // Disables resending the code for one minute; only started once.
    override fun startResendTimer() {
        if (!doNotPassFlagBecauseWeRebooting) {
            isResendEnabled = false
            Handler(Looper.getMainLooper()).postDelayed({ isResendEnabled = true }, 60000L)
            // This flag is set after posting and never cleared in this class; until an app reset
            // (AppResetHandler) clears it, every later call on this instance does nothing.
            doNotPassFlagBecauseWeRebooting = true
        }
    }

    override fun requestOneTimeCode(dialPrefix: String, phoneNumber: String) {
        isBusy = true
        // Prefix and number are joined as typed, e.g. "+44" and "7700900123" give "+447700900123".
        // Parsing with a null region needs that leading plus; without it NumberParseException is
        // thrown and caught below.
        var number = dialPrefix + phoneNumber
        number = try {
            val parsed = phoneNumberUtil.parse(number, null)
            if (phoneNumberUtil.isValidNumber(parsed)) {
                val type = phoneNumberUtil.getNumberType(parsed)
                // Only a valid number of type MOBILE survives, formatted as E.164; a valid
                // landline also becomes "" and is reported like a wrong number.
                if (type == PhoneNumberUtil.PhoneNumberType.MOBILE) phoneNumberUtil.format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164) else ""
            } else {
                ""
            }
        } catch (e: NumberParseException) {
            ""
        }
        // An empty result covers parse failure, invalid and non-mobile numbers alike; the error
        // goes to lastError and no request is made.
        if (number.isEmpty()) {
            lastError = AppErrorCodes.LCL_WRONG_NUMBER.getException()
            isBusy = false
            return
        }
        viewModelScope.launch {
            try {
                phoneVerificationJob(this@RegistrationViewModel, number)
            } catch (e: Exception) {
                lastError = e
            } finally {
                isBusy = false
            }
        }
    }

    override fun selectAnswer(questionIndex: Int, answer: SurveyAnswer) {
        val answers = surveyQuestions.value[questionIndex].answers
        // map is used only for its side effect: answers whose name matches become selected and all
        // others in that question are deselected. A questionIndex outside the list throws.
        answers.map { presentation ->
            presentation.isSelected.value = presentation.answer.name == answer.name
        }
    }

    override fun verifiedPhoneNumberOneTimeCode(oneTimeCode: String) {
        // Timber.tag applies only to the next log call on this thread, here the info line below.
        Timber.tag("retrofit")
        Timber.i("%s.verifiedPhoneNumberOneTimeCode()", RegistrationViewModel::class.java.simpleName)
        isBusy = true
        viewModelScope.launch {
            try {
                verifyPhoneNumberJob(this@RegistrationViewModel, oneTimeCode)
            } catch (e: Exception) {
                lastError = e
            } finally {
                isBusy = false
            }
        }
    }

    override fun setNewsletterOptIn(newsletterOptIn: Boolean) {
        // Only stored in the profile; refresh later passes it to authenticateSso as the opt-in.
        userProfile = userProfile.copy(acceptedMarketingMail = newsletterOptIn)
    }

    override fun submitProfile() {
        isBusy = true
        viewModelScope.launch {
            try {
                initUserProfileJob(this@RegistrationViewModel)
            } catch (e: Exception) {
                lastError = e
            } finally {
                isBusy = false
            }
        }
    }

    override fun setClaimDismissed(dismissed: Boolean) {
        (viewStateStore as SharedAppPreferences)
            .preferences
            .edit()
            .putBoolean("CLAIM_DISMISSED", dismissed)
            .apply()
    }

    override fun sendRegistrationQuestions() {
        Timber.d("Send registration questions.")
        viewModelScope.launch {
            try {
                // The answers go out through UploadSurveyWorker, which retries until the backend takes them.
                SurveyUploadCoroutine(this@RegistrationViewModel, null).invoke(this, null)
            } catch (e: Exception) {
                lastError = e
            }
        }
        // This runs as soon as launch returns, not after the upload ends, so the step is recorded
        // as SURVEY_COMPLETE even when the upload throws.
        registrationStateStore.value.setApplicationState(OnboardingStep.SURVEY_COMPLETE)
    }

    /**
     * This only adds errors and never clears them; each setter clears its own field. Gender,
     * zip code and birth date are not checked here, but an error already on one of them still
     * makes the result false.
     */
    override fun validateProfile(): Boolean {
        // A name with a hyphen can be typed, since isValidName allows it, yet still gets the
        // special-character error here.
        val firstNameError = validateName(userProfile.firstName)
        if (firstNameError != null) {
            validationErrors = validationErrors.copy(firstName = firstNameError)
        }

        val lastNameError = validateName(userProfile.lastName)
        if (lastNameError != null) {
            validationErrors = validationErrors.copy(lastName = lastNameError)
        }

        if (userProfile.email.isBlank()) {
            validationErrors = validationErrors.copy(email = R.string.validation_email_empty_message)
        } else {
            val email = userProfile.email
            // Blank addresses were handled above, so this branch only tests the address against
            // the Android EMAIL_ADDRESS pattern.
            if (!(!email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches())) {
                validationErrors = validationErrors.copy(email = R.string.validation_email_invalid_message)
            }
        }

        // Only acceptedAgb is tested; setTermsAccepted sets it together with the privacy flag.
        if (!userProfile.acceptedAgb) {
            validationErrors = validationErrors.copy(terms = R.string.validation_terms_unchecked_message)
        }

        val errors = validationErrors
        // The result is true only when all seven error slots are null.
        return errors.gender == null &&
                errors.firstName == null &&
                errors.lastName == null &&
                errors.email == null &&
                errors.zipCode == null &&
                errors.birthDate == null &&
                errors.terms == null
    }

    override fun setZipCode(zipCode: String?) {
        userProfile = userProfile.copy(countryZipCode = zipCode)
        validationErrors.zipCode = null
    }

    override fun verifiedAccountClaiming(oneTimeCode: String) {
        Timber.tag("retrofit")
        Timber.i("%s.verifiedAccountClaiming()", RegistrationViewModel::class.java.simpleName)
        isBusy = true
        viewModelScope.launch {
            try {
                claimVerifyJob(this@RegistrationViewModel, oneTimeCode)
            } catch (e: Exception) {
                lastError = e
            } finally {
                isBusy = false
            }
        }
    }

    override fun claimPhoneNumber(dialPrefix: String, phoneNumber: String) {
        val number = dialPrefix + phoneNumber
        // Unlike requestOneTimeCode, a failure here is logged and flags isPhoneNumberInvalid
        // instead of setting lastError; nothing in this class sets that flag back to false.
        val formattedNumber: String? = try {
            val parsed = phoneNumberUtil.parse(number, null)
            if (!phoneNumberUtil.isValidNumber(parsed)) {
                // These exceptions are caught just below, so their messages only reach the log.
                throw Exception("Invalid phone number.")
            }
            val type = phoneNumberUtil.getNumberType(parsed)
            if (type != PhoneNumberUtil.PhoneNumberType.MOBILE) {
                throw Exception("No mobile phone number.")
            }
            phoneNumberUtil.format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164)
        } catch (e: Exception) {
            Timber.e(e)
            isPhoneNumberInvalid = true
            null
        }
        if (formattedNumber != null) {
            isBusy = true
            viewModelScope.launch {
                try {
                    // The formatted number is passed inside a Ref.ObjectRef holder whose element
                    // is set before the job starts.
                    claimMailAddressJob(this@RegistrationViewModel, Ref.ObjectRef<String>().also { it.element = formattedNumber })
                } catch (e: Exception) {
                    lastError = e
                } finally {
                    isBusy = false
                }
            }
        }
    }

    override fun setRegistrationState(value: Screen) {
        viewStateStore.setRegistrationState(value)
    }

    override fun setBirthDate(birthDate: LocalDate) {
        userProfile = userProfile.copy(dateOfBirth = birthDate)
        validationErrors.birthDate = null
    }

    /**
     * A null date passes through unchanged; the second item is always DateFormats.birthDate.
     */
    override fun toDatePair(date: LocalDate?): Pair<LocalDate?, Any?> = Pair(date, DateFormats.birthDate)

    /**
     * initSso goes through the library singleton, while syncPaymentInfo uses the provider's
     * userProfileApi and runs only when the returned profile reports valid payment details.
     * Failures propagate to the caller.
     */
    suspend fun authenticateSso(optIn: Boolean?) {
        val profile = ZalbevikLib.getInstance().userProfileApi.initSso(optIn)
        Timber.d("Authenticated SSO user successfully.")
        hasValidPaymentDetails = profile.validPaymentDetails
        if (hasValidPaymentDetails) {
            userProfileApi.syncPaymentInfo()
        }
    }

    override fun isReadOnly(): Boolean = false

    override fun setTermsAccepted(accepted: Boolean) {
        // One checkbox sets both terms and privacy acceptance.
        userProfile = userProfile.copy(acceptedAgb = accepted, acceptedPrivacyPolicy = accepted)
        validationErrors.terms = null
    }

    fun onOneTimeCodeTimeout() {
        Timber.tag("OneTimeCode")
        Timber.d("%s.onOneTimeCodeTimeout()", RegistrationViewModel::class.java.simpleName)
        codeState = ClaimStep.ERROR_RECEIVER_FAILED
    }

    /**
     * With a loaded profile it re-runs SSO authentication with the current marketing choice and
     * shows no busy state; otherwise it loads the SSO profile while isBusy is set.
     */
    override fun refresh() {
        if (isSsoProfileLoaded) {
            viewModelScope.launch {
                try {
                    authenticateSso(userProfile.acceptedMarketingMail)
                } catch (e: Exception) {
                    lastError = e
                }
            }
        } else {
            isBusy = true
            viewModelScope.launch {
                try {
                    loadSsoProfile()
                } catch (e: Exception) {
                    lastError = e
                } finally {
                    isBusy = false
                }
            }
        }
    }

    override fun isDemoMode(): Boolean = false

    override fun onCleared() {
        // Unregisters the receiver registered in init and drops its callback so it no longer
        // refers to this cleared view model.
        smsReceiver?.let {
            getApplication<ApplicationController>().applicationContext.unregisterReceiver(it)
            it.callback = null
        }
        smsReceiver = null
        super.onCleared()
    }

    /**
     * Exceptions from the reset are logged and kept in lastError rather than rethrown.
     */
    fun resetApp() {
        try {
            ZalbevikLib.getInstance().triggerAppReset()
        } catch (e: Exception) {
            Timber.e(e.message)
            lastError = e
        }
    }

    /**
     * Checks run in order: blank or shorter than minNameLength first, then any hyphen. "A" gets
     * the length error, "Anne-Marie" the special-character error and "Jo" none.
     */
    private fun validateName(name: String): Int? = when {
        name.isBlank() || name.length < minNameLength -> R.string.validation_name_min_length
        name.contains('-') -> R.string.validation_name_special_character
        else -> null
    }
}
