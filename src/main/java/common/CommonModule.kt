package common

import app.logging2.Logger
import app.logging2.TimberLogger
import org.koin.dsl.module

/**
 * The common feature's bindings: the log the navigation router writes to, and app.common's own.
 */
val commonModule = module {
    includes(app.common.module)
    single<Logger> { TimberLogger() }
}
