/*
 * Maps an integer kind to one of two behaviours behind a single two-argument function. Kinds 0 to
 * 7 and 28, plus any unlisted kind, treat the arguments as a Compose composer and changed flags,
 * draw the matching branch of RenderContent through the held content lambda, and return Unit.
 * Kinds 8 to 27 never read the second argument and return a service or store object. Those that
 * need a Context take it from the first argument cast to a Koin Scope.
 */
package app.navigation

import account.SsoAuthenticator
import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.address.AddressRepository
import app.address.DatabaseHolder
import app.components.EHIconList
import app.core.AccountResetter
import app.core.ApplicationConfigRepository
import app.core.ClockProvider
import app.core.CoreService
import app.core.TripSearchService
import app.core.TripStateStore
import app.core.VersionCheckRepository
import app.debug.FakeDebugState
import app.di.ContextHolder
import app.errors.ErrorMapper
import app.errors.ResourceStringProvider
import app.history.HistoryStore
import map.EmptyLocationListener
import app.payment.worker.PaymentExpireScheduler
import app.startup.KoinBootstrap
import app.storage3.EncryptedStorage
import app.storage3.SharedAppPreferences
import app.tenant.TenantStore
import app.theme2.AppFlavor
import app.theme2.LocalDimensions
import app.theme2.bodyBaseStyle
import app.ticket.AppContainer
import app.ticket.TicketScreens
import de.db.dbs.traviolib.api.v1.model.TravelClassType as TravelClass
import app.ui.compose2.ContentLambda
import app.ui.compose2.EmptyAction
import app.ui.compose2.IntConsumer2
import app.ui.compose2.NonNullConsumer
import de.db.dbs.zalbevik.R
import h1.i1
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import app.ui.journey.h
import app.ui.journey.k
import app.ui.journey.o

/**
 * The kind is fixed at construction and picks the branch in both invoke and RenderContent; any
 * value outside 0 to 28 behaves like the else branches.
 */
class ScreenLambda(
    val kind: Int
) : Lambda<Any>(2), (Any?, Any?) -> Any {
    /**
     * Kind 29 has no branch of its own, so instance29 takes the else path in invoke and in
     * RenderContent and draws AppContainer.Content with a FakeDebugState.
     */
    companion object {
        val instance0 = ScreenLambda(0)
        val instance1 = ScreenLambda(1)
        val instance2 = ScreenLambda(2)
        val instance3 = ScreenLambda(3)
        val instance4 = ScreenLambda(4)
        val instance5 = ScreenLambda(5)
        val instance6 = ScreenLambda(6)
        val instance7 = ScreenLambda(7)
        val instance8 = ScreenLambda(8)
        val instance9 = ScreenLambda(9)
        val instance10 = ScreenLambda(10)
        val instance11 = ScreenLambda(11)
        val instance12 = ScreenLambda(12)
        val instance13 = ScreenLambda(13)
        val instance14 = ScreenLambda(14)
        val instance15 = ScreenLambda(15)
        val instance16 = ScreenLambda(16)
        val instance17 = ScreenLambda(17)
        val instance18 = ScreenLambda(18)
        val instance19 = ScreenLambda(19)
        val instance20 = ScreenLambda(20)
        val instance21 = ScreenLambda(21)
        val instance22 = ScreenLambda(22)
        val instance23 = ScreenLambda(23)
        val instance24 = ScreenLambda(24)
        val instance25 = ScreenLambda(25)
        val instance26 = ScreenLambda(26)
        val instance27 = ScreenLambda(27)
        val instance28 = ScreenLambda(28)
        val instance29 = ScreenLambda(29)
    }

    /**
     * Kept as a composable lambda so render can call it in its composer-and-flags form rather than
     * calling RenderContent directly.
     */
    private val content: @Composable () -> Unit = { RenderContent() }

    /**
     * For a rendering kind, p1 must be a Composer and p2 a Number, or the casts in render throw
     * ClassCastException. For example, instance4 invoked with a composer and 0 draws the arrow
     * icon and returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any = when (kind) {
        0 -> render(p1, p2)
        1 -> render(p1, p2)
        2 -> render(p1, p2)
        3 -> render(p1, p2)
        4 -> render(p1, p2)
        5 -> render(p1, p2)
        6 -> render(p1, p2)
        7 -> render(p1, p2)
        // Each constructor branch from here to kind 27 creates a new object on every call.
        8 -> ClockProvider()
        9 -> TripStateStore()
        10 -> EmptyLocationListener()
        11 -> AddressRepository()
        // p1 must be a Scope here, as in kinds 18, 20, 21, 23 and 24; any other value makes the
        // cast throw ClassCastException before the object is built.
        12 -> TripSearchService(
        (p1 as Scope).a(null, Context::class, null)
        )
        13 -> HistoryStore()
        14 -> VersionCheckRepository()
        15 -> ApplicationConfigRepository()
        16 -> ErrorMapper()
        17 -> ResourceStringProvider()
        18 -> {
        val context: Context = (p1 as Scope).a(null, Context::class, null)
        KoinBootstrap.koinModule
        EncryptedStorage(context)
        }
        19 -> TenantStore()
        20 -> SharedAppPreferences(
        (p1 as Scope).a(null, Context::class, null)
        )
        21 -> DatabaseHolder(
        (p1 as Scope).a(null, Context::class, null)
        )
        22 -> PaymentExpireScheduler()
        23 -> ContextHolder(
        (p1 as Scope).a(null, Context::class, null)
        )
        24 -> SsoAuthenticator(
        (p1 as Scope).a(null, Context::class, null)
        )
        // Returns whatever AppFlavor.findFlavor gives instead of constructing an object.
        25 -> AppFlavor.findFlavor()
        26 -> CoreService()
        27 -> AccountResetter()
        28 -> render(p1, p2)
        else -> render(p1, p2)
    }

    // A @Composable () -> Unit runs as a function of the composer and the changed flags.
    @Suppress("UNCHECKED_CAST")
    private fun render(composer: Any?, changed: Any?) {
        (content as (Composer, Int) -> Unit)(composer as Composer, (changed as Number).toInt())
    }

    /**
     * Reached through render only for kinds 0 to 7, 28 and kinds outside 0 to 28; called directly
     * with a kind from 8 to 27, it falls to the else branch.
     */
    @Composable
    fun RenderContent() {
        when (kind) {
            0 -> TicketScreens.PaymentMethods()
            // Kinds 1, 2 and 3 show the same ride options sheet with the fixed arguments 10, 10,
            // 0, 0 and TravelClass.SECOND; only the no-op callback objects differ, each kind
            // getting its own set.
            1 -> Box(Modifier.h()) {
                TicketScreens.rideOptionsSheet(
                null,
                NoOpAction,
                    EnumConsumerA,
                    IntConsumerA,
                    IntConsumerB,
                10,
                10,
                0,
                0,
                    TravelClass.SECOND
                )
            }
            2 -> Box(Modifier.h()) {
                TicketScreens.rideOptionsSheet(
                    null,
                    NoOpAction2,
                    EnumConsumerB,
                    IntConsumerC,
                    IntConsumerD,
                    10,
                    10,
                    0,
                    0,
                    TravelClass.SECOND
                )
            }
            3 -> Box(Modifier.h()) {
                TicketScreens.rideOptionsSheet(
                    null,
                    NoOpAction3,
                    EnumConsumerC,
                    IntConsumerE,
                    IntConsumerF,
                    10,
                    10,
                    0,
                    0,
                    TravelClass.SECOND
                )
            }
            // Icon size and padding come from LocalDimensions, so they follow the dimensions the
            // surrounding composition provides.
            4 -> Icon(
            painterResource(R.drawable.ic_arrow_right),
            "Go to UserPreferences",
            Modifier.o(LocalDimensions.current.iconSize).i1(LocalDimensions.current.iconPadding),
            MaterialTheme.colors.h()
            )
            5 -> {
            Spacer(Modifier.k(LocalDimensions.current.cardSpacing))
            Text(
            text = stringResource(R.string.ride_options_travel_card_body),
            color = MaterialTheme.colors.c(),
            style = bodyBaseStyle(MaterialTheme.typography)
            )
            }
            // Kind 6 emits no UI, so rendering it leaves the slot empty.
            6 -> Unit
            7 -> EHIconList(
        TravelClass.SECOND,
            NonNullConsumer,
        0,
        4,
            IntConsumer2,
            EmptyAction,
            ContentLambda.instance1
            )
            // Kind 28 shows the filled Refresh icon with Reload as its content description.
            28 -> Icon(
            Icons.Filled.Refresh,
            "Reload"
            )
            else -> AppContainer.Content(
            null,
            FakeDebugState()
            )
        }
    }
}
