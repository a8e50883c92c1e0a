/*
 * The two ways a how-to step can be shown on screen.
 */
package ride.howto

enum class HowToStepPresentation {
    Fragment,
    BottomSheet
}
