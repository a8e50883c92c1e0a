/*
 * Four focus states mapped onto two flags: Captured counts as focused like Active, while
 * ActiveParent only holds focus through a descendant.
 */
package app.focus

internal enum class FocusStateImpl : FocusState {
    Active,
    ActiveParent,
    Captured,
    Inactive;

    override val hasFocus: Boolean
        get() = when (this) {
            Captured, Active, ActiveParent -> true
            Inactive -> false
        }
    override val isFocused: Boolean
        get() = when (this) {
            Active, Captured -> true
            ActiveParent, Inactive -> false
        }
}
