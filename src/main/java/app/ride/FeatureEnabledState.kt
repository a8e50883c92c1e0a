/*
 * Three-valued enabled state, and each constant carries its own string value.
 */
package app.ride

enum class FeatureEnabledState(val value: String) {
    IS_ENABLED("ENABLED"),
    IS_NOT_ENABLED("NOT_ENABLED"),
    UNSET(""),
}
