/*
 * Default for LocalColors that throws IllegalStateException when no OctopusTheme provides colors.
 */
package app.ui.theme

internal object ColorsMissing : () -> OctopusColors {

    override fun invoke(): OctopusColors {
        error("No colors provided! Make sure to wrap all Octopus components in an OctopusTheme.")
    }
}
