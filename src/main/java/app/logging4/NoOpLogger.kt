/*
 * A Logger that discards every message it receives.
 */
package app.logging4

class NoOpLogger : Logger {
    override fun log(message: String) = Unit
}
