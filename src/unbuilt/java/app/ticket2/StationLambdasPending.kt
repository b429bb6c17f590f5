package app.ticket2

import app.address.AddressDao
import app.address.AddressStore
import app.core.ClockProvider
import app.core.CoreService
import app.core.TripStateStore
import app.history.HistoryStore
import app.navigation.ScreenLambda
import org.koin.core.definition.Definition
import org.koin.core.module.Module

/**
 * The definitions of StationLambdas.defineModules whose classes do not build yet, by module kind;
 * StationLambdas calls this once they do.
 */
@Suppress("UNCHECKED_CAST")
fun Module.pendingDefinitions(kind: Int) {
    when (kind) {
        5 -> {
            single<AddressDao>(definition = ScreenLambda.instance21 as Definition<AddressDao>)
            single<CoreService>(definition = ScreenLambda.instance26 as Definition<CoreService>)
            factory<ClockProvider>(definition = ScreenLambda.instance8 as Definition<ClockProvider>)
            factory<TripStateStore>(definition = ScreenLambda.instance9 as Definition<TripStateStore>)
            factory<AddressStore>(definition = ScreenLambda.instance11 as Definition<AddressStore>)
            factory<HistoryStore>(definition = ScreenLambda.instance13 as Definition<HistoryStore>)
        }
    }
}
