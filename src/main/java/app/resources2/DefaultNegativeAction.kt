/*
 * No-op callback used as the default negative-button action of showFragmentAlertDialog.
 */
package app.resources2

internal object DefaultNegativeAction : () -> Unit {
    override fun invoke() = Unit
}
