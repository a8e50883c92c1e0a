/*
 * No-op String callback, a shared default that ignores the value it is given.
 */
package torvoza.destinationselection.component

object EmptyStringCallback : (String) -> Unit {
    override fun invoke(value: String) = Unit
}
