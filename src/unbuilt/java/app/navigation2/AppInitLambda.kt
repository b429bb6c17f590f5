package app.navigation2

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.navigation.NavBackStackEntryState
import app.startup.KoinBootstrap
import app.modules.ModuleCollection
import app.support.SharedFunctions
import app.ticket.AppContainer
import app.ticket.ContextProviderWrapper
import kotlin.jvm.internal.Lambda
import y3.x_2

/**
 * zoneId picks the action. 0 restores a controller from a Bundle, 1 starts Koin, and any other
 * value declares the Context definition.
 */
class AppInitLambda(context: Context, zoneId: Int) : Lambda<Any>(1), Function1<Any?, Any> {
    val context = context
    val zoneId = zoneId

    fun declareContext(module: wl.a_2) {
        when (zoneId) {
            // Case 2 uses provider variant 1 and also adds Application to the definition. Every
            // other value uses variant 2 without it.
            2 -> {
                val provider = ContextProviderWrapper(context, 1)
                val options = module.a(false)
                val scopeQualifier = module.c
                val kind = tl.b_2.Single
                val definition = tl.a_2(scopeQualifier, Context::class, null, provider, kind, options)
                AppContainer.addDefinition(module.f, definition)
                // Also binds the definition to the Application type
                val applicationClass = Application::class
                definition.f = definition.f + applicationClass
            }
            else -> {
                val provider = ContextProviderWrapper(context, 2)
                val options = module.a(false)
                val scopeQualifier = module.c
                val kind = tl.b_2.Single
                val definition = tl.a_2(scopeQualifier, Context::class, null, provider, kind, options)
                AppContainer.addDefinition(module.f, definition)
            }
        }
    }

    public override fun invoke(p1: Any?): Any {
        when (zoneId) {
            0 -> {
                // Rebuilds a navigation controller from its saved state bundle
                val bundle = p1 as Bundle
                return x_2(context).run {
                    val successfulPlan = ComposeNavigator()
                    v.a(successfulPlan)
                    v.a(DialogNavigator())
                    // The class loader is set before any get call so the parcelables in the bundle
                    // are read with it.
                    bundle.classLoader = a.classLoader
                    d = bundle.getBundle("android-support-nav:controller:navigatorState")
                    e = bundle.getParcelableArray("android-support-nav:controller:backStack")
                    var dataMap = m
                    // Earlier saved back stacks are cleared so only the entries from this bundle
                    // remain.
                    dataMap.clear()
                    var inMap = bundle.getIntArray("android-support-nav:controller:backStackDestIds")
                    var list = bundle.getStringArrayList("android-support-nav:controller:backStackIds")
                    // Ids and names pair up by index. If either list is missing, nothing is
                    // mapped. More ids than names makes get throw.
                    if (inMap !== null && list !== null) {
                        for (i in inMap.indices) {
                            l[inMap[i]] = list.get(i)
                        }
                    }
                    var keys = bundle.getStringArrayList("android-support-nav:controller:backStackStates")
                    if (keys !== null) {
                        for (id in keys) {
                            // Each saved id has its own array under a key ending in that id. Ids
                            // without an array are skipped.
                            var backStack = bundle.getParcelableArray("android-support-nav:controller:backStackStates:$id")
                            if (backStack !== null) {
                                var elements = ArrayDeque<NavBackStackEntryState>(backStack.size)
                                for (parcelable in backStack) {
                                    // Every element must be a NavBackStackEntryState or the cast
                                    // throws.
                                    elements.addLast(parcelable as NavBackStackEntryState)
                                }
                                dataMap.put(id, elements)
                            }
                        }
                    }
                    f = bundle.getBoolean("android-support-nav:controller:deepLinkHandled")
                    this
                }
            }
            1 -> {
                // Starts Koin with the application context, an error-level logger and all modules
                val koinApplication = p1 as ql.b_2
                SharedFunctions.registerContext(koinApplication, context)
                val timestamp = vl.a_2.ERROR
                val date = pl.b_2(timestamp, 0)
                val fieldWidthToUse = koinApplication.a
                fieldWidthToUse.b = date
                val recordSetIntersection = KoinBootstrap.module
                val sourceIdsToKeep = ModuleCollection.modules
                // The bootstrap module is appended after all listed modules.
                koinApplication.b(sourceIdsToKeep + listOf(recordSetIntersection))
                return Unit
            }
            2 -> {
                declareContext(p1 as wl.a_2)
                return Unit
            }
            else -> {
                declareContext(p1 as wl.a_2)
                return Unit
            }
        }
    }
}
