package alert

import org.koin.dsl.module

/**
 * The alert feature's bindings. KoinStarter loads it; none of the feature's classes are in the
 * build yet, so it binds nothing for now.
 */
val alertModule = module {
}
