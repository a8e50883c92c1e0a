package feedback

import org.koin.dsl.module

/**
 * The feedback feature's bindings. KoinStarter loads it; none of the feature's classes are in the
 * build yet, so it binds nothing for now.
 */
val feedbackModule = module {
}
