/*
 * Builds a single-argument function object whose zoneId, fixed at construction, decides what it
 * does with its argument. Case 0 rebuilds a navigation controller from a saved Bundle. Case 1
 * configures a KoinApplication. Every other value declares the captured context in a Koin Module.
 * The context is captured once and shared by all cases. invoke casts its argument to the type that
 * the case expects, so a caller that passes the wrong type gets a ClassCastException.
 */
package app.navigation2

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import app.startup.KoinBootstrap
import app.modules.ModuleCollection
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.core.module.Module
import org.koin.dsl.binds

class AppInitLambda(context: Context, zoneId: Int) : Lambda<Any>(1), Function1<Any?, Any> {
    val context = context
    val zoneId = zoneId

    /**
     * Registers the captured context as a single definition in the module it is given, so later
     * lookups of Context resolve to that same instance.
     */
    fun declareContext(module: Module) {
        when (zoneId) {
            // Case 2 also binds the definition to the Application type. Every other value
            // declares the Context alone.
            2 -> module.single<Context> { context } binds arrayOf(Application::class)
            else -> module.single<Context> { context }
        }
    }

    public override fun invoke(p1: Any?): Any {
        when (zoneId) {
            0 -> {
                // Rebuilds a navigation controller from its saved state bundle
                val bundle = p1 as Bundle
                // The controller is returned to the caller with both navigators already registered
                // and the bundle already handed to restoreState.
                return NavHostController(context).apply {
                    navigatorProvider.addNavigator(ComposeNavigator())
                    navigatorProvider.addNavigator(DialogNavigator())
                    restoreState(bundle)
                }
            }
            1 -> {
                // Starts Koin with the application context, an error-level logger and all modules
                val koinApplication = p1 as KoinApplication
                koinApplication.androidContext(context)
                koinApplication.androidLogger(Level.ERROR)
                // The + builds a new list with the bootstrap module appended after every module in
                // the collection.
                koinApplication.modules(ModuleCollection.modules + listOf(KoinBootstrap.koinModule))
                // Unit is returned because the Function1<Any?, Any> signature needs a non-null
                // result.
                return Unit
            }
            2 -> {
                declareContext(p1 as Module)
                return Unit
            }
            else -> {
                declareContext(p1 as Module)
                return Unit
            }
        }
    }
}
