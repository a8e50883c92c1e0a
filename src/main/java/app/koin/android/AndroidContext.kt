/*
 * Registers a given Android Context as a Koin singleton so that later lookups through the Koin
 * scope can resolve it, logging the step first when the logger is at INFO level.
 */
package app.koin.android

import android.app.Application
import android.content.Context
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Declare Android Context or Application
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
fun KoinApplication.declareAndroidContext(androidContext: Context) = apply {
    if (koin.logger.isAt(Level.INFO)) {
        koin.logger.info("[init] declare Android Context")
    }
    // An Application is bound under both Context and Application, so getApplication() and
    // getContext() both resolve it; a plain Context is registered only as Context, so
    // getApplication() then fails.
    if (androidContext is Application) {
        koin.loadModules(
            listOf(
                module {
                    single<Application> { androidContext }.binds(arrayOf(Context::class, Application::class))
                }
            )
        )
    } else {
        koin.loadModules(
            listOf(
                module {
                    single<Context> { androidContext }
                }
            )
        )
    }
}
