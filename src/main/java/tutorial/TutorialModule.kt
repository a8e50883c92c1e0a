package tutorial

import org.koin.dsl.module

/**
 * The tutorial feature's bindings. KoinStarter loads it; none of the feature's classes are in the
 * build yet, so it binds nothing for now.
 */
val tutorialModule = module {
}
