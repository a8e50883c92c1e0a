/*
 * Contract that produces a countdown value and returns it as text.
 */
package app.pelrozo

interface DeletionCountdown {
    fun execute(): String
}
