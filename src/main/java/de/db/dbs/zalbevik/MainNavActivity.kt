/*
 * Hosts the app's Compose UI in a single activity after a series of startup checks. On a rooted
 * device it shows an error dialog and closes the task. If Google Play Services is missing but the
 * problem can be fixed, it shows the system resolution dialog. It then registers the notification
 * channel. Payment deeplinks, whether they launched the activity or arrived later, become
 * PaymentIntentData stored in AppPreferences, and the registration state moves to the payment
 * screen. The composable entry wires up MainViewModel, a navigation controller with bottom sheets
 * and a ConfigRefreshTimer, which MainNavResumeObserver drives from lifecycle events.
 */
package de.db.dbs.zalbevik

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import app.di.ContextHolder
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.scottyab.rootbeer.RootBeer
import de.db.dbs.zalbevik.error.AppErrorCodes
import de.db.dbs.zalbevik.navigation.NavigationScreen
import de.db.dbs.zalbevik.payment.PaymentIntentData
import de.db.dbs.zalbevik.payment.RedirectStatusParser
import de.db.dbs.zalbevik.payment.VerificationStepParser
import app.errors.AlertDialogs
import app.errors.ErrorMapper
import injection.inject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger
import app.travel.PaymentMethod
import app.storage3.AppPreferences
import app.theme2.AppFlavorCompanion
import theme.AppTheme

class MainNavActivity : ComponentActivity() {
    private val errorMapper by inject(ErrorMapper::class.java)
    private val contextHolder by inject(ContextHolder::class.java)
    private val appPreferences by inject(AppPreferences::class.java)
    /**
     * Five minutes, which is 300,000 ms.
     */
    private val refreshInterval = TimeUnit.MINUTES.toMillis(5)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so that content is laid out behind the system bars from the
        // first frame.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        // Content is set before the root check, so the UI composes even on a rooted device, with
        // the error dialog shown on top.
        setContent { ZalbevikApp(this) }

        // Root detection
        var rooted = false
        // On a rooted device, the LCL_ROOT_KIT error is mapped into a dialog whose button finishes
        // the activity. The early return below then skips the Play Services check, the channel
        // setup and deeplink handling.
        if (RootBeer(this).isRooted) {
            rooted = true
            val error = errorMapper.map("NONE", AppErrorCodes.LCL_ROOT_KIT.getException())
            if (error != null) {
                val mappedError = (AlertDialogs.logger.value as ErrorMapper).map(error)
                AlertDialogs.showErrorDialog(this, mappedError.message ?: "no Message", mappedError.title) { _, _ -> finish() }
            }
            lifecycleScope.launch(Dispatchers.IO) { finishAffinity() }
        }
        if (rooted) {
            return
        }

        // Check if Google Play Services are available
        checkGooglePlayServices()

        // Create notification channel
        val channelId = "Zalbevik Channel"
        // The channel name and description are format strings filled with the app name.
        // Registering the same channel id again on a later launch updates its name and description
        // instead of creating a duplicate.
        val channelName = contextHolder.context.getString(
            R.string.notification_channel_name, contextHolder.context.getString(R.string.app_name))
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(channelId, channelName, importance)
        channel.description = contextHolder.context.getString(R.string.notification_channel_description, contextHolder.context.getString(R.string.app_name))
        val notificationManager = contextHolder.context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)

        // Payment redirect that launched the app
        if (savedInstanceState == null) {
            // On first creation, the launching intent goes through the same deeplink path as later
            // intents. After recreation, savedInstanceState is non-null, so the intent is not
            // processed again.
            onNewIntent(intent)
        }
    }

    fun checkGooglePlayServices() {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val result = googleApiAvailability.isGooglePlayServicesAvailable(this)
        // Only errors the user can resolve get a dialog. For other failures nothing is shown and
        // the activity carries on. Cancelling the dialog finishes the activity.
        if (result != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(result)) {
                googleApiAvailability.getErrorDialog(this, result, 9000) { finish() }?.show()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Mobile deeplinks
        val data = intent?.data
        // Only URIs with host "payment" that also carry extras are handled. Other intents are
        // ignored.
        if (intent != null && data != null && "payment" == data.host && intent.data != null && intent.extras != null) {
            AppLogger.logger.debug("updateUserPayment - data %s - extras %s", intent.data, intent.extras)
            // The "done" extra marks an intent as already handled, so delivering the same intent
            // object again does not store the payment data twice.
            if (!intent.extras!!.containsKey("done")) {
                val status = intent.data?.getQueryParameter("status")
                val paymentMethodStr = intent.data?.getQueryParameter("paymentType")
                val verificationStepStr = intent.data?.getQueryParameter("verificationStep")
                // Absent query parameters reach the parsers as null.
                val statusEnum = RedirectStatusParser.parseRedirectStatus(status)
                val paymentMethod = PaymentMethod.getCaseInsensitiveDefault(paymentMethodStr)
                val verificationStep = VerificationStepParser.parseVerificationStep(verificationStepStr)
                val paymentIntentData = PaymentIntentData(
                    statusEnum, paymentMethod, verificationStep
                )
                // Invalid data is neither marked done nor stored, so it is simply dropped.
                if (paymentIntentData.isIntentValid()) {
                    AppLogger.logger.debug("updateUserPayment() PaymentIntentData: $paymentIntentData")
                    intent.putExtra("done", "done") // NOT TRIGGER AGAIN
                    // The payment data is stored before the registration state switches to
                    // PaymentScreen.
                    appPreferences.setPaymentIntentData(paymentIntentData)
                    appPreferences.setRegistrationState(NavigationScreen.PaymentScreen)
                }
            }
        }
    }

    companion object {
        @OptIn(ExperimentalMaterialNavigationApi::class)
        @Composable
        fun ZalbevikApp(mainActivity: MainNavActivity) {
            val bottomSheetNavigator = rememberBottomSheetNavigator()
            val navController = rememberNavController(bottomSheetNavigator)
            val showDialog = remember { mutableStateOf(false) }
            val owner = LocalLifecycleOwner.current
            val refreshing = remember { mutableStateOf(false) }
            val viewModel = viewModel<MainViewModel>()
            val isChangingConfigurations = remember { mutableStateOf(true) }
            // Both timer arguments receive the same 300,000 ms interval. The observer in the
            // DisposableEffect keeps the timer from the composition in which that effect ran.
            val refreshTimer = ConfigRefreshTimer(isChangingConfigurations, viewModel, mainActivity.refreshInterval, mainActivity.refreshInterval)
            val loadingState = viewModel.loadingState
            // Re-runs whenever the loading flag changes and copies it into refreshing, which the
            // host receives.
            LaunchedEffect(loadingState.value, refreshing) {
                refreshing.value = loadingState.value
                // The version check found the app outdated: the main host shows its dialog (LoadingDialog).
                if (!loadingState.value) showDialog.value = true
            }

            // Keyed on the lifecycle owner, so the observer is added once per owner and removed on
            // dispose. A newly added observer is brought up to the current state, so an
            // already-resumed owner triggers the resume refresh at once.
            DisposableEffect(owner) {
                val refreshObserver = MainNavResumeObserver(viewModel, isChangingConfigurations, refreshTimer)
                owner.lifecycle.addObserver(refreshObserver)
                onDispose {
                    owner.lifecycle.removeObserver(refreshObserver)
                }
            }

            val flavor = AppFlavorCompanion.findFlavor()
            // Runs on every recomposition, so the flavor always holds the localised app name
            // before the theme is applied.
            flavor.setAppName(stringResource(R.string.app_name))
            AppTheme(flavor = flavor) {
                MainNavHost(mainActivity, viewModel, navController, bottomSheetNavigator, showDialog, refreshing)
            }
        }
    }
}
