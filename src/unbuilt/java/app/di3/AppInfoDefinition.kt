/*
 * Supplies two Koin definitions from one lambda type, chosen by the index given at construction,
 * and both read the same application id from the held AppInfo. The scope and parameters are cast
 * before use, so other argument types fail with ClassCastException, and the parameters are never
 * read.
 */
package app.di3

import app.di4.ApiProducer
import appinfo.AppIdProvider
import org.koin.core.scope.Scope
import de.db.dbs.traviolib.AppInfo
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import tracking.ZalbevikTracker

class AppInfoDefinition(@JvmField val appInfo: AppInfo, @JvmField val index: Int) : Lambda<Any>(2), Function2<Any, Any, Any> {

    override fun invoke(scope: Any, params: Any): Any {
        // Index 0 builds AppIdProvider, and any other index builds ZalbevikTracker.
        return when (index) {
            0 -> {
                var scope = scope as Scope
                var params = params as ParametersHolder
                AppIdProvider(this.appInfo.zalbevikApplicationId)
            }
            else -> {
                var scope = scope as Scope
                var params = params as ParametersHolder
                // ApiProducer is resolved by type with no qualifier and no parameters, so such a
                // definition must be resolvable from this scope before the tracker can be built.
                ZalbevikTracker(
                    scope.get<ApiProducer>(
                        null,
                        Reflection.getOrCreateKotlinClass(ApiProducer::class.java),
                        null
                    ) as ApiProducer, this.appInfo.zalbevikApplicationId)
            }
        }
    }
}
