package app.ticket2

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
            single<CoreService>(definition = ScreenLambda.instance26 as Definition<CoreService>)
            factory<ClockProvider>(definition = ScreenLambda.instance8 as Definition<ClockProvider>)
            factory<TripStateStore>(definition = ScreenLambda.instance9 as Definition<TripStateStore>)
            factory<HistoryStore>(definition = ScreenLambda.instance13 as Definition<HistoryStore>)
        }
    }
}
