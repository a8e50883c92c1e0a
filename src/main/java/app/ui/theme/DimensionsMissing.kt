/*
 * Default for LocalDimensions that throws IllegalStateException when no enclosing OctopusTheme
 * provides dimensions.
 */
package app.ui.theme

internal object DimensionsMissing : () -> OctopusDimensions {

    override fun invoke(): OctopusDimensions {
        error("No dimensions provided! Make sure to wrap all Octopus components in an OctopusTheme.")
    }
}
