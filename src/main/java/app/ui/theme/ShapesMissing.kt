/*
 * Default for LocalShapes that throws IllegalStateException when no OctopusTheme provides shapes.
 */
package app.ui.theme

internal object ShapesMissing : () -> OctopusShapes {

    override fun invoke(): OctopusShapes {
        error("No shapes provided! Make sure to wrap all Octopus components in an OctopusTheme.")
    }
}
