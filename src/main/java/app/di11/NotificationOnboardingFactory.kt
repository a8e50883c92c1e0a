/*
 * Builds a NotificationOnboardingViewModel for Koin from five dependencies resolved by type from
 * the given scope.
 */
package app.di11

import app.analytics.SignupAnalyticsTracker
import app.navigation5.NavigationController
import app.payment.PaymentMethodUseCase
import app.resources2.ResourceProvider
import app.schedulers.SchedulerProvider
import com.aldenor.legacy.ui.onboarding.notification.NotificationOnboardingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NotificationOnboardingFactory : (Scope, ParametersHolder) -> NotificationOnboardingViewModel {
    /**
     * The seasonalUseCase argument receives the ResourceProvider from app.resources2, not from
     * app.resources, and router receives the NavigationController. Koin picks definitions by these
     * types, not by the parameter names.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = NotificationOnboardingViewModel(
        paymentMethodUseCase = scope.get<PaymentMethodUseCase>(),
        registrationTracker = scope.get<SignupAnalyticsTracker>(),
        schedulerProvider = scope.get<SchedulerProvider>(),
        seasonalUseCase = scope.get<ResourceProvider>(),
        router = scope.get<NavigationController>()
    )
}
