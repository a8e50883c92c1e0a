package photo

import org.koin.core.module.Module

/**
 * The photo feature's bindings, which KoinStarter loads: the after-ride picture screen's
 * (`sensor.di.module`).
 */
val photoModule: Module = sensor.di.module
