/*
 * Defines a logging contract of four methods that share one signature: a required message, plus a
 * tag and a throwable that both default to null.
 */
package logging2

import app.logging.Message
import app.logging.Tag

interface Logger {

    fun d(
        tag: Tag? = null,
        message: Message,
        throwable: Throwable? = null,
    )

    fun i(
        tag: Tag? = null,
        message: Message,
        throwable: Throwable? = null,
    )

    fun w(
        tag: Tag? = null,
        message: Message,
        throwable: Throwable? = null,
    )

    fun e(
        tag: Tag? = null,
        message: Message,
        throwable: Throwable? = null,
    )
}
