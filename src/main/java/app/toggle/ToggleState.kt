/*
 * Three toggle states; the boolean mapper produces only On and Off.
 */
package app.toggle

enum class ToggleState {
    On,
    Off,
    Indeterminate,
}
