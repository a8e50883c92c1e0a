/*
 * Declares one dismiss operation that takes no arguments and returns nothing.
 */
package app.navigation6

interface Dismissible {
    fun dismiss()
}
