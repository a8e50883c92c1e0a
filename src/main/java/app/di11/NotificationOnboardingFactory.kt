package app.di11

import app.analytics.SignupAnalyticsTracker
import app.navigation5.NavigationController
import app.payment.PaymentMethodUseCase
import app.schedulers.SchedulerProvider
import app.text.ResourceProvider
import com.aldenor.legacy.ui.onboarding.notification.NotificationOnboardingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the notification onboarding view model from the scope; parameters are ignored.
 */
internal object NotificationOnboardingFactory : (Scope, ParametersHolder) -> NotificationOnboardingViewModel {
    /**
     * customerUseCase is resolved as PaymentMethodUseCase, so the constructor parameter must
     * accept that type and that binding must exist.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = NotificationOnboardingViewModel(
        customerUseCase = scope.get<PaymentMethodUseCase>(),
        tracker = scope.get<SignupAnalyticsTracker>(),
        scheduler = scope.get<SchedulerProvider>(),
        resourceProvider = scope.get<ResourceProvider>(),
        navigationController = scope.get<NavigationController>()
    )
}
