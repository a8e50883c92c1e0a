/*
 * Default for LocalTypography that throws IllegalStateException when no enclosing OctopusTheme
 * provides typography.
 */
package app.ui.theme

internal object TypographyMissing : () -> OctopusTypography {

    override fun invoke(): OctopusTypography {
        error("No typography provided! Make sure to wrap all Octopus components in an OctopusTheme.")
    }
}
