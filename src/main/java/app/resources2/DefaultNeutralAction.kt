/*
 * No-op callback used as the default neutral-button action of showFragmentAlertDialog.
 */
package app.resources2

internal object DefaultNeutralAction : () -> Unit {
    override fun invoke() = Unit
}
