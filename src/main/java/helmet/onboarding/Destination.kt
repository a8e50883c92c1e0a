/*
 * Names the screens from which a helmet unlock request can come.
 */
package helmet.onboarding

enum class Destination {
    WELCOME, ONBOARDING, END_RIDE
}
