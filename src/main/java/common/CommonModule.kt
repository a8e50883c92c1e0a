package common

import org.koin.dsl.module

/**
 * The common feature's bindings. KoinStarter loads it; none of the feature's classes are in the
 * build yet, so it binds nothing for now.
 */
val commonModule = module {
}
