/*
 * Callback for onboarding dismissal; OnboardingContractImpl answers it by emitting false.
 */
package onboarding

interface OnboardingDismissListener {
    fun onDismiss()
}
