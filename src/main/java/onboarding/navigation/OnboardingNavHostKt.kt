/*
 * Builds the onboarding navigation graph by mapping each OnboardingRoute's route string to a
 * screen object injected through Koin. Most steps report completion only through
 * updateOnboardingState, which leaves the choice of the next step to the caller. The welcome and
 * email signup steps move between each other directly with navController, and each navigate call
 * pushes a new back stack entry.
 */
package onboarding.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.payment.contract.PaymentContract
import app.ui.compose.ComposeAction
import app.accountdelete.contract.RestoreAccountScreen
import app.onboarding.model.OnboardingRoute
import app.welcome.WelcomeScreen
import missingdetails.screen.MissingPersonalDetailsScreen
import onboarding.emailsignup.EmailSignupScreen
import onboarding.location.LocationScreen
import org.koin.compose.koinInject

/**
 * Every screen parameter defaults to koinInject, so callers need to pass only navController and
 * updateOnboardingState.
 */
@Suppress("ktlint:standard:function-naming")
@Composable
fun OnboardingNavHost(
    navController: NavHostController,
    locationScreen: LocationScreen = koinInject(),
    welcomeScreen: WelcomeScreen = koinInject(),
    paymentContract: PaymentContract = koinInject(),
    composeAction: ComposeAction = koinInject(),
    restoreAccountScreen: RestoreAccountScreen = koinInject(),
    missingPersonalDetailsScreen: MissingPersonalDetailsScreen = koinInject(),
    emailSignupScreen: EmailSignupScreen = koinInject(),
    startDestination: OnboardingRoute = OnboardingRoute.LOADING,
    updateOnboardingState: () -> Unit,
) {
    NavHost(
        navController = navController,
        startDestination = startDestination.route,
    ) {
        // The default start route draws nothing, so the host stays blank until the controller
        // navigates elsewhere.
        composable(OnboardingRoute.LOADING.route) {
        }
        composable(OnboardingRoute.LOCATION.route) {
            locationScreen.Content { updateOnboardingState() }
        }
        composable(OnboardingRoute.WELCOME.route) {
            welcomeScreen.WelcomeScreen(
                onSignUpCompleted = { updateOnboardingState() },
                onEmailAlreadyExists = { navController.navigate(OnboardingRoute.EMAIL_ALREADY_EXISTS.route) },
                onEmailSignupClicked = { navController.navigate(OnboardingRoute.EMAIL_SIGNUP.route) },
            )
        }
        composable(OnboardingRoute.NOTIFICATION.route) {
            // The same locationScreen object supplies both the location and notification steps.
            locationScreen.Notification { updateOnboardingState() }
        }
        composable(OnboardingRoute.PAYMENT.route) {
            paymentContract.AddPaymentMethodScreen { updateOnboardingState() }
        }
        composable(OnboardingRoute.RESTORE_ACCOUNT.route) {
            restoreAccountScreen.RestoreAccountScreen { updateOnboardingState() }
        }
        composable(OnboardingRoute.EMAIL_ALREADY_EXISTS.route) {
            // Leaving this step pushes a new WELCOME entry instead of popping back to the earlier
            // one.
            composeAction.Content {
                navController.navigate(OnboardingRoute.WELCOME.route)
            }
        }
        composable(OnboardingRoute.MISSING_PERSONAL_DETAILS.route) {
            // The screen gets no callback or controller here, so its exit is not wired in this
            // graph.
            missingPersonalDetailsScreen.Content()
        }
        composable(OnboardingRoute.EMAIL_SIGNUP.route) {
            emailSignupScreen.EmailSignup(
                onEmailEntered = { navController.navigate(OnboardingRoute.CHECK_INBOX_SIGNUP.route) },
                onBackTapped = { navController.popBackStack() },
            )
        }
        composable(OnboardingRoute.CHECK_INBOX_SIGNUP.route) {
            // CheckInbox receives updateOnboardingState directly instead of a wrapping lambda.
            emailSignupScreen.CheckInbox(
                updateOnboardingState = updateOnboardingState,
                onContinueTapped = { navController.navigate(OnboardingRoute.WELCOME.route) },
                onBackTapped = { navController.popBackStack() },
            )
        }
        // No route in this graph navigates here, so this step is reached only as startDestination
        // or from outside; restarting verification returns to WELCOME.
        composable(OnboardingRoute.VERIFY_EMAIL_SIGNUP.route) {
            emailSignupScreen.VerifyEmail(
                onEmailVerified = { navController.navigate(OnboardingRoute.EMAIL_PERSONAL_DETAILS.route) },
                onEmailVerificationRestarted = { navController.navigate(OnboardingRoute.WELCOME.route) },
            )
        }
        composable(OnboardingRoute.EMAIL_PERSONAL_DETAILS.route) {
            emailSignupScreen.EmailPersonalDetails(updateOnboardingState)
        }
    }
}
