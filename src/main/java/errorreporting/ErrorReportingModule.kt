package errorreporting

import analytics4.ErrorLogger
import ok.ErrorTracker
import org.koin.dsl.module

/**
 * The error reporting feature's bindings: errors that screens report go to the usage tracker.
 */
val errorReportingModule = module {
    factory<ErrorLogger> { ErrorTracker(get()) }
}
