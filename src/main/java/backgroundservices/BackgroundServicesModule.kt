package backgroundservices

import org.koin.dsl.module

/**
 * The background services feature's bindings. KoinStarter loads it; none of the feature's classes are in the
 * build yet, so it binds nothing for now.
 */
val backgroundServicesModule = module {
}
