package app.api

/* Used only by the previews (cases 9-28), which are left out below:
import app.arrival.ArrivalInfo
import app.checkin.CheckInDefaults
*/
import app.data.ApplicationConfigRepository
import app.data.CheckInRepository
import app.data.ErrorMapper
import app.data.PaymentFlows
import app.data.StationFlows
import app.data.TravellerFlows
import domain.ErrorHandler
import app.permission.PermissionChecker
/* Used only by the previews (cases 9-28), which are left out below:
import app.placeholder.DefaultScreenContent
import app.profile.StationFilter
import app.profile.TravelCard
import app.profile.TravelClass
import app.screens.JourneyScreens
import app.screens.ResolvedToolbarTextStyle
*/
import app.station.flow.PaymentInfoRepository
import app.station.flow.StationRepository
import app.station.flow.TravellerRepository
/* Used only by the previews (cases 9-28), which are left out below:
import app.theme.DimensionLocals
import app.theme.Dimensions
import app.theme.TypographyStyles
import app.widgets.JourneyWidgets
*/
import de.db.dbs.zalbevik.R
import de.db.dbs.zalbevik.journey.domain.model.Journey
import de.db.dbs.traviolib.api.v1.ApplicationConfigApi
import de.db.dbs.traviolib.api.v1.CheckInCheckOutApi
import de.db.dbs.traviolib.api.v1.UserProfileApi
import java.time.OffsetDateTime
import java.util.UUID
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import travel.mapping.ApplicationConfigMapper
import travel.mapping.BeOutDataMapper
import travel.mapping.JourneyMapper
import travel.mapping.TravelCardMapper
import travel.mapping.TravelClassMapper
import travel.mapping.TravelMappers

/**
 * One function type serves every entry, selected by index. Indices 0–8 build an object from the
 * resolver passed as p1 and return it. Every other index draws content and returns Unit.
 */
class ComposableLambdas(
    @JvmField val index: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Each branch casts p1 to the type it expects, so passing a different argument type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (index) {
        0 -> TravellerRepository((p1 as Scope).get(TravelMappers::class, null, null), p1.get(UserProfileApi::class, null, null))
        1 -> PaymentInfoRepository((p1 as Scope).get(UserProfileApi::class, null, null))
        2 -> ErrorMapper()
        // Each dependency is looked up separately, in the order of the constructor parameters.
        // Reordering the lookups changes which value lands in which parameter.
        3 -> CheckInRepository((p1 as Scope).get(CheckInCheckOutApi::class, null, null), p1.get(JourneyMapper::class, null, null), p1.get(ErrorHandler::class, null, null), p1.get(BeOutDataMapper::class, null, null), p1.get(TravelClassMapper::class, null, null), p1.get(TravelCardMapper::class, null, null))
        4 -> StationFlows((p1 as Scope).get(StationRepository::class, null, null), p1.get(ErrorHandler::class, null, null))
        5 -> TravellerFlows((p1 as Scope).get(TravellerRepository::class, null, null), p1.get(ErrorHandler::class, null, null))
        6 -> PaymentFlows((p1 as Scope).get(PaymentInfoRepository::class, null, null), p1.get(ErrorHandler::class, null, null))
        7 -> ApplicationConfigRepository((p1 as Scope).get(ApplicationConfigApi::class, null, null), p1.get(ApplicationConfigMapper::class, null, null), p1.get(ErrorHandler::class, null, null))
        8 -> PermissionChecker()
        else -> {
            /* The previews are left out (see renderContent below).
            // p2 must be a Number; a null or non-numeric value fails the cast.
            renderContent(p1 as h0.h_2, (p2 as Number).toInt())
            */
            Unit
        }
    }

    /* Cases 9-28 are compiled-form Compose previews over classes that exist nowhere; nothing built selects them.
    /**
     * Only indices 9–28 have their own branch. Any other index, including 0–8 and 29, draws
     * JourneyScreens.emptyScreen.
     */
    fun renderContent(composer: h0.h_2, changed: Int) {
        val modifier = t0.h_2.a
        // Skips this content when nothing changed and the composer allows skipping.
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as h0.v_2
            if (composerImpl.C()) {
                composerImpl.Y()
                return
            }
        }
        // Cases with identical bodies (13 and 12, 22 and 21, 24 and 25 and 23) draw the same
        // thing. Only the index keeps them apart.
        when (index) {
            9 -> {
                // Each now() is read separately, so the three times can differ slightly. At 14:37,
                // withHour(0) gives 00:37, withMinute(0) gives 14:00, and plusMinutes(10) gives
                // 14:47.
                val time = OffsetDateTime.now().withHour(0)
                val time1 = OffsetDateTime.now().withMinute(0)
                val time2 = OffsetDateTime.now().plusMinutes(10L)
                ResolvedToolbarTextStyle.arrivalCard(null, "Heidelberg Hbf.", time, ArrivalInfo(time2, time1, "Mannheim, Wasserturm"), {}, {},
                    composer, 225840, 1)
            }
            10 -> {
                val time = OffsetDateTime.now().withHour(0)
                val time1 = OffsetDateTime.now().withMinute(0)
                val time2 = OffsetDateTime.now().plusMinutes(10L)
                // Same as case 9, except the last ArrivalInfo argument is null.
                ResolvedToolbarTextStyle.arrivalCard(null, "Heidelberg Hbf.", time, ArrivalInfo(time2, time1, null), {}, {}, composer, 225840, 1)
            }
            11 -> {
                val composerImpl = composer as h0.v_2
                // These three calls match case 26 exactly. Keep them in this order and with the
                // same key.
                composerImpl.f0(-475063437)
                composerImpl.j(DimensionLocals.localDimensions)
                composerImpl.r(false)
                val paddedModifier = h1.c_2.m1(modifier, Dimensions.spacing, 0.0f, 0.0f, 0.0f, 14)
                d0.o2_2.a(tj.z_2.L1(R.drawable.ic_action_filter, composer), "ChangeFilterIcon", paddedModifier,
                    (composerImpl.j(d0.l0_2.a) as d0.k0_2).h(), composer, 56, 0)
            }
            // Cases 12–16 differ only in the third and sixth integer arguments: 12 and 13 pass 1
            // and 1, 14 passes 1 and 0, 15 passes 0 and 1, and 16 passes 0 and 0.
            12 -> ResolvedToolbarTextStyle.upcomingJourneyCard(null, StationFilter(
                "Alex Beispiel", "Muster", TravelClass.SECOND, TravelCard.BAHNCARD_25, null, null),
                1, {}, {}, 1, composer, 224704, 1)
            13 -> ResolvedToolbarTextStyle.upcomingJourneyCard(null, StationFilter(
                "Alex Beispiel", "Muster", TravelClass.SECOND, TravelCard.BAHNCARD_25, null, null), 1,
                {}, {}, 1, composer, 224704, 1)
            14 -> ResolvedToolbarTextStyle.upcomingJourneyCard(null, StationFilter(
                "Alex Beispiel", "Muster", TravelClass.SECOND, TravelCard.BAHNCARD_25, null, null), 1,
                {}, {}, 0, composer, 224704, 1)
            15 -> ResolvedToolbarTextStyle.upcomingJourneyCard(null, StationFilter(
                "Alex Beispiel", "Muster", TravelClass.SECOND, TravelCard.BAHNCARD_25, null, null), 0,
                {}, {}, 1, composer, 224704, 1)
            16 -> ResolvedToolbarTextStyle.upcomingJourneyCard(null, StationFilter(
                "Alex Beispiel", "Muster", TravelClass.SECOND, TravelCard.BAHNCARD_25, null, null), 0,
                {}, {}, 0, composer, 224704, 1)
            // Case 17 passes 0L as the time, while case 18 passes CheckInDefaults.entranceTime.
            // Their trailing integer arguments differ too.
            17 -> ResolvedToolbarTextStyle.checkInTime(null, 0L, composer, 0, 3)
            18 -> ResolvedToolbarTextStyle.checkInTime(null, CheckInDefaults.entranceTime, composer, 48, 1)
            19 -> {
                val text = h1.c_2.C1(R.string.checked_in_force_checkout_alert_title, composer)
                val typographyLocal = d0.f8_2.a
                d0.b8_2.c(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                    TypographyStyles.titleStyle((composer as h0.v_2).j(typographyLocal) as d0.e8_2), composer, 0, 0, 32766)
            }
            20 -> {
                val text = h1.c_2.C1(R.string.checked_in_force_checkout_alert_text, composer)
                val typographyLocal = d0.f8_2.a
                val composerImpl = composer as h0.v_2
                val style = TypographyStyles.bodyStyle(composerImpl.j(typographyLocal) as d0.e8_2)
                // Unlike case 19, this text also gets an explicit color from the composer, and its
                // final integer argument changes with it.
                d0.b8_2.c(text, null, (composerImpl.j(d0.l0_2.a) as d0.k0_2).g(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                    null, style, composer, 0, 0, 32762)
            }
            21 -> {
                val travelClass = TravelClass.SECOND
                val travelCard = TravelCard.NONE
                val traveller = StationFilter("Jamie Doe", "Robin Roe", "Kim Poe", travelClass, travelCard, null, null)
                // A fresh random UUID and the current time are made on every call, so the journey
                // differs between calls.
                val uuid = UUID.randomUUID()
                val time = OffsetDateTime.now()
                val journey = Journey(uuid, "Sesamstra\u00dfe", time, "maluisset", null, null, null, null,
                    travelClass, travelCard, 0, 0, 0)
                JourneyWidgets.journeyOverview(modifier, TicketScreens(traveller, journey, 383), {}, {}, {}, composer, 28102)
            }
            22 -> {
                val travelClass = TravelClass.SECOND
                val travelCard = TravelCard.NONE
                val traveller = StationFilter("Jamie Doe", "Robin Roe", "Kim Poe", travelClass, travelCard, null, null)
                val uuid = UUID.randomUUID()
                val time = OffsetDateTime.now()
                val journey = Journey(uuid, "Sesamstra\u00dfe", time, "maluisset", null, null, null, null,
                    travelClass, travelCard, 0, 0, 0)
                JourneyWidgets.journeyOverview(modifier, TicketScreens(traveller, journey, 383), {}, {}, {}, composer, 28102)
            }
            23 -> {
                val travelClass = TravelClass.FIRST
                val travelCard = TravelCard.BAHNCARD_25
                val traveller = StationFilter("Sam", "Example", travelClass, travelCard, null, null)
                val uuid = UUID.randomUUID()
                val time = OffsetDateTime.now()
                val time1 = OffsetDateTime.now()
                val time2 = OffsetDateTime.now()
                JourneyScreens.journeyDetails(modifier, traveller,
                    Journey(uuid, "bla bla street", time, "qui", 123, 234, time1, time2, travelClass, travelCard, 2, 2, 2),
                    {}, {}, composer, 28230, 0)
            }
            24 -> {
                val travelClass = TravelClass.FIRST
                val travelCard = TravelCard.BAHNCARD_25
                val traveller = StationFilter("Sam", "Example", travelClass, travelCard, null, null)
                val uuid = UUID.randomUUID()
                val time = OffsetDateTime.now()
                val time1 = OffsetDateTime.now()
                val time2 = OffsetDateTime.now()
                JourneyScreens.journeyDetails(modifier, traveller,
                    Journey(uuid, "bla bla street", time, "qui", 123, 234, time1, time2, travelClass, travelCard, 2, 2, 2),
                    {}, {}, composer, 28230, 0)
            }
            25 -> {
                val travelClass = TravelClass.FIRST
                val travelCard = TravelCard.BAHNCARD_25
                val traveller = StationFilter("Sam", "Example", travelClass, travelCard, null, null)
                val uuid = UUID.randomUUID()
                val time = OffsetDateTime.now()
                val time1 = OffsetDateTime.now()
                val time2 = OffsetDateTime.now()
                JourneyScreens.journeyDetails(modifier, traveller,
                    Journey(uuid, "bla bla street", time, "qui", 123, 234, time1, time2, travelClass, travelCard, 2, 2, 2),
                    {}, {}, composer, 28230, 0)
            }
            26 -> {
                val composerImpl = composer as h0.v_2
                composerImpl.f0(-475063437)
                composerImpl.j(DimensionLocals.localDimensions)
                composerImpl.r(false)
                h1.c_2.V(JourneyWidgets.background(v.i1_2.k(modifier, Dimensions.spacing), (composerImpl.j(d0.l0_2.a) as d0.k0_2).l()),
                    composer, 0)
            }
            27 -> d0.b8_2.c("testBottomContent", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                composer, 6, 0, 65534)
            28 -> ResolvedToolbarTextStyle.defaultScreen(null, DefaultScreenContent.header, DefaultScreenContent.content, null, composer, 432, 9)
            else -> JourneyScreens.emptyScreen(composer, 0)
        }
    }
    */

    /**
     * Each field holds one shared instance. Behaviour follows the index passed to the constructor,
     * not the field name, so a field's index must match the branch it is meant to use.
     */
    companion object {
        @JvmField
        val journeyViewModelFactory = ComposableLambdas(0)

        @JvmField
        val ticketDetailsFactory = ComposableLambdas(1)

        @JvmField
        val singleDefaultFactory = ComposableLambdas(2)

        @JvmField
        val checkInFactory = ComposableLambdas(3)

        @JvmField
        val stateFactory = ComposableLambdas(4)

        @JvmField
        val journeyUseCaseFactory = ComposableLambdas(5)

        @JvmField
        val ticketUseCaseFactory = ComposableLambdas(6)

        @JvmField
        val configFactory = ComposableLambdas(7)

        @JvmField
        val tcFactory = ComposableLambdas(8)

        @JvmField
        val previewHeidelbergAlert = ComposableLambdas(9)

        @JvmField
        val previewHeidelbergNoAddress = ComposableLambdas(10)

        @JvmField
        val previewFilterIcon = ComposableLambdas(11)

        @JvmField
        val previewSpecialPrice = ComposableLambdas(12)

        @JvmField
        val previewSpecialPriceAlt = ComposableLambdas(13)

        @JvmField
        val previewProfileLarge = ComposableLambdas(14)

        @JvmField
        val previewProfileMedium = ComposableLambdas(15)

        @JvmField
        val previewProfileSmall = ComposableLambdas(16)

        @JvmField
        val previewCheckInTitle = ComposableLambdas(17)

        @JvmField
        val previewCheckInText = ComposableLambdas(18)

        @JvmField
        val previewJourneyOne = ComposableLambdas(19)

        @JvmField
        val previewJourneyTwo = ComposableLambdas(20)

        @JvmField
        val previewJourneyThree = ComposableLambdas(21)

        @JvmField
        val previewJourneyFour = ComposableLambdas(22)

        @JvmField
        val previewJourneyFive = ComposableLambdas(23)

        @JvmField
        val previewJourneySix = ComposableLambdas(24)

        @JvmField
        val previewJourneySeven = ComposableLambdas(25)

        @JvmField
        val previewBottomContent = ComposableLambdas(26)

        @JvmField
        val previewFilterTopBar = ComposableLambdas(27)

        @JvmField
        val previewDefaultScreen = ComposableLambdas(28)

        /**
         * Index 29 has no branch of its own and reaches emptyScreen through the fallback.
         */
        @JvmField
        val previewEmptyScreen = ComposableLambdas(29)
    }
}
