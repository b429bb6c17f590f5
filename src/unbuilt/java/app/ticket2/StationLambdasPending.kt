package app.ticket2

import account.SsoAuthenticator
import app.address.AddressDao
import app.address.AddressStore
import app.api.ComposableLambdas
import app.core.ApplicationConfigDataSource
import app.core.ClockProvider
import app.core.CoreService
import app.core.TenantConfig
import app.core.TripSearchService
import app.core.TripStateStore
import app.core.VersionCheckDataSource
import app.data.ApplicationConfigRepository
import app.data.CheckInRepository
import app.data.ErrorMapper
import app.data.PaymentFlows
import app.data.StationFlows
import app.data.TravellerFlows
import app.error.ErrorHandler
import app.history.HistoryStore
import app.navigation.ScreenLambda
import app.payment.worker.PaymentExpireScheduler
import app.permission.PermissionChecker
import app.station.flow.PaymentInfoRepository
import app.station.flow.TravellerRepository
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.ApplicationConfigApi
import de.db.dbs.traviolib.api.v1.CheckInCheckOutApi
import de.db.dbs.traviolib.api.v1.StationApi
import de.db.dbs.traviolib.api.v1.UserProfileApi
import map.EmptyLocationListener
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import travel.mapping.ApplicationConfigMapper
import travel.mapping.BeOutDataMapper

/**
 * The definitions of StationLambdas.defineModules whose classes do not build yet, by module kind;
 * StationLambdas calls this once they do.
 */
@Suppress("UNCHECKED_CAST")
fun Module.pendingDefinitions(kind: Int) {
    when (kind) {
        1 -> {
            factory<TravellerRepository>(definition = ComposableLambdas.journeyViewModelFactory as Definition<TravellerRepository>)
            factory<PaymentInfoRepository>(definition = ComposableLambdas.ticketDetailsFactory as Definition<PaymentInfoRepository>)
            factory<ErrorMapper>(definition = ComposableLambdas.singleDefaultFactory as Definition<ErrorMapper>)
            factory<CheckInRepository>(definition = ComposableLambdas.checkInFactory as Definition<CheckInRepository>)
            factory<StationFlows>(definition = ComposableLambdas.stateFactory as Definition<StationFlows>)
            factory<TravellerFlows>(definition = ComposableLambdas.journeyUseCaseFactory as Definition<TravellerFlows>)
            factory<PaymentFlows>(definition = ComposableLambdas.ticketUseCaseFactory as Definition<PaymentFlows>)
            factory<ApplicationConfigRepository>(definition = ComposableLambdas.configFactory as Definition<ApplicationConfigRepository>)
            factory<PermissionChecker>(definition = ComposableLambdas.tcFactory as Definition<PermissionChecker>)
            factory<ErrorHandler> { ErrorHandler() }
            factory<CheckInCheckOutApi> { ZalbevikLib.getInstance().checkInCheckOutApi }
            factory<StationApi> { ZalbevikLib.getInstance().stationApi }
            factory<UserProfileApi> { ZalbevikLib.getInstance().userProfileApi }
            factory<ApplicationConfigApi> { ZalbevikLib.getInstance().applicationConfigApi }
        }
        2 -> {
            factory<BeOutDataMapper> { BeOutDataMapper() }
            factory<ApplicationConfigMapper> { ApplicationConfigMapper() }
        }
        5 -> {
            single<TenantConfig>(definition = ScreenLambda.instance19 as Definition<TenantConfig>)
            single<AddressDao>(definition = ScreenLambda.instance21 as Definition<AddressDao>)
            single<PaymentExpireScheduler>(definition = ScreenLambda.instance22 as Definition<PaymentExpireScheduler>)
            single<SsoAuthenticator>(definition = ScreenLambda.instance24 as Definition<SsoAuthenticator>)
            single<CoreService>(definition = ScreenLambda.instance26 as Definition<CoreService>)
            factory<ClockProvider>(definition = ScreenLambda.instance8 as Definition<ClockProvider>)
            factory<TripStateStore>(definition = ScreenLambda.instance9 as Definition<TripStateStore>)
            factory<EmptyLocationListener>(definition = ScreenLambda.instance10 as Definition<EmptyLocationListener>)
            factory<AddressStore>(definition = ScreenLambda.instance11 as Definition<AddressStore>)
            factory<TripSearchService>(definition = ScreenLambda.instance12 as Definition<TripSearchService>)
            factory<HistoryStore>(definition = ScreenLambda.instance13 as Definition<HistoryStore>)
            factory<VersionCheckDataSource>(definition = ScreenLambda.instance14 as Definition<VersionCheckDataSource>)
            factory<ApplicationConfigDataSource>(definition = ScreenLambda.instance15 as Definition<ApplicationConfigDataSource>)
        }
    }
}
