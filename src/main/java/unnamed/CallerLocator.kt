/*
 * Yields a coroutine-tagged synthetic frame carrying this getter's own file and line.
 */
package unnamed

class CallerLocator {
    val callerStackTrace: StackTraceElement
        get() = StackTraceHelper.createElement(Exception(), CoroutineMarker::class.java.simpleName)
}
