/*
 * Declares a Koin module whose two factories create Sift integration objects exposed as
 * AppStartupInitializer and UserIdListener, with a new instance per lookup.
 */
package app.di4

import startup.AppStartupInitializer
import startup.UserIdListener
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import siftintegration.SiftConstants
import siftintegration.SiftSetup
import siftintegration.SiftUserIdSetter

private val modelModule = module {
    factory {
        SiftSetup(isSiftIntegrationEnabled = get())
    } bind AppStartupInitializer::class

    factory {
        SiftUserIdSetter()
    } bind UserIdListener::class
}

val SiftConstants.module: Module
    get() = modelModule
