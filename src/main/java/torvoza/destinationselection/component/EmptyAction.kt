/*
 * Stateless no-op callback with no arguments, a shared default where nothing should happen.
 */
package torvoza.destinationselection.component

object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
