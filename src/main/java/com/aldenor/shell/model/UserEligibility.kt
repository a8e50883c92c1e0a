package com.aldenor.shell.model

/**
 * Sealed class representing the eligibility of a user.
 */
sealed class UserEligibility {
    object Eligible : UserEligibility()
    /**
     * Each instance carries its own reason, so this is a class, not an object.
     */
    class NotEligible(
        val reason: NonEligibilityReason
    ) : UserEligibility()
}
