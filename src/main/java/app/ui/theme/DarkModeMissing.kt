/*
 * Default for LocalIsDark that throws rather than assume a light or dark mode.
 */
package app.ui.theme

internal object DarkModeMissing : () -> Boolean {

    override fun invoke(): Boolean {
        error("No dark mode flag provided! Make sure to wrap all Octopus components in an OctopusTheme.")
    }
}
