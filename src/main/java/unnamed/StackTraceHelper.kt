/*
 * Builds a synthetic stack frame whose class is the given name prefixed with the coroutine tag.
 * Its file and line come from the throwable's top frame.
 */
package unnamed

object StackTraceHelper {
    private const val COROUTINE_TAG = "_COROUTINE"

    fun createElement(
        throwable: Throwable,
        className: String
    ): StackTraceElement =
        createElementFromTrace(throwable, className)

    private fun createElementFromTrace(
        throwable: Throwable,
        className: String
    ): StackTraceElement {
        // Index 0 is the frame where the throwable was created; an empty trace makes this throw.
        val element = throwable.stackTrace[0]
        return StackTraceElement(
            "$COROUTINE_TAG.$className",
            "_",
            element.fileName,
            element.lineNumber
        )
    }
}
