/*
 * A single-method logging interface that can be used as a lambda; logCaller logs a simple class
 * name and a method name taken from the current stack trace.
 */
package app.logging4

fun interface Logger {
    fun logCaller(){
        Exception()
            .stackTrace[2]
            .run {
                val clszName = className.split('.').last()
                log("$clszName: $methodName")
            }
    }

    fun log(message: String)
}
