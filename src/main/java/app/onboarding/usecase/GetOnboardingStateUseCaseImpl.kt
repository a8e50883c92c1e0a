/*
 * Chooses an onboarding route from the customer's registration stage plus local state: a stored
 * email, an email-link deep link, the customer's deleteAt value and the notification-permission
 * flag. execute reads the stage on the IO dispatcher and rethrows an error result's throwable. It
 * then tests the private predicates in a fixed priority order and returns the first match. If none
 * match, it logs and returns NONE.
 */
package app.onboarding.usecase

import app.coroutines.CoroutineDispatchers
import app.coroutines.singleToSuspendable
import app.customer.CustomerUseCase
import deeplink.DeepLinkActions
import app.logging.Logger
import app.onboarding.model.OnboardingRoute
import app.resources2.ResourceProvider
import app.resources2.shouldRequestNotificationPermission
import app.result.TierResult
import app.result.isError
import email.link.SaveRetrieveEmailUseCase
import kotlinx.coroutines.withContext

class GetOnboardingStateUseCaseImpl(
    private val customerUseCase: CustomerUseCase,
    private val saveRetrieveEmailUseCase: SaveRetrieveEmailUseCase,
    private val deepLinkUseCase: DeepLinkActions,
    private val wasNotificationPermissionRequestShownUseCase: NotificationPermissionCheck,
    private val resourceProvider: ResourceProvider,
    private val dispatcherProvider: CoroutineDispatchers,
) : GetOnboardingStateUseCase {

    override suspend fun execute(): OnboardingRoute = withContext(dispatcherProvider.ioDispatcher()) {
        val result = customerUseCase.customerStatus.singleToSuspendable()
        // An error result rethrows its own throwable
        check(!result.isError()) {
            throw (result as TierResult.Error).throwable
        }
        // Any non-error result other than Success fails here with IllegalArgumentException.
        require(result is TierResult.Success) { "TierResult should be a success" }
        // A Success carrying a different data type throws ClassCastException, which propagates to
        // the caller.
        val registrationStage = result.data as CustomerUseCase.RegistrationStage
        // Order settles overlaps. CustomerNotVerified with a stored email and an email-link deep
        // link goes to VERIFY_EMAIL_SIGNUP, and otherwise to WELCOME, even when deleteAt is set.
        // The restore check outranks missing details, notification and payment.
        when {
            isVerifyEmailSignupStage(registrationStage) -> OnboardingRoute.VERIFY_EMAIL_SIGNUP
            isWelcomeStage(registrationStage) -> OnboardingRoute.WELCOME
            isRestoreAccountStage() -> OnboardingRoute.RESTORE_ACCOUNT
            isEmailPersonalDetailsStage(registrationStage) -> OnboardingRoute.EMAIL_PERSONAL_DETAILS
            isMissingPersonalDetailsStage(registrationStage) -> OnboardingRoute.MISSING_PERSONAL_DETAILS
            isNotificationStage() -> OnboardingRoute.NOTIFICATION
            isPaymentStage(registrationStage) -> OnboardingRoute.PAYMENT
            else -> {
                // Both checks are re-run only for the log line, since the when branches above just
                // evaluated them as false.
                val isUnScheduleDelete = isRestoreAccountStage()
                val isNotification = isNotificationStage()
                Logger.info(
                    "Registration stage: $registrationStage. " +
                        "isUnScheduleDelete: $isUnScheduleDelete  " +
                        "isNotification: $isNotification",
                )
                OnboardingRoute.NONE
            }
        }
    }

    /**
     * Needs both a non-empty stored email and a deep link that is neither null nor empty.
     */
    private fun isVerifyEmailSignupStage(stage: CustomerUseCase.RegistrationStage) =
        stage == CustomerUseCase.RegistrationStage.CustomerNotVerified &&
            saveRetrieveEmailUseCase.email.isNotEmpty() &&
            !deepLinkUseCase.getEmailWithLinkDeepLink().isNullOrEmpty()

    private fun isWelcomeStage(stage: CustomerUseCase.RegistrationStage) =
        stage == CustomerUseCase.RegistrationStage.CustomerNotVerified

    /**
     * True only for an authenticated customer whose deleteAt is non-null. A null customer gives
     * false.
     */
    private fun isRestoreAccountStage() =
        customerUseCase.isAuthenticated() &&
            customerUseCase.getCustomer()?.deleteAt != null

    /**
     * Email presence splits RegistrationMissing between EMAIL_PERSONAL_DETAILS and
     * MISSING_PERSONAL_DETAILS.
     */
    private fun isEmailPersonalDetailsStage(stage: CustomerUseCase.RegistrationStage) =
        stage == CustomerUseCase.RegistrationStage.RegistrationMissing &&
            saveRetrieveEmailUseCase.email.isNotEmpty()

    private fun isMissingPersonalDetailsStage(stage: CustomerUseCase.RegistrationStage) =
        stage == CustomerUseCase.RegistrationStage.RegistrationMissing &&
            saveRetrieveEmailUseCase.email.isEmpty()

    /**
     * True when the resource flag is set and the permission check's execute returns false.
     */
    private fun isNotificationStage() =
        resourceProvider.shouldRequestNotificationPermission &&
            !wasNotificationPermissionRequestShownUseCase.execute()

    private fun isPaymentStage(stage: CustomerUseCase.RegistrationStage) =
        stage == CustomerUseCase.RegistrationStage.PaymentMethodMissing
}
