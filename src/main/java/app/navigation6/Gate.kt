/*
 * Declares a synchronous isOpen query that takes no arguments and returns a Boolean.
 */
package app.navigation6

interface Gate {
    fun isOpen(): Boolean
}
