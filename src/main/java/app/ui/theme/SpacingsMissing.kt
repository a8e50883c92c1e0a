/*
 * Default for LocalSpacings that throws IllegalStateException when no enclosing OctopusTheme
 * provides spacings.
 */
package app.ui.theme

internal object SpacingsMissing : () -> OctopusSpacings {

    override fun invoke(): OctopusSpacings {
        error("No spacings provided! Make sure to wrap all Octopus components in an OctopusTheme.")
    }
}
