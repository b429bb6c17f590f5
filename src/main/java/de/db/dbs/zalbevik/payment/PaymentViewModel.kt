/*
 * Drives the payment screens by holding UI state as mutable state flows and starting the payment
 * URL request. It also reacts to the stored redirect result by setting navigation flags and
 * launching the PayPal or credit-card actions. The redirect result is read through
 * paymentIntent(), a lazily built flow; onIntentReady() takes its current value, acts on it, then
 * clears the stored intent and the payment URL. onRedirectCompleted() stores a fixed credit-card
 * result and then runs that same path. Storage, tenant config and the expire scheduler are
 * injected through Koin, and the helper tasks and actions receive this view model to reach them.
 */
package de.db.dbs.zalbevik.payment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.core.TenantConfig
import de.db.dbs.zalbevik.OnboardingStep
import de.db.dbs.zalbevik.navigation.NavigationScreen
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.model.PaymentInfo
import app.pager.DispatchLambda
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.payment.Check3DsUrlTask
import app.payment.CreditCardPaymentAction
import app.payment.PayPalPaymentAction
import app.payment.PaymentViewModel as PaymentContract
import app.payment.PaymentInfoFlowLambda
import app.payment.PaymentUrlTask
import app.payment.SyncPaymentInfoTask
import app.storage3.AppPreferences
import app.storage3.EncryptedStorage
import app.storage3.SecureStorage
import app.storage3.SharedAppPreferences
import app.travel.PaymentMethod
import app.payment.worker.PaymentExpireScheduler
import org.koin.java.KoinJavaComponent.inject
import timber.log.Timber

class PaymentViewModel(application: Application) : AndroidViewModel(application), PaymentContract {

    private val appPreferences: AppPreferences by inject(AppPreferences::class.java)
    private val secureStorage: SecureStorage by inject(SecureStorage::class.java)
    private val tenantConfig: TenantConfig by inject(TenantConfig::class.java)
    /**
     * Kept as a Lazy object rather than a delegate, so the scheduler is resolved only when
     * expireScheduler.value is read.
     */
    private val paymentExpireScheduler: Lazy<PaymentExpireScheduler> = inject(PaymentExpireScheduler::class.java)

    val paymentUrl: MutableStateFlow<String> = MutableStateFlow("")
    val paypalRequested: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val redirectUrl: MutableStateFlow<String?> = MutableStateFlow(null)
    val paymentError: MutableStateFlow<Throwable?> = MutableStateFlow(null)
    val paymentPending: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val successState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val backNavigation: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val errorNavigation: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * These aliases are the same flow objects, not copies. Writing through an alias changes the
     * original flow, and the reverse is also true.
     */
    val paypalRequestedAlias: MutableStateFlow<Boolean> = paypalRequested
    val successStateAlias: MutableStateFlow<Boolean> = successState
    /**
     * Both flows are created on first access from their lambdas. The two getters below cast the
     * untyped result to the expected StateFlow type.
     */
    val paymentInfoFlowLazy = lazy(PaymentInfoFlowLambda)
    val paymentIntentFlowLazy = lazy(DispatchLambda(this, 8))

    /**
     * isProcessing(), dialogVisibleState() and successStateAlias all hand out the one successState
     * flow, so they always change together.
     */
    override fun isProcessing() = successStateAlias
    override fun selectPaymentType(paymentType: PaymentInfo.PaymentType) {
        Timber.d("retrievePaypalUrl()")
        // isFetchingPaymentUrl exposes this flow, so loading shows before the URL request starts.
        paypalRequested.value = true
        // The task runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch { PaymentUrlTask(this@PaymentViewModel, paymentType).run() }
    }

    override fun hasExpiringPayment() = tenantConfig.hasExpiringPayment()

    override fun isPaymentConfirmed() = paymentPending

    override fun onIntentReady() {
        // Takes a snapshot of the current intent. A null value changes nothing, not even the
        // payment URL.
        val state = paymentIntent().value
        if (state != null) {
            Timber.d("Retrieve payment feedback: %s", state.redirectStatus)
            when (state.redirectStatus) {
                PaymentIntentData.RedirectStatus.SUCCESS -> {
                    successState.value = true
                    val isPayPal = state.type == PaymentMethod.PAYPAL
                    // is3ds needs the THREEDS step and needs3ds needs INIT. Since the two require
                    // different steps, at most one of the branches below runs.
                    val is3ds = state.type == PaymentMethod.KREDITKARTE &&
                        state.step == PaymentIntentData.VerificationStep.THREEDS
                    val needs3ds = state.needs3ds()
                    if (isPayPal) {
                        getPaymentStorage().setApplicationState(OnboardingStep.AUTHENTICATED)
                        // For PayPal, and again for the finished credit-card step, the user is
                        // marked AUTHENTICATED before the payment action starts on the IO
                        // dispatcher.
                        viewModelScope.launch(Dispatchers.IO) { PayPalPaymentAction(this@PaymentViewModel)(this) }
                    }

                    if (is3ds) {
                        getPaymentStorage().setApplicationState(OnboardingStep.AUTHENTICATED)
                        viewModelScope.launch(Dispatchers.IO) { CreditCardPaymentAction(this@PaymentViewModel, is3ds)(this) }
                    } else if (needs3ds) {
                        successState.value = true
                        viewModelScope.launch { Check3DsUrlTask(this@PaymentViewModel).run() }
                    }
                }

                PaymentIntentData.RedirectStatus.BACK -> {
                    backNavigation.value = true
                }

                PaymentIntentData.RedirectStatus.ERROR -> {
                    errorNavigation.value = true
                }

                else -> {
                    Timber.d("handlePaymentCallback: Unknown State %s", state.redirectStatus)
                }
            }
            // Runs for every redirect status, including unknown ones, so the URL and the stored
            // intent are reset whatever the outcome.
            paymentUrl.value = ""
            getPaymentStorage().setPaymentIntentData(null)
        }
    }

    override fun onRedirectCompleted() {
        // Builds SUCCESS, KREDITKARTE and THREEDS, the combination onIntentReady() treats as
        // is3ds. It stores this result and then handles it at once.
        val state = PaymentIntentData(
            PaymentIntentData.RedirectStatus.SUCCESS,
            PaymentMethod.KREDITKARTE,
            PaymentIntentData.VerificationStep.THREEDS
        )
        getPaymentStorage().setPaymentIntentData(state)
        onIntentReady()
    }


    override fun redirectUrl() = redirectUrl
    override fun dialogVisibleState() = successState
    override fun isRedirectedBack() = backNavigation
    /**
     * Each call launches a new sync job on the IO dispatcher and returns its Job. Repeated calls
     * start separate jobs.
     */
    override fun events() = viewModelScope.launch(Dispatchers.IO) { SyncPaymentInfoTask().run() }
    override fun setScreen(value: NavigationScreen) {
        getPaymentStorage().setRegistrationState(value)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getPaymentInfoFlow(): StateFlow<PaymentInfo?> = paymentInfoFlowLazy.value as StateFlow<PaymentInfo?>

    @Suppress("UNCHECKED_CAST")
    override fun paymentIntent(): StateFlow<PaymentIntentData?> = paymentIntentFlowLazy.value as StateFlow<PaymentIntentData?>

    override fun errorFlow() = paymentError

    // Falls back to the tutorial screen when the stored name is no known screen
    override fun getScreen(): NavigationScreen {
        // The cast requires AppPreferences to be a SharedAppPreferences. A different
        // implementation makes this line throw ClassCastException.
        val string = (getPaymentStorage() as SharedAppPreferences).preferences
            .getString("REGISTRATION_STATE", "TutorialBottomSheet")
        // A stored null is turned into a non-null name so that valueOf can be called. That name
        // matches no constant, so it ends in the fallback too.
        val name = string ?: ""
        return try {
            NavigationScreen.valueOf(name)
        } catch (e: IllegalArgumentException) {
            NavigationScreen.TutorialBottomSheet
        }
    }

    fun getPaymentStorage() = appPreferences

    /** The payment-expire scheduler, read by CreditCardPaymentAction. */
    val expireScheduler get() = paymentExpireScheduler

    /** The encrypted storage that keeps WAS_PAYMENT_EXPIRE_SHOWN. */
    val preferencesProvider get() = secureStorage as EncryptedStorage

    /** After a confirmed payment the stored payment info is synced, so screens show the new means. */
    fun onPaymentSucceeded() {
        events()
    }

    /** Nothing in this view model starts a credit-card timeout scan, so there is nothing to cancel. */
    fun cancelCreditCardTimeoutScan() {
    }

    override fun paymentUrl() = paymentUrl
    override fun isRedirectFailed() = errorNavigation

    /**
     * Polls the payment info until the given payment type is activated, giving up after ten attempts.
     */
    suspend fun pollPaymentStatus(paymentType: PaymentInfo.PaymentType): Boolean {
        // Allows up to 10 tries, waiting 2000 ms after each miss, so a payment that never
        // activates returns false after about 20 seconds plus request time. A failed request skips
        // the wait and goes straight to the next try.
        val maxRetries = 10
        val waitTimeMs = 2000L
        for (retry in 1..maxRetries) {
            try {
                val paymentInfo = ZalbevikLib.getInstance().userProfileApi.getPaymentInfo()
                // Both conditions must hold. An activated payment of a different type keeps the
                // polling going.
                if (paymentInfo.isActivated() && paymentInfo.paymentType == paymentType) {
                    return true
                } else {
                    delay(waitTimeMs)
                    ("Wait for payment status. Retry $retry . Info: $paymentInfo").let {
                        Timber.d(it)
                    }
                }
            } catch (ex: CancellationException) {
                // Cancellation is rethrown so the coroutine stops, instead of the generic catch
                // below counting it as a failed attempt.
                throw ex
            } catch (ex: Exception) {
                ("Error while wait for payment status. Retry $retry").let {
                    Timber.e(it)
                }
            }
        }
        return false
    }
    override fun isFetchingPaymentUrl() = paypalRequestedAlias
}
