/*
 * Converts a boolean to On or Off; it never yields Indeterminate.
 */
package app.toggle

object ToggleMapper {
    fun fromBoolean(value: Boolean): ToggleState =
        if (value) ToggleState.On else ToggleState.Off
}
