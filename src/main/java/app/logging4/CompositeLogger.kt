/*
 * Fans each message out to every wrapped logger, in list order.
 */
package app.logging4

class CompositeLogger(
    private val loggers: List<Logger>
) : Logger {
    override fun log(message: String) {
        loggers.forEach { it.log(message) }
    }
}
