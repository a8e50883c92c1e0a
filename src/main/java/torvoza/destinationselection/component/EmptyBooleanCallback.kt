/*
 * No-op callback that takes a Boolean, a shared default that ignores the value.
 */
package torvoza.destinationselection.component

object EmptyBooleanCallback : (Boolean) -> Unit {
    override fun invoke(focused: Boolean) = Unit
}
