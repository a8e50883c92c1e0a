/*
 * Binds HostCallbacks in Koin so that every request gets the same SolteTecFeatureImpl object.
 */
package app.navigation.di2

import lifecycle.HostCallbacks
import org.koin.core.module.Module
import org.koin.dsl.module

val module: Module = module {
    factory<HostCallbacks> { SolteTecFeatureImpl }
}
