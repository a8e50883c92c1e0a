/*
 * Factory functions returning Logger implementations; the silent and empty loggers both discard
 * messages.
 */
package app.logging4

fun compositeLogger(vararg loggers: Logger): Logger = CompositeLogger(loggers.toList())

fun silentLogger(): Logger = SilentLogger()

fun emptyLogger(): Logger = NoOpLogger()
