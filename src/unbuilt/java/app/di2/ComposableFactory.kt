/*
 * Packs two roles behind one two-argument function type, chosen by a fixed integer kind. Kinds 0
 * to 12 take a composer and change flags and draw one fixed piece of UI through render. Kinds 13
 * to 28 return the result of one fixed creation call, and any other kind yields an
 * IncidentService. The companion prebuilds one shared instance for each kind from 0 to 29.
 */
package app.di2

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import api.errors.ApiErrorMapper
import app.checkin2.VibeSessionManager
import app.common.DateTimeSection
import app.common.OnboardingStepFour
import app.compose.LocalStoreSuspend
import app.di.Scope
import app.di4.SslSocketFactoryHolder
import app.journey.incident.IncidentService
import app.zalrefen.ZalreFenController
import app.zalrefen.ZalreFenWorker2
import app.keyvalue.KeyValueStore
import app.keyvalue.sync.DeviceAuthClient
import app.keyvalue.sync.KeyValueSyncManager
import app.log.LogFileSetup
import app.payment2.ProfileModule
import app.payment2.UserProfileRepository
import app.screen.EmptyAction
import app.screen.PrintTimeMode
import app.screen.PrintTimeModeAlt
import app.screen.RetryAction
import app.shared.RouteSearchList
import app.storage2.SecureSharedPreferences
import app.ui.ActionScreen
import app.ui.ErrorMessage
import auth.AuthManager
import de.db.dbs.zalbevik.R
import de.db.dbs.traviolib.internal.remote.journey.HistoryRepositoryImpl
import de.db.dbs.traviolib.internal.remote.journey.JourneyRepositoryImpl
import pending.journey.JourneyFlowImpl
import ui.composition.CompositionSlotA
import ui.composition.CompositionSlotB
import ui.composition.CompositionSlotD
import ui.composition.CompositionSlotE

class ComposableFactory(val kind: Int) : (Any?, Any?) -> Any? {

    /**
     * Each branch casts only the arguments it uses, so a wrong type throws ClassCastException only
     * when that branch runs. Outside kinds 0 to 12, only kinds 13 and 20 read p1, and nothing is
     * cached between calls.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        in 0..12 -> {
            // A composable lambda is invoked with the composer and its change flags
            val content: @Composable () -> Unit = { render() }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(p1 as Composer, (p2 as Number).toInt())
        }
        // p1 must be a Scope; the Context is looked up by class, with the other two lookup
        // arguments left null.
        13 -> SslSocketFactoryHolder((p1 as Scope).get(null, Context::class, null) as Context)
        14 -> SecureSharedPreferences()
        15 -> ApiErrorMapper()
        16 -> ZalreFenController()
        17 -> DeviceAuthClient()
        18 -> JourneyRepositoryImpl()
        19 -> JourneyFlowImpl()
        // Same Context lookup as kind 13, so both of these factories need a Scope that can supply
        // a Context.
        20 -> AuthManager((p1 as Scope).get(null, Context::class, null) as Context)
        21 -> VibeSessionManager()
        22 -> ZalreFenWorker2()
        23 -> KeyValueStore()
        24 -> HistoryRepositoryImpl()
        25 -> LogFileSetup()
        26 -> KeyValueSyncManager()
        27 -> UserProfileRepository()
        28 -> ProfileModule()
        else -> IncidentService()
    }

    /**
     * invoke reaches this only for kinds 0 to 12; a direct call with a negative kind or one above
     * 11 renders slot E.
     */
    @Composable
    fun render() {
        when (kind) {
            // Kind 0 emits nothing, giving an empty composable.
            0 -> {}
            // Kinds 1 and 2 share the same view model default and differ only in the load-more
            // callback; IdleAction2 does nothing.
            1 -> RouteSearchList(
                onLoadMore = IdleAction2,
                viewModel = RouteSearchDefaults.sharedDefault.value
            )
            2 -> RouteSearchList(
                onLoadMore = NoOpAction1,
                viewModel = RouteSearchDefaults.sharedDefault.value
            )
            // SrcIn tinting keeps the drawable's shape and fills it with the iconColor provided by
            // LocalStoreSuspend at composition.
            3 -> Image(
                painter = painterResource(R.drawable.ic_calendar_close),
                contentDescription = "Close",
                colorFilter = ColorFilter.tint(LocalStoreSuspend.current.iconColor, BlendMode.SrcIn)
            )
            4 -> Image(
                painter = painterResource(R.drawable.ic_calendar_check),
                contentDescription = "Check",
                colorFilter = ColorFilter.tint(LocalStoreSuspend.current.iconColor, BlendMode.SrcIn)
            )
            // Same section with a null first argument; kinds 5 and 6 differ only in the print time
            // mode.
            5 -> DateTimeSection(null, PrintTimeMode)
            6 -> DateTimeSection(null, PrintTimeModeAlt)
            // Kinds 7 and 8 show the same fixed message and differ only in the retry handler.
            7 -> ErrorMessage(
                error = Error("Keine Internetverbindung"),
                onRetry = RetryAction
            )
            8 -> ErrorMessage(
                error = Error("Keine Internetverbindung"),
                onRetry = EmptyAction
            )
            // Kinds 9 and 10 pass no close handler and differ only in the permissions click slot.
            9 -> OnboardingStepFour(
                onPermissionsClick = CompositionSlotA,
                onClose = null
            )
            10 -> OnboardingStepFour(
                onPermissionsClick = CompositionSlotB,
                onClose = null
            )
            // Kind 11 uses slot D; kind 12 and any unmatched kind fall through to slot E.
            11 -> ActionScreen(CompositionSlotD)
            else -> ActionScreen(CompositionSlotE)
        }
    }

    /**
     * Thirty shared instances cover kinds 0 to 29. ThirtiethSlot's kind 29 matches no explicit
     * branch, so its invoke returns an IncidentService.
     */
    companion object {
        val FirstSlot = ComposableFactory(0)
        val SecondSlot = ComposableFactory(1)
        val ThirdSlot = ComposableFactory(2)
        val FourthSlot = ComposableFactory(3)
        val FifthSlot = ComposableFactory(4)
        val SixthSlot = ComposableFactory(5)
        val SeventhSlot = ComposableFactory(6)
        val EighthSlot = ComposableFactory(7)
        val NinthSlot = ComposableFactory(8)
        val TenthSlot = ComposableFactory(9)
        val EleventhSlot = ComposableFactory(10)
        val TwelfthSlot = ComposableFactory(11)
        val ThirteenthSlot = ComposableFactory(12)
        val FourteenthSlot = ComposableFactory(13)
        val FifteenthSlot = ComposableFactory(14)
        val SixteenthSlot = ComposableFactory(15)
        val SeventeenthSlot = ComposableFactory(16)
        val EighteenthSlot = ComposableFactory(17)
        val NineteenthSlot = ComposableFactory(18)
        val TwentiethSlot = ComposableFactory(19)
        val TwentyFirstSlot = ComposableFactory(20)
        val TwentySecondSlot = ComposableFactory(21)
        val TwentyThirdSlot = ComposableFactory(22)
        val TwentyFourthSlot = ComposableFactory(23)
        val TwentyFifthSlot = ComposableFactory(24)
        val TwentySixthSlot = ComposableFactory(25)
        val TwentySeventhSlot = ComposableFactory(26)
        val TwentyEighthSlot = ComposableFactory(27)
        val TwentyNinthSlot = ComposableFactory(28)
        val ThirtiethSlot = ComposableFactory(29)
    }
}
