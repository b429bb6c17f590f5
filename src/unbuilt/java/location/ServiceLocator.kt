/*
 * Looks up one dependency from Koin each time it is invoked. The type is chosen by serviceId, and
 * the stored qualifier is passed to every lookup.
 */
package location

import app.config3.ConfigResolver
import api.errors.ErrorFactory
import app.ui.StationService
import app.di3.KoinComponent
import app.config3.ConfigService
import retry.ScopeHolder

class ServiceLocator(
    private val koinScope: KoinComponent,
    private val qualifier: yl.b_2,
    private val serviceId: Int,
    ) : () -> Any? {

        // Resolves the dependency selected by serviceId from the root Koin scope.
        override fun invoke(): Any? {
            val koin = koinScope.getKoin()
            val qualifier = qualifier
            // Ids 2 and 3 both ask for ErrorFactory, and ids 8 and 9 both ask for StationService,
            // each with the same qualifier, so each pair performs the same lookup. Any id outside
            // 0 to 9 falls back to ScopeHolder.
            return when (serviceId) {
                0 -> koin.get<LocationClientProvider>(qualifier)
                1 -> koin.get<JourneyViewModel>(qualifier)
                2 -> koin.get<ErrorFactory>(qualifier)
                3 -> koin.get<ErrorFactory>(qualifier)
                4 -> koin.get<MockLocationSetting>(qualifier)
                5 -> koin.get<NetworkMonitor>(qualifier)
                6 -> koin.get<ConfigService>(qualifier)
                7 -> koin.get<ConfigResolver>(qualifier)
                8 -> koin.get<StationService>(qualifier)
                9 -> koin.get<StationService>(qualifier)
                else -> koin.get<ScopeHolder>(qualifier)
            }
        }
      }
