package app.onboarding.model

/**
 * The onboarding steps; route is the destination name in the onboarding nav host. NONE means no
 * step is left and has no destination.
 */
enum class OnboardingRoute(val route: String) {
    LOADING("loading"),
    LOCATION("location"),
    WELCOME("welcome"),
    NOTIFICATION("notification"),
    PAYMENT("payment"),
    RESTORE_ACCOUNT("restore_account"),
    EMAIL_ALREADY_EXISTS("email_already_exists"),
    MISSING_PERSONAL_DETAILS("missing_personal_details"),
    EMAIL_SIGNUP("email_signup"),
    CHECK_INBOX_SIGNUP("check_inbox_signup"),
    VERIFY_EMAIL_SIGNUP("verify_email_signup"),
    EMAIL_PERSONAL_DETAILS("email_personal_details"),
    NONE("none"),
}
